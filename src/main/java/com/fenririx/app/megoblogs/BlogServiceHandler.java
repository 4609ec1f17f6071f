/*
 * Keeps one shared handler that turns blog requests into BlogRestController calls, parses the JSON
 * replies with Gson into response beans, and passes each result to a DataFetcher as a success flag
 * plus an object. Tabs, blog categories, profile categories and the home config are looked up in
 * BlogPreference first, and the network is used only when nothing is stored there. Most requests
 * are built here with megoAuthorizer's dummy token, while addBlog, fetchBlogHomeConfig,
 * fetchAllBlog and fetchBlogConfi send a request object that the caller built. Each network method
 * registers its callback in the controller's constructor and then issues the request, so results
 * arrive through BlogIResponse and not as return values.
 */
package com.fenririx.app.megoblogs;

import android.content.Context;

import com.google.gson.Gson;
import com.syrofen.megoauth.MegoAuthorizer;
import com.fenririx.app.bean.incoming.AddBlogResponse;
import com.fenririx.app.bean.incoming.AllBlogResponse;
import com.fenririx.app.bean.incoming.BlogConfigResponse;
import com.fenririx.app.bean.incoming.BlogResponse;
import com.fenririx.app.bean.incoming.CategoryResponse;
import com.fenririx.app.bean.incoming.GetBlogsDescpResponse;
import com.fenririx.app.bean.incoming.GetHomePageResponse;
import com.fenririx.app.bean.incoming.GetTagsResponse;
import com.fenririx.app.bean.incoming.ProfileDescriptionResponse;
import com.fenririx.app.bean.incoming.ProfileResponse;
import com.fenririx.app.bean.incoming.TabResponse;
import com.fenririx.app.bean.outgoing.AddBlogRequest;
import com.fenririx.app.bean.outgoing.BlogArchiveResponse;
import com.fenririx.app.bean.outgoing.BlogConfig;
import com.fenririx.app.bean.outgoing.GetAllBLogRequest;
import com.fenririx.app.bean.outgoing.GetArchiveRequest;
import com.fenririx.app.bean.outgoing.GetBlogsDescRequest;
import com.fenririx.app.bean.outgoing.GetBlogsRequest;
import com.fenririx.app.bean.outgoing.GetCategoryRequest;
import com.fenririx.app.bean.outgoing.GetHomeConfigRequest;
import com.fenririx.app.bean.outgoing.GetProfileDescriptionRequest;
import com.fenririx.app.bean.outgoing.GetProfileRequest;
import com.fenririx.app.bean.outgoing.GetSearchRequest;
import com.fenririx.app.bean.outgoing.GetTabRequest;
import com.fenririx.app.bean.outgoing.GetTagsRequest;
import com.fenririx.app.blogpreference.BlogPreference;
import com.fenririx.app.blogsocket.BlogIResponse;
import com.fenririx.app.blogsocket.BlogRestController;
import com.fenririx.app.blogutil.BlogUtility;
import com.fenririx.app.blogutil.DataFetcher;

public class BlogServiceHandler {

	/**
	 * Created on the first getInstance call and reused after that, so it keeps the Context passed
	 * on that first call.
	 */
	private static BlogServiceHandler blogServiceHandler;

	/**
	 * Context from the first getInstance call. fetchProfileCategories, fetchProfiles and
	 * fetchSearch have no Context parameter, so they build their controllers and requests with
	 * this one.
	 */
	private Context context;

	MegoAuthorizer megoAuthorizer;

	/**
	 * Static and reassigned on every getInstance call, so it follows the Context of the latest
	 * call even though the handler itself keeps the first one. The fetch methods rely on it being
	 * set, and it is set only inside getInstance.
	 */
	private static BlogPreference blogPreference;

	private BlogServiceHandler(Context context) {
		this.context = context;
		megoAuthorizer =  new MegoAuthorizer(context);
	}
	/**
	 * The preference is refreshed on every call, but the handler is constructed only once. A
	 * Context passed later therefore changes blogPreference but not the stored context field or
	 * the authorizer.
	 */
	public static BlogServiceHandler getInstance(Context context) {
		blogPreference = BlogPreference.getInstance(context);
		if (blogServiceHandler == null) {
			blogServiceHandler = new BlogServiceHandler(context);
		}
		return blogServiceHandler;
	}

