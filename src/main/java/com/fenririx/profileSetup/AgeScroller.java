/*
 * Fragment that shows the chosen age and binds an AgeScrollingView to itself, so changes in the
 * view call refreshAgeView. ageValue is static, so the last age outlives a fragment instance and
 * seeds the view on init or setContext.
 */
package com.fenririx.profileSetup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.apputil.MyLogger;

public class AgeScroller extends Fragment {
		UserDetailEntity user;
		TextView ageText;
		AgeScrollingView sv;
		public static int ageValue=20;
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Inflate the layout for this fragment
			View rootView = inflater.inflate(R.layout.age_scroller, container, false);
			MyLogger.println("Inside Oncreate Age");
			init(rootView);
			return rootView;
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Clears the shared reference only if it still points here, so a newer fragment that
			// has registered keeps its binding.
			if (AgeScrollingView.mContext == this) AgeScrollingView.mContext = null;
		}
		
		protected void init(View rootView){
			user=UserDetailEntity.getInstance(getActivity());
			
			if(sv==null){
				sv=new AgeScrollingView(getActivity(),null);
			}
			
			// Runs before ageText is found, so the refreshAgeView call this triggers only stores
			// ageValue and leaves the label and user unchanged.
			sv.init(this,100,ageValue);
		
			ageText=(TextView) rootView.findViewById(R.id.tv_age);
			
		}
		
		protected void setContext() {
			MyLogger.println("Setting context in == Age");
			if(sv!=null){
				sv.init(this,100,ageValue);	
			}
		}
		
		
		public void refreshAgeView(int value){
			ageValue=value;
			MyLogger.println("Inside here === "+value);
			if(ageText!=null){
				user.setAge(value);
				ageText.setText(value+" years old");
			}
		}
		
		 public String  validate(){
			 // Returns the invalid-age message for values below 1, such as 0, and null when the
			 // age is acceptable.
			 if(ageValue<1){
				 return ""+getResources().getString(R.string.basic_info_ageinvalid);
			 }
			 return null;
		 }
}
