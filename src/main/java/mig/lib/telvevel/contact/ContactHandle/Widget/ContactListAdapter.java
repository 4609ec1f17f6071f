/*
 * Backs a contact ListView with an ArrayAdapter over the given list, plus a ContactsSectionIndexer
 * built from the same list. getView reuses or inflates a row, shows the section header only on the
 * first row of a section, then lets the subclass fill the rest. The SectionIndexer methods
 * delegate to the current indexer, which notifyDataSetChanged replaces.
 */
package mig.lib.telvevel.contact.ContactHandle.Widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

import mig.lib.telvevel.contact.ContactHandle.ContactItemInterface;
import mig.lib.telvevel.contact.ContactHandle.ContactsSectionIndexer;
import mig.lib.telvevel.contact.R;

/**
 * Rows of contacts in the given row layout, grouped under "#" and A to Z headers. The headers are
 * left out in search mode. A subclass fills each row in populateDataForRow.
 */
public abstract class ContactListAdapter extends ArrayAdapter<ContactItemInterface> implements SectionIndexer {

    private final int rowLayout;
    private final List<ContactItemInterface> items;
    private boolean inSearchMode;
    private ContactsSectionIndexer indexer;

    public ContactListAdapter(Context context, int rowLayout, List<ContactItemInterface> items) {
        super(context, rowLayout, items);
        this.rowLayout = rowLayout;
        // The list is kept so the indexer can be rebuilt over the same list the ArrayAdapter
        // shows.
        this.items = items;
        indexer = new ContactsSectionIndexer(items);
    }

    public void setInSearchMode(boolean inSearchMode) {
        // This changes only rows drawn afterwards; it does not refresh the list by itself.
        this.inSearchMode = inSearchMode;
    }

    public abstract void populateDataForRow(View parentView, ContactItemInterface item, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        ContactItemInterface item = getItem(position);
        // The row layout must contain a TextView with the id sectionTextView.
        TextView section = (TextView) row.findViewById(R.id.sectionTextView);
        if (!inSearchMode && indexer.isFirstItemInSection(position)) {
            section.setText(indexer.getSectionTitle(item.getItemForIndex()));
            section.setVisibility(View.VISIBLE);
        } else {
            // The header is set to GONE explicitly because a recycled convertView may still show
            // the header of the row it last held.
            section.setVisibility(View.GONE);
        }
        // The subclass is called after the header is set, so it sees the row in its final header
        // state.
        populateDataForRow(row, item, position);
        return row;
    }

    /** The sections follow the rows shown, so they are worked out again whenever the rows change. */
    @Override
    public void notifyDataSetChanged() {
        indexer = new ContactsSectionIndexer(items);
        super.notifyDataSetChanged();
    }

    @Override
    public Object[] getSections() {
        return indexer.getSections();
    }

    @Override
    public int getPositionForSection(int section) {
        return indexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return indexer.getSectionForPosition(position);
    }
}