	/**
	 * A stored value of "NA" in any letter case means no tabs are stored, so the server is asked.
	 * This method reads stored tabs but never writes them, so a network reply here is not kept for
	 * the next call.
	 */
	public void fetchTabs(final Context context,
			final DataFetcher dataFetcher, boolean loader) {

		final Gson gson = new Gson();

		if (blogPreference.getTabs().equalsIgnoreCase("NA")) {
			System.out.println("BlogActivity.fetchTabs   na");
			BlogRestController blogRestController = new BlogRestController(
					context, new BlogIResponse() {

						@Override
						public void onResponseObtained(Object response,
								int requestCode, boolean fromCache) {

							TabResponse tabResponse = null;
							try {
								// A parse failure is caught below and reported as failure, so the
								// caller gets either a parsed TabResponse or (false, null).
								tabResponse = gson.fromJson(response.toString(),
										TabResponse.class);
								dataFetcher.dataFetched(true, tabResponse);

							} catch (Exception ex) {
								System.out
										.println("BlogServiceHandler.onResponseObtained---==-  1"
												+ ex);
								ex.printStackTrace();
								dataFetcher.dataFetched(false, null);
							}

						}

						@Override
						public void onErrorObtained(String errorMessage,
								int requestCode) {

							dataFetcher.dataFetched(false, null);
							System.out
									.println("BlogServiceHandler.onResponseObtained---==-  2"
											+ errorMessage);

						}
					}, BlogRestController.BLOG_TABS_TYPE,loader);

			// The request goes out only after the controller holds its callback, so the reply is
			// always routed to the anonymous BlogIResponse above.
			blogRestController.getTabs(new GetTabRequest(context,megoAuthorizer.getDummyToken(context)));
		} else {

			try {
				// On the stored-value path the DataFetcher is called synchronously, before
				// fetchTabs returns. On the network path it is called later from the controller's
				// callback. Callers must handle both timings.
				dataFetcher.dataFetched(true, gson.fromJson(
						blogPreference.getTabs(), TabResponse.class));
			} catch (Exception e) {
				e.printStackTrace();
				dataFetcher.dataFetched(false, null);
			}
		}

	}

	/**
	 * Categories are stored per tabId, so each tab has its own "NA" check and its own stored JSON.
	 */
	public void fetchCategories(final Context context,
			final DataFetcher dataFetcher, final String tabId, boolean loader) {

		final Gson gson = new Gson();

		if (blogPreference.getBlogCategories(tabId).equalsIgnoreCase("NA")) {
			BlogRestController blogRestController = new BlogRestController(
					context, new BlogIResponse() {

						@Override
						public void onResponseObtained(Object response,
								int requestCode, boolean fromCache) {

							CategoryResponse tabResponse = null;
							try {
								tabResponse = gson.fromJson(response.toString(),
										CategoryResponse.class);
								// The raw reply is stored only after Gson has parsed it without an
								// exception, so a malformed reply is not saved, and the next call
								// for this tabId reads from preference instead of the network.
								blogPreference.setBlogCategories(tabId,
										response.toString());
								dataFetcher.dataFetched(true, tabResponse);

							} catch (Exception ex) {
								ex.printStackTrace();
								dataFetcher.dataFetched(false, null);
							}

						}

						@Override
						public void onErrorObtained(String errorMessage,
								int requestCode) {

							dataFetcher.dataFetched(false, null);

						}
					}, BlogRestController.BLOG_GET_CATEGORY,loader);

			// The category request is typed "blog" and sent with "na" as the second argument.
			// fetchProfileCategories uses "profile" for both instead, which keeps the two category
			// lists apart.
			blogRestController.getCategories(
					new GetCategoryRequest(context, tabId,
							"blog",megoAuthorizer.getDummyToken(context)), "na");
		} else {
			try {
				dataFetcher.dataFetched(true, gson
						.fromJson(blogPreference.getBlogCategories(tabId),
								CategoryResponse.class));
			} catch (Exception e) {
				e.printStackTrace();
				dataFetcher.dataFetched(false, null);
			}
		}

	}

