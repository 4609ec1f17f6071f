package mig.lib.telvevel.contact.ContactHandle;

import android.widget.SectionIndexer;

import java.util.Arrays;
import java.util.List;

/**
 * Maps contact list positions to the "#" and A to Z sections for fast scroll.
 */
public class ContactsSectionIndexer implements SectionIndexer {

	private static String OTHER = "#";
	private static String[] mSections = { OTHER, "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",  "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	 
	private static int OTHER_INDEX = 0;
	        private int[] mPositions;
	        private int mCount;

	        public ContactsSectionIndexer(List<ContactItemInterface> items) {
	                mCount = items.size();
	                initPositions(items);
	        }
	 
	        @Override
	        public Object[] getSections() {
	                return mSections;
	        }
	 
	        public String getSectionTitle(String item) {
	                int index = getSectionIndex(item);
	                return mSections[index];
	        }
	 
	        /*
	         * Get the index(what alphabet) for this name
	         */
	        public int getSectionIndex(String item) {
	                if(item == null) return OTHER_INDEX;
	                item = item.trim();
	                if(OTHER.equals(item) || item.length() == 0) return OTHER_INDEX;
	               
	                // The first character is upper-cased and matched against A to Z. Anything
	                // else, such as "1abc", goes to "#".
	                String firstChar = String.valueOf(item.charAt(0)).toUpperCase();
	   
	           int size = mSections.length;
	           for(int i=0; i<size; i++) {
	              if(mSections[i].equals(firstChar)) return i;
	           }
	           return OTHER_INDEX;
	        }

	        /*
	         * initialize the positions and mark the first entry for each index
	         */
	        public void initPositions(List<ContactItemInterface> items) {
	                int size = mSections.length;
	                this.mPositions = new int[size];
	                Arrays.fill(this.mPositions, -1); // set all initial position to -1
	               
	                int pos = 0; // initial position
	                for(ContactItemInterface item : items) {
	                        int index = getSectionIndex(item.getItemForIndex());
	                        // Only the first item of each section records its position.
	                        if(this.mPositions[index] == -1) {
	                                this.mPositions[index] = pos; // mark the first entry positions
	                        }
	                        ++pos;
	                }
	               
	                // Fill the entries with no data
	                // This is to make sure every entry in mPositions has a valid posn
	   int prevPosn = -1;
	   // Empty sections copy the previous section's start. For example, # -1, A 0, B -1, C 3
	   // becomes # -1, A 0, B 0, C 3. Leading empty sections stay -1.
	   for(int i=0; i<size; i++) {
	      if(this.mPositions[i] == -1) {
	         this.mPositions[i] = prevPosn; // make it the same posn as the prev
	      }
	      prevPosn = this.mPositions[i];
	   }
	        }
	       
	        @Override
	        public int getPositionForSection(int section) {
	                if(section < 0 || section >= mSections.length) return -1;
	                return mPositions[section];
	        }
	 
	        @Override
	        public int getSectionForPosition(int position) {
	                if(position < 0 || position >= mCount) return -1;

	                // binarySearch needs mPositions in ascending order. That holds when items
	                // arrive grouped in section order.
	                int index = Arrays.binarySearch(mPositions, position);
	               
	                /*
	                 * Consider this example: section positions are 0, 3, 5; the supplied
	                 * position is 4. The section corresponding to position 4 starts at
	                 * position 3, so the expected return value is 1. Binary search will not
	                 * find 4 in the array and thus will return -insertPosition-1, i.e. -3.
	                 * To get from that number to the expected value of 1 we need to negate
	                 * and subtract 2.
	                 */
	                int section = index >= 0 ? index : -index - 2;
	                // Empty sections share the start of the section before them, so step
	                // back to the first section holding this start.
	                while(section > 0 && mPositions[section - 1] == mPositions[section]) section--;
	                return section;
	        }
	        
	        public boolean isFirstItemInSection(int position) {
	        	int index = Arrays.binarySearch(mPositions, position);
	        	// True when position is the recorded start of some section, including starts
	        	// copied into empty sections.
	        	return index > -1 ;
	        }
}
