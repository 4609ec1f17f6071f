/*
 * Builds the blog home screen by starting two independent asynchronous requests, one for tags and
 * one for all blogs, whose callbacks update shared fields and views. The tag callback fills three
 * parallel lists and adds one clickable chip per tag to a flow layout that is capped at two lines.
 * The blog callback builds a list adapter from the response and the same three list objects. The
 * requests are not ordered, so which callback hides or shows noDataFound last depends on which one
 * finishes last.
 */
package com.example.mevoblogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrofen.megoauth.MegoAuthorizer;
import com.fenririx.app.bean.incoming.AllBlogResponse;
import com.fenririx.app.bean.incoming.GetTagsResponse;
import com.fenririx.app.bean.outgoing.GetAllBLogRequest;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.blogutil.FlowLayout;
import com.fenririx.app.megoblogs.BlogServiceHandler;

import java.util.ArrayList;

public class MevoBlogHomePage extends Fragment {

    private AllBlogResponse allBlogResponse;
    private View view;
    private LinearLayout taglayoutmain;
    private GetTagsResponse getTagsResponse;
    /**
     * all_tags, tag_id and tag_title are parallel lists: index i in each describes the same tag,
     * and all_tags and tag_title hold the same titles.
     */
    private ArrayList<String> all_tags = new ArrayList<>();
    private ArrayList<String> tag_id = new ArrayList<>();
    private ArrayList<String> tag_title = new ArrayList<>();
    private FlowLayout all_tag;
    private TextView view_ALL;
    private RecyclerView homePageContainer;
    private MevoBlogHomePageAdaptor adaptor;
    private MevoBlogManager mevoBlogManager;
    private TextView noDataFound;
    MegoAuthorizer megoAuthorizer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_page_mevo_blog, container, false);
        // The manager must exist before any tag chip is clicked, because each chip's listener
        // calls it.
        mevoBlogManager = new MevoBlogManager(getActivity());
        initViews();
        // This must be created before fetchHomeConfig runs, because that method reads a token from
        // it straight away.
        megoAuthorizer= new MegoAuthorizer(getActivity());
        getTags();
        fetchHomeConfig();
        return view;
    }

    private void initViews() {
        taglayoutmain = (LinearLayout) view.findViewById(R.id.taglayoutmain);
        all_tag = (FlowLayout) view.findViewById(R.id.all_tags);
        view_ALL = (TextView) view.findViewById(R.id.view_ALL);
        homePageContainer = (RecyclerView) view.findViewById(R.id.homePageContainer);
        homePageContainer.setNestedScrollingEnabled(false);
        noDataFound = (TextView) view.findViewById(R.id.noDataFound);
        view_ALL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), Tags.class));
            }
        });
        // Only two lines of tags are shown here; view_ALL opens the Tags activity for the full
        // set.
        all_tag.setMaxLines(2);
    }

    private void fetchHomeConfig() {
        // The request carries the authorizer's token, and its callback fills allBlogResponse,
        // which the tag callback checks to decide whether to hide noDataFound.
        BlogServiceHandler.getInstance(getActivity()).fetchAllBlog(getActivity(),new GetAllBLogRequest(getActivity(),megoAuthorizer.getDummyToken(getActivity())), new DataFetcher() {
            @Override
            public void dataFetched(boolean isSuccess, Object response) {
                try {
                    if (isSuccess) {
                        System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaa123 check");
                        // noDataFound is hidden before the cast, and if the cast throws
                        // ClassCastException the catch shows it again.
                        noDataFound.setVisibility(View.GONE);
                        allBlogResponse = (AllBlogResponse) response;

                        System.out.println("BlogHomePage.dataFetched homePageResponse " + allBlogResponse.blogInstance);
                        System.out.println("BlogHomePage.dataFetched homePageResponse------ " + allBlogResponse.blogInstance);
                        // A null or empty blogInstance list leaves the RecyclerView without an
                        // adapter, so it shows no rows.
                        if (allBlogResponse != null && allBlogResponse.blogInstance != null && !allBlogResponse.blogInstance.isEmpty()) {
                            setHomePage();
                        }
                    } else {
                        System.out.println("MevoBlogHomePage.dataFetched1231484------=");
                        noDataFound.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    System.out.println("MevoBlogHomePage.dataFetched  fdf------  " + e);
                    e.printStackTrace();
                    noDataFound.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    private void getTags() {
        BlogServiceHandler.getInstance(getActivity()).fetchTags(getActivity(), new DataFetcher() {
            @Override
            public void dataFetched(boolean isSuccess, Object response) {
                try {
                    if (isSuccess) {
                        // A successful tag response shows the tag section even when the tag list
                        // turns out to be null; that case is handled in the else below.
                        taglayoutmain.setVisibility(View.VISIBLE);
                        // This hides noDataFound only once a blog response has been loaded.
                        if (allBlogResponse != null) {
                            noDataFound.setVisibility(View.GONE);
                        }
                        getTagsResponse = (GetTagsResponse) response;

                        System.out.println("MevoBlogHomePage.dataFetched sdf below ");
                        System.out.println("BlogHomePage.dataFetched homePageResponse " + getTagsResponse);

                        // Clears what earlier calls stored before appending. all_tags and
                        // tag_title both get the title, and tag_id gets the
                        // id at the same index.
                        if (getTagsResponse != null && getTagsResponse.tags != null) {
                            all_tags.clear();
                            tag_id.clear();
                            tag_title.clear();
                            for (int i = 0; i < getTagsResponse.tags.size(); i++) {
                                all_tags.add(getTagsResponse.tags.get(i).tag_title);
                                tag_id.add(getTagsResponse.tags.get(i).tag_id);
                                tag_title.add(getTagsResponse.tags.get(i).tag_title);
                            }
                            for (int u = 0; u < all_tags.size(); u++) {
                                View vi = LayoutInflater.from(getActivity()).inflate(R.layout.card_text, null);
                                TextView tv = (TextView) vi.findViewById(R.id.customtext_tag1);
                                tv.setText(" " + all_tags.get(u) + " ");
                                all_tag.addView(vi);
                                // The listener needs a final copy of u; for example, the third
                                // chip captures index 2 and opens the list for tag_id.get(2) with
                                // title tag_title.get(2).
                                final int index = u;
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Both lists are read at click time, so if a later
                                        // response refills them, an existing chip reads whatever
                                        // entry now sits at its index.
                                        mevoBlogManager.callMevoBlogListActivity("tag", "NA", tag_id.get(index), "NA", tag_title.get(index));
                                    }
                                });
                            }
                        }else{
                            // A successful response with no tag list hides only the tag section
                            // and leaves noDataFound as it was.
                            taglayoutmain.setVisibility(View.GONE);
                            System.out.println("MevoBlogHomePage.dataFetched sdf below sgsg");
                        }
                    } else {
                        System.out.println("MevoBlogHomePage.dataFetched sdf below");
                        noDataFound.setVisibility(View.VISIBLE);
                        taglayoutmain.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception, such as a failed cast or a null view, hides the tags and
                    // shows noDataFound, whatever state the blog request left.
                    e.printStackTrace();
                    System.out.println("MevoBlogHomePage.dataFetched sdf down below");
                    taglayoutmain.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                }
            }
        },true);
    }
    private void setHomePage() {
        // The adapter receives the same three list objects this fragment fills, not copies.
        adaptor = new MevoBlogHomePageAdaptor(getActivity(),allBlogResponse,all_tags,tag_id,tag_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        homePageContainer.setLayoutManager(layoutManager);
        homePageContainer.setAdapter(adaptor);
    }


}