	/**
	 * Works like fetchCategories but uses the stored context field and profile-category storage.
	 * The controller is given code 5 and no loader flag.
	 */
	public void fetchProfileCategories(final DataFetcher dataFetcher,
			final String tabId) {

		final Gson gson = new Gson();

		if (blogPreference.getProfileCategories(tabId).equalsIgnoreCase("NA")) {
			BlogRestController blogRestController = new BlogRestController(
					context, new BlogIResponse() {

						@Override
						public void onResponseObtained(Object response,
								int requestCode, boolean fromCache) {

							CategoryResponse tabResponse = null;
							try {
								tabResponse = gson.fromJson(response.toString(),
										CategoryResponse.class);
								// Saving happens only after a successful parse, as in
								// fetchCategories, so later calls with this tabId skip the
								// network.
								blogPreference.setProfileCategories(tabId,
										response.toString());
								dataFetcher.dataFetched(true, tabResponse);

							} catch (Exception ex) {
								ex.printStackTrace();
								dataFetcher.dataFetched(false, null);
							}

						}

						@Override
						public void onErrorObtained(String errorMessage,
								int requestCode) {

							dataFetcher.dataFetched(false, null);

						}
					}, 5);

			blogRestController
					.getCategories(new GetCategoryRequest(context, tabId,
							"profile",megoAuthorizer.getDummyToken(context)), "profile");

		} else {

			try {
				dataFetcher.dataFetched(true, gson
						.fromJson(
								blogPreference.getProfileCategories(tabId),
								CategoryResponse.class));
			} catch (Exception e) {
				e.printStackTrace();
				dataFetcher.dataFetched(false, null);
			}

		}

	}

	/**
	 * Always goes to the network, with no stored copy read or written.
	 */
	public void fetchProfiles(final DataFetcher dataFetcher,
			String profileId, boolean loader) {

		final Gson gson = new Gson();

		BlogRestController blogRestController = new BlogRestController(context,
				new BlogIResponse() {

					@Override
					public void onResponseObtained(Object response,
							int requestCode, boolean fromCache) {
						// A reply carrying any other request code is ignored, and then the
						// DataFetcher is not called at all for that reply.
						if (requestCode == BlogRestController.BLOG_GET_PROFILE_TYPE) {
							ProfileResponse tabResponse = null;
							try {

								tabResponse = gson.fromJson(
										response.toString(),
										ProfileResponse.class);
								dataFetcher.dataFetched(true, tabResponse);

							} catch (Exception ex) {
								dataFetcher.dataFetched(false, null);
								ex.printStackTrace();
							}
						}

					}

					@Override
					public void onErrorObtained(String errorMessage,
							int requestCode) {

						dataFetcher.dataFetched(false, null);

					}
				}, BlogRestController.BLOG_GET_PROFILE_TYPE, loader);

		blogRestController.getProfiles(new GetProfileRequest(context, profileId
				,megoAuthorizer.getDummyToken(context)));

	}

	/**
	 * Always fetched from the network. The reply is parsed only when its request code matches
	 * BLOG_GET_PROFILE_DESC; otherwise no callback is made.
	 */
	public void fetchProfileDescription(final Context context,
			final DataFetcher dataFetcher, String profileId) {

		final Gson gson = new Gson();

		BlogRestController blogRestController = new BlogRestController(context,
				new BlogIResponse() {

					@Override
					public void onResponseObtained(Object response,
							int requestCode, boolean fromCache) {
						System.out
								.println("BlogServiceHandler.onResponseObtained  --   "
										+ requestCode);
						// Replies with another request code fall through silently, as in
						// fetchProfiles.
						if (requestCode == BlogRestController.BLOG_GET_PROFILE_DESC) {
							ProfileDescriptionResponse tabResponse = null;
							try {
								System.out
										.println("<<<<<<<<<<<<<Profile desc ------ "
												+ response.toString());
								tabResponse = gson.fromJson(
										response.toString(),
										ProfileDescriptionResponse.class);
								dataFetcher.dataFetched(true, tabResponse);

							} catch (Exception ex) {
								System.out
										.println("<<<<<<<<<<<<<Profile desc ------ error"
												+ ex);
								dataFetcher.dataFetched(false, null);
								ex.printStackTrace();
							}
						}

					}

					@Override
					public void onErrorObtained(String errorMessage,
							int requestCode) {

						dataFetcher.dataFetched(false, null);

					}
				}, BlogRestController.BLOG_GET_PROFILE_DESC);

		blogRestController
				.getProfileDescription(new GetProfileDescriptionRequest(
						context, profileId
						, megoAuthorizer.getDummyToken(context)));

	}

