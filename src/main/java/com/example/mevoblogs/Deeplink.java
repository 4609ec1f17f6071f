/*
 * Turns a colon-separated deep-link string into a screen launch. callDeeplink splits the string,
 * checks the first two parts, picks a start method by the second part without regard to case, and
 * passes later parts on as extras. Each start method builds an explicit Intent on the stored
 * context. An unknown target or a failed check launches nothing.
 */
package com.example.mevoblogs;

import android.content.Context;
import android.content.Intent;

import com.fenririx.app.blogutil.BlogUtility;

public class Deeplink {

	
	private String[] words;
	private Context context;
	
	String deeplink;

	public Deeplink(String deeplink,Context c) {
		
		this.deeplink=deeplink;
		this.context=c;
		
		
	}
	
	
	public void callDeeplink(){
		System.out.println("Deeplink.callDeeplink "+deeplink);
		// deeplink parts are separated by ':', the second part names the target screen
		words=deeplink.split(":");
		
		// A link with fewer parts than its branch reads throws ArrayIndexOutOfBoundsException,
		// which the catch below prints. For example, "app:author" starts nothing, while
		// "app:author:42" reaches startAuthor("42") once the parts pass BlogUtility.isValid.
		try{
			
			if(BlogUtility.isValid(words[0]) && BlogUtility.isValid(words[1])){
				
				if(words[1].equalsIgnoreCase("home"))
				{
					startHome();
					
				}
				else if(words[1].equalsIgnoreCase("author")){
					if(BlogUtility.isValid(words[2]))
					{
						startAuthor(words[2]);
					}

				}
				else if(words[1].equalsIgnoreCase("authorListing")){
					if(BlogUtility.isValid(words[2]))
						startAuthorListing(words[2]);
				}
				else if(words[1].equalsIgnoreCase("BlogList")){
					// BlogList needs both a filter type and a value; for example,
					// "app:BlogList:tag:news" calls startBlogList("tag", "news").
					if(BlogUtility.isValid(words[2]) && BlogUtility.isValid(words[3]))
						startBlogList(words[2],words[3]);
				}
				else if(words[1].equalsIgnoreCase("Blogdetail")){
					if(BlogUtility.isValid(words[2]))
						startBlogDetail(words[2]);
				}
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
		
	}
	
	public void startHome() {
		Intent intent = new Intent(context, DeepLinkHome.class);
        context.startActivity(intent);

	}

	public void startAuthor(String profileId) {
		Intent intent = new Intent(context, MevoAuthorDescription.class);
		intent.putExtra("profileId", profileId);
		context.startActivity(intent);
	}
	public void startAuthorListing(String tabId) {
		Intent intent = new Intent(context, MevoBlogAuthorActivity.class);
		intent.putExtra("tabId", tabId);
		context.startActivity(intent);
	}
	/**
	 * Only one filter extra is set for each type; an unmatched type such as "recent" sends just
	 * the type and the "Blogs" title.
	 */
	public void startBlogList(String strType, String strValue) {

		Intent intent = new Intent(context, MevoBlogListActivity.class);
		intent.putExtra("blog_type_key", strType);
		intent.putExtra("blog_title_key", "Blogs");
		if (strType.equalsIgnoreCase("category")) {
			intent.putExtra("blog_category_id_key", strValue);
		} else if (strType.equalsIgnoreCase("tag")) {
			intent.putExtra("blog_tag_key", strValue);
		} else if (strType.equalsIgnoreCase("profile")) {
			intent.putExtra("profile_id_key", strValue);
		}
		context.startActivity(intent);

	}

	public void startBlogDetail(String strId) {

		Intent intent = new Intent(context, MevoBlogDescriptionActivity.class);
		intent.putExtra(	"blogId", strId);
		context.startActivity(intent);

	}

	/**
	 * Works like startBlogDetail but also adds a position extra, passed as a String.
	 */
	public void startBlogDetailwithPosition(String blogId, String pos) {
		
		Intent intent = new Intent(context, MevoBlogDescriptionActivity.class);
		intent.putExtra(	"blogId", blogId);
    	intent.putExtra("position", pos);
		context.startActivity(intent);
		
	}
}
