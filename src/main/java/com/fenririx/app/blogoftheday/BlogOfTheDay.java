/*
 * Picks a single featured blog from the home page configuration and hands it to a
 * TodayBlogCallback. fetchHomeConfig uses the JSON cached in BlogPreference unless that is "NA" or
 * the IS_UPDATE flag is "true"; in either of those cases it fetches from BlogServiceHandler
 * instead. Both paths end in setBlogOfTheDay, which flattens every home blog and picks the one at
 * the stored index. The stored date and index in preferences are the state shared between calls,
 * and the index advances only when the stored date differs from today.
 */
package com.fenririx.app.blogoftheday;

import android.content.Context;

import com.google.gson.Gson;
import com.syrofen.megoauth.MegoAuthorizer;
import com.fenririx.app.bean.incoming.Blogs;
import com.fenririx.app.bean.incoming.GetHomePageResponse;
import com.fenririx.app.bean.incoming.HomeBlogs;
import com.fenririx.app.bean.outgoing.GetHomeConfigRequest;
import com.fenririx.app.blogpreference.BlogPreference;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.megoblogs.BlogServiceHandler;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class  BlogOfTheDay {
	
	/**
	 * Created anew on each fetchHomeConfig call and used only to obtain the dummy token.
	 */
	MegoAuthorizer megoAuthorizer;
	
	/**
	 * Set only by the server callback; the preference branch declares a local variable of the same
	 * name, so this field is left unchanged there.
	 */
	GetHomePageResponse homePageResponse;
	
	
	public void fetchHomeConfig( final Context context, boolean isLoadfromServer, final TodayBlogCallback todayBlogCallback)
	{
		megoAuthorizer= new MegoAuthorizer(
				
				context);
		

		// The value "NA" means no configuration is cached.
		String blog_homeConfig_response=BlogPreference.getInstance(context).getPrefString("blog_homeConfig_response","NA");

		// The date from the previous call, read before today's date is stored, so comparing it
		// with currentdate shows whether this is the first call today.
		final String predatetext =BlogPreference.getInstance(context).getPrefString("blog_date","NA");
		// Formatted as day/month/year, so only the calendar day matters and not the time.
		final String currentdate =new SimpleDateFormat("dd/MM/yyyy").format(new Date());

		String IS_UPDATE = BlogPreference.getInstance(context).getPrefString("IS_UPDATE", "false");

		// The update flag forces a server fetch by clearing the cached JSON both in preferences
		// and in the local copy; the flag itself is not reset here.
		if(IS_UPDATE.equalsIgnoreCase("true"))
		{
			BlogPreference.getInstance(context).setPrefString("blog_homeConfig_response", "NA");
			blog_homeConfig_response = "NA";
		}

		if(blog_homeConfig_response.equalsIgnoreCase("NA"))
		{

			// The callback may run later, which is why context, the dates and todayBlogCallback
			// are final and captured.
			BlogServiceHandler.getInstance(context).fetchBlogHomeConfig(context, new GetHomeConfigRequest(context, megoAuthorizer.getDummyToken(context)),
					new DataFetcher() {
						@Override
						public void dataFetched(final boolean done,
												final Object result) {
							try {
								if (done) {
									
									// Today's date is stored only when the fetch succeeds, so a
									// failed fetch leaves the previous date in place.
									BlogPreference.getInstance(context).setPrefString("blog_date",currentdate);

									// A result of another type throws ClassCastException, which
									// the catch below turns into ErrorData.
									homePageResponse= (GetHomePageResponse) result;
									System.out.println("BlogHomePage.dataFetched homePageResponse "+ homePageResponse);

									// This check only logs; a null response or list still reaches
									// setBlogOfTheDay, where it throws and the catch reports
									// ErrorData.
									if ( homePageResponse!=null && homePageResponse.homePageConfigArrayList!=null  && !homePageResponse.homePageConfigArrayList.isEmpty())
									{
										
										System.out.println("BlogOfTheDay.fetchHomeConfig from server date check "+predatetext+" current "+ currentdate);

									}
									// A different stored date means a new day, so passing false
									// lets setBlogOfTheDay advance the stored index.
									if(!predatetext.equalsIgnoreCase(currentdate))
									{
										setBlogOfTheDay(homePageResponse,context,todayBlogCallback,false);

									}
									else
									{

										setBlogOfTheDay(homePageResponse,context,todayBlogCallback,true);
									}


								} else {
									todayBlogCallback.ErrorData();
								}
							} catch (Exception e) {
								e.printStackTrace();
								
								todayBlogCallback.ErrorData();
							
							}
						}
					});

		}
		else
		{
			System.out.println("BlogOfTheDay.fetchHomeConfig from preference");
			// This branch has no catch, so a parse failure or a later exception propagates to the
			// caller instead of reaching ErrorData.
			Gson gson = new Gson();
			GetHomePageResponse homePageResponse = gson.fromJson(blog_homeConfig_response,
					GetHomePageResponse.class);
			// Storing the date before the comparison is safe because predatetext already holds the
			// earlier value.
			BlogPreference.getInstance(context).setPrefString("blog_date",currentdate);

			System.out.println("BlogOfTheDay.fetchHomeConfig from preference date check "+predatetext+" current "+ currentdate);

			if(!predatetext.equalsIgnoreCase(currentdate))
			{
				setBlogOfTheDay(homePageResponse,context,todayBlogCallback,false);

			}
			else 
			{
				setBlogOfTheDay(homePageResponse,context,todayBlogCallback,true);
			}
			
		
			
		}
		
		
	}


	/**
	 * Flattens the blogs of every home config section in order, returns the one at the stored
	 * index through SucessData, and calls ErrorData when no blogs exist. Example with 3 blogs and
	 * a stored index of 1 on a new day: blog 1 is returned and 2 is stored; on the next new day
	 * blog 2 is returned and 0 is stored.
	 */
	private void setBlogOfTheDay (GetHomePageResponse homePageResponse,Context context,TodayBlogCallback todayBlogCallback,boolean storedInPref)
	{
		ArrayList<HomeBlogs> blogsArrayList = new ArrayList<HomeBlogs>();
		for (int i = 0; i < homePageResponse.homePageConfigArrayList.size(); i++) {
			blogsArrayList.addAll(homePageResponse.homePageConfigArrayList.get(i).homeBlogsArrayList);
		}

		// The stored index defaults to 0 on the first run.
		int count = BlogPreference.getInstance(context).getPrefInt("blog_conut", 0);


		if (blogsArrayList.size() > 0) {

			// The list may be shorter than when the index was saved, so an out-of-range index
			// restarts at 0; for example, index 5 with 4 blogs picks blog 0.
			if (count >= blogsArrayList.size()) {
				count = 0;
			}

			HomeBlogs arrayList = blogsArrayList.get(count);
			System.out.println("BlogOfTheDay.setBlogOfTheDay count " + (blogsArrayList.size() - 1) + " prevcount " + count);
			// cycle through the blogs, advancing at most once per day
			if ((blogsArrayList.size() - 1) == count) {
				BlogPreference.getInstance(context).setPrefInt("blog_conut", 0);
			} else {

				if (!storedInPref)
					BlogPreference.getInstance(context).setPrefInt("blog_conut", count + 1);
			}

			// The callback receives a Blogs built from the chosen HomeBlogs; fields not copied
			// here, such as thumbnail and banner image, stay null.
			Blogs blogs = new Blogs();
			blogs.blogId = arrayList.blog_id;
			blogs.categoryId = arrayList.category_id;
			blogs.blogImage = arrayList.image;
			blogs.blogTitle = arrayList.title;
			blogs.blogAuthor = arrayList.author_name;
			blogs.author_id = arrayList.author_id;
			blogs.blogDate = arrayList.created;
			blogs.blogDescription = arrayList.description;
			blogs.isFavourite = arrayList.is_favourite;
			blogs.noOfComments = arrayList.total_comments;
			blogs.total_likes = arrayList.total_likes;


			todayBlogCallback.SucessData(blogs);

		}
		else
		{
			todayBlogCallback.ErrorData();
		}

	}

	
	
	/**
	 * Reads runblog.json from the assets as a UTF-8 string.
	 * @param context context used to open the assets
	 * @return the file content, or null if it could not be read
	 */
	
	public String loadJSONFromAsset(Context context) {
		String json = null;
		try {

			InputStream is = context.getAssets().open("runblog.json");

			// The buffer is sized from available() and then filled by a single read call.
			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");


		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}
	
	

}