	/**
	 * The loader flag is fixed at true here, unlike most other fetches, which take it from the
	 * caller.
	 */
	public void fetchBlogDescription(final Context context,
			final DataFetcher dataFetcher, final String blogId) {
		System.out.println("BlogActivity.fetchBlogDescription");
		final Gson gson = new Gson();

		BlogRestController blogRestController = new BlogRestController(context,
				new BlogIResponse() {

					@Override
					public void onResponseObtained(Object response,
							int requestCode, boolean fromCache) {

						System.out
								.println("BlogServiceHandler.onResponseObtained123dsnkhf ");

						// Only BLOG_GET_BLOG_DESCRIPTION replies are parsed. Any other code leaves
						// the DataFetcher uncalled.
						if (requestCode == BlogRestController.BLOG_GET_BLOG_DESCRIPTION) {
							System.out
									.println("BlogActivity.onResponseObtained  BLOG_GET_BLOG_DESCRIPTION");
							GetBlogsDescpResponse tabResponse = null;
							try {
								System.out
										.println("<<<<<<<<<<<<<Blog desc blogs ------ "
												+ response.toString());
								tabResponse = gson.fromJson(
										response.toString(),
										GetBlogsDescpResponse.class);

								System.out
										.println("BlogServiceHandler.onResponseObtained parsed "
												+ tabResponse);

								dataFetcher.dataFetched(true, tabResponse);

							} catch (Exception ex) {
								System.out
										.println("<<<<<<<<<<<<<Blog desc blogs ------ error"
												+ ex);
								dataFetcher.dataFetched(false, null);
								ex.printStackTrace();
							}
						}

					}

					@Override
					public void onErrorObtained(String errorMessage,
							int requestCode) {

						System.out
								.println("BlogServiceHandler.onErrorObtained blog fetch blog descrip");
						dataFetcher.dataFetched(false, null);

					}
				}, BlogRestController.BLOG_GET_BLOG_DESCRIPTION, true);

		System.out.println("BlogServiceHandler.fetchBlogDescription3466486  1");
		blogRestController
				.getBlogDesciption(new GetBlogsDescRequest(context, blogId
						,megoAuthorizer.getDummyToken(context)));
		System.out.println("BlogServiceHandler.fetchBlogDescription3466486  2");

	}

	/**
	 * Always requests tags from the network. A parsed reply is written to preference for other
	 * readers, but this method does not read that stored copy back.
	 */
	public void fetchTags(final Context context,
			final DataFetcher dataFetcher, boolean loader) {

		final Gson gson = new Gson();

		BlogRestController blogRestController = new BlogRestController(context,
				new BlogIResponse() {

					@Override
					public void onResponseObtained(Object response,
							int requestCode, boolean fromCache) {
						if (requestCode == BlogRestController.BLOG_GET_TAGS) {
							GetTagsResponse tabResponse = null;
							try {

								tabResponse = gson.fromJson(
										response.toString(),
										GetTagsResponse.class);
								// The raw JSON is saved only after parsing succeeded, and before
								// the DataFetcher is told, so a reader woken by dataFetched
								// already sees the new tags.
								blogPreference.setTags(response.toString());

								System.out
										.println("BlogServiceHandler.onResponseObtained fetchtags"
												+ tabResponse);
								dataFetcher.dataFetched(true, tabResponse);

							} catch (Exception ex) {
								ex.printStackTrace();

								System.out
										.println("BlogServiceHandler.onResponseObtained fetchtags exception "
												+ ex);
								dataFetcher.dataFetched(false, null);
							}
						}

					}

					@Override
					public void onErrorObtained(String errorMessage,
							int requestCode) {

						System.out
								.println("BlogServiceHandler.onErrorObtained fetchtags");
						dataFetcher.dataFetched(false, null);

					}
				}, BlogRestController.BLOG_GET_TAGS,loader);

		blogRestController.getTags(new GetTagsRequest(context,megoAuthorizer.getDummyToken(context)));
	}

	/**
	 * page and blogId go to the server as strings, unchanged.
	 */
	public void fetchBlogs(final Context context,
			final DataFetcher dataFetcher, final String type,
			final String categoryId, final String tag, final String profileId,
			boolean loader, String page, String blogId) {

		// Like fetchTags, each call goes to the network. The stored list is written after a good
		// parse but never consulted here.
		final Gson gson = new Gson();

		BlogRestController blogRestController = new BlogRestController(context,
				new BlogIResponse() {

					@Override
					public void onResponseObtained(Object response,
							int requestCode, boolean fromCache) {

						// BLOG_GET_BLOGS is both the code given to the controller below and the
						// code checked here. Replies with any other code are dropped without a
						// callback.
						if (requestCode == BlogRestController.BLOG_GET_BLOGS) {

							BlogResponse tabResponse = null;
							try {

								tabResponse = gson.fromJson(
										response.toString(),
										BlogResponse.class);

								// The cache key covers type, categoryId, tag and profileId but not
								// page or blogId. Each page therefore overwrites the page stored
								// before it for the same filters.
								blogPreference.setBlogList(response.toString(),
										type, categoryId, tag, profileId);
								dataFetcher.dataFetched(true, tabResponse);

								System.out
										.println("BlogServiceHandler.onResponseObtained");

							} catch (Exception ex) {
								ex.printStackTrace();
								dataFetcher.dataFetched(false, null);

								System.out
										.println("BlogServiceHandler.onResponseObtained exception"
												+ ex);
							}

						}

					}

					@Override
					public void onErrorObtained(String errorMessage,
							int requestCode) {

						dataFetcher.dataFetched(false, null);

						System.out
								.println("BlogServiceHandler.onErrorObtained");

					}
				}, BlogRestController.BLOG_GET_BLOGS, loader);

		// page and blogId reach the request only, not the stored list, so two pages with the same
		// filters reach the same preference entry.
		blogRestController.getBlogs(new GetBlogsRequest(context, type,
				categoryId, tag, profileId, page, blogId,megoAuthorizer.getDummyToken(context)));

	}


	/**
	 * Fetches the blog archive from the network without storing it. The request carries only the
	 * dummy token, with no Context or filter values.
	 */
	public void fetchArchive(final Context context,
							 final DataFetcher dataFetcher, boolean loader) {

		final Gson gson = new Gson();

		BlogRestController blogRestController = new BlogRestController(context,
				new BlogIResponse() {

					@Override
					public void onResponseObtained(Object response,
												   int requestCode, boolean fromCache) {

						// The literal 41 must equal the code passed to the controller at the end
						// of this call. If the two differ, every reply falls through here and the
						// DataFetcher is never called.
						if (requestCode == 41) {

							BlogArchiveResponse tabResponse = null;
							try {

								tabResponse = gson.fromJson(
										response.toString(),
										BlogArchiveResponse.class);


								dataFetcher.dataFetched(true, tabResponse);

								System.out
										.println("BlogServiceHandler.onResponseObtained");

							} catch (Exception ex) {
								ex.printStackTrace();
								dataFetcher.dataFetched(false, null);

								System.out
										.println("BlogServiceHandler.onResponseObtained exception"
												+ ex);
							}

						}

					}

					@Override
					public void onErrorObtained(String errorMessage,
												int requestCode) {

						dataFetcher.dataFetched(false, null);

						System.out
								.println("BlogServiceHandler.onErrorObtained");

					}
				}, 41, loader);

		blogRestController.getArchive(new GetArchiveRequest(megoAuthorizer.getDummyToken(context)));

	}

	/**
	 * Passes the search filters straight into GetSearchRequest and uses the stored context field.
	 * Unlike the other methods, it sends the reply on as the raw object without any Gson parsing.
	 */
	public void fetchSearch(final DataFetcher dataFetcher, String keyword,
			String category, String tag, String profileId, String date,
			String fromDate, String toDate) {

		BlogRestController blogRestController = new BlogRestController(context,
				new BlogIResponse() {

					@Override
					public void onResponseObtained(Object response,
							int requestCode, boolean fromCache) {
						try {

							// Here a reply with an unexpected request code is reported as failure,
							// not ignored as in the other fetches. The caller receives the
							// controller's response object unchanged and must parse it itself.
							if (requestCode == BlogRestController.BLOG_GET_SEARCH) {

								dataFetcher.dataFetched(true, response);

							} else {
								dataFetcher.dataFetched(false, null);
							}

						} catch (Exception ex) {
							ex.printStackTrace();
							dataFetcher.dataFetched(false, null);
						}

					}

					@Override
					public void onErrorObtained(String errorMessage,
							int requestCode) {

						dataFetcher.dataFetched(false, null);

					}
				}, BlogRestController.BLOG_GET_SEARCH);

		blogRestController.getSearch(new GetSearchRequest(context, keyword, category,
				tag, profileId, date, fromDate, toDate,megoAuthorizer.getDummyToken(context)));

	}

	/**
	 * Sends the caller's AddBlogRequest as it is, with no token added here.
	 */
	public void addBlog(final Context context, AddBlogRequest request,
			final DataFetcher dataFetcher) {

		final Gson gson = new Gson();

		BlogRestController blogRestController = new BlogRestController(context,
				new BlogIResponse() {

					@Override
					public void onResponseObtained(Object response,
							int requestCode, boolean fromCache) {

						if (requestCode == BlogRestController.BLOG_ADD_BLOG) {
							AddBlogResponse tabResponse = null;
							try {

								// If parsing throws, failure is reported in the catch. If Gson
								// returns null without throwing, the null check below skips the
								// success call and no callback is made at all.
								tabResponse = gson.fromJson(
										response.toString(),
										AddBlogResponse.class);

							} catch (Exception ex) {
								System.out
										.println("BlogServiceHandler.onResponseObtained addBlog "
												+ ex);
								ex.printStackTrace();
								dataFetcher.dataFetched(false, null);
								tabResponse = null;
							}

							// Success is reported only after the try block, so a parse exception
							// never produces a success call as well.
							if (tabResponse != null) {
								dataFetcher.dataFetched(true, tabResponse);
							}
						}

					}

					@Override
					public void onErrorObtained(String errorMessage,
							int requestCode) {

						System.out
								.println("BlogServiceHandler.onErrorObtained addBlog");
						dataFetcher.dataFetched(false, null);

					}
				}, BlogRestController.BLOG_ADD_BLOG);

		blogRestController.addBlog(request);

	}

	/**
	 * Calls the network only when BlogUtility.isValid rejects the stored home string. Otherwise it
	 * parses the stored string and reports success synchronously. The caller builds the request.
	 */
	public void fetchBlogHomeConfig(final Context context,
			GetHomeConfigRequest request, final DataFetcher dataFetcher) {

		final Gson gson = new Gson();
		// This check reads preference through BlogPreference.getInstance(context), while the
		// callback also writes through the static blogPreference field. Both are used on the same
		// path.
		if (!BlogUtility.isValid(BlogPreference.getInstance(context).getHome())) {

			BlogRestController restController = new BlogRestController(context,
					new BlogIResponse() {

						@Override
						public void onResponseObtained(Object response,
								int requestCode, boolean fromCache) {

							if (requestCode == BlogRestController.BLOG_GET_HOME) {
								GetHomePageResponse data = null;
								try {
									System.out
											.println("BlogServiceHandler.onResponseObtained   1");
									// The raw reply is written under the key
									// "blog_homeConfig_response" before parsing, so it is saved
									// even when parsing later fails. Only the value saved through
									// setHome is what this method checks and reads on later calls.
									blogPreference
											.setPrefString(
													"blog_homeConfig_response",
													response.toString());
									data = gson.fromJson(response.toString(),
											GetHomePageResponse.class);

									// setHome runs only after a successful parse, so the next
									// call's isValid check sees this reply and skips the network.
									BlogPreference.getInstance(context)
											.setHome(response.toString());
									dataFetcher.dataFetched(true, data);
								} catch (Exception e) {
									System.out
											.println("BlogServiceHandler.onResponseObtained   2"
													+ e);
									e.printStackTrace();
									dataFetcher.dataFetched(false, null);
								}

							}
						}

						@Override
						public void onErrorObtained(String errorMessage,
								int requestCode) {

							System.out
									.println("BlogServiceHandler.onResponseObtained   3=-=-"
											+ errorMessage);

							dataFetcher.dataFetched(false, null);

						}
					}, BlogRestController.BLOG_GET_HOME);
			restController.getHomePageConfig(request);

		} else {

			// Stored-value path: the DataFetcher is called before this method returns, not from a
			// controller callback.
			dataFetcher.dataFetched(true, gson.fromJson(
					BlogPreference.getInstance(context).getHome(),
					GetHomePageResponse.class));
		}
	}

	/**
	 * Sends the caller's GetAllBLogRequest and parses the reply as AllBlogResponse, without
	 * storing it.
	 */
	public void fetchAllBlog(final Context context, GetAllBLogRequest request,
							 final DataFetcher dataFetcher) {

		final Gson gson = new Gson();

		BlogRestController restController = new BlogRestController(context,
				new BlogIResponse() {

					@Override
					public void onResponseObtained(Object response,
												   int requestCode, boolean fromCache) {

						// The literal 17 must match the code given to the controller below. A
						// reply with any other code leaves the DataFetcher uncalled.
						if (requestCode == 17) {
							AllBlogResponse data = null;
							try {
								System.out
										.println("BlogServiceHandler.onResponseObtained   1");
								data = gson.fromJson(response.toString(),
										AllBlogResponse.class);
								dataFetcher.dataFetched(true, data);
							} catch (Exception e) {
								System.out
										.println("BlogServiceHandler.onResponseObtained   2"
												+ e);
								e.printStackTrace();
								dataFetcher.dataFetched(false, null);
							}

						}
					}

					@Override
					public void onErrorObtained(String errorMessage,
												int requestCode) {

						System.out
								.println("BlogServiceHandler.onResponseObtained   3=-=-"
										+ errorMessage);

						dataFetcher.dataFetched(false, null);

					}
				}, 17);
		restController.getAllBlogData(request);

	}
	/**
	 * Sends the caller's BlogConfig through the controller's blogConfig call and parses the reply
	 * as BlogConfigResponse. Nothing is stored.
	 */
	public void fetchBlogConfi(final Context context, BlogConfig blogConfig,
										   final DataFetcher dataFetcher) {

		final Gson gson = new Gson();
		BlogRestController restController = new BlogRestController(context,
				new BlogIResponse() {

					@Override
					public void onResponseObtained(Object response,
												   int requestCode, boolean fromCache) {

						// The literal 171 pairs with the code passed to the controller below.
						// Replies with other codes produce no callback.
						if (requestCode == 171) {
							BlogConfigResponse data = null;
							try {
								System.out
										.println("BlogServiceHandler.onResponseObtained   1");

								data = gson.fromJson(response.toString(),
										BlogConfigResponse.class);


								dataFetcher.dataFetched(true, data);
							} catch (Exception e) {
								System.out
										.println("BlogServiceHandler.onResponseObtained   2"
												+ e);
								e.printStackTrace();
								dataFetcher.dataFetched(false, null);
							}

						}
					}

					@Override
					public void onErrorObtained(String errorMessage,
												int requestCode) {

						System.out
								.println("BlogServiceHandler.onResponseObtained   3=-=-"
										+ errorMessage);

						dataFetcher.dataFetched(false, null);

					}
				}, 171);
		restController.blogConfig(blogConfig);

	}



}
