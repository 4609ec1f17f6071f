/*
 * Shows a tab's blog categories as a vertical list. The tab id and an isfrommenu flag come from
 * the fragment arguments, and onCreateView finds the RecyclerView before deciding whether to call
 * fetchCategories. onCreateView and setUserVisibleHint share isVisibleToUser, isOnCreateViewCalled
 * and isFragmentSetted to decide which of them starts the fetch. Each successful response is
 * copied into three parallel lists, and a new MevoCategoryAdapter built from them is set on the
 * RecyclerView.
 */
package com.example.mevoblogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.mevoblogs.R;
import com.syrofen.megoauth.AuthorisedPreference;
import com.fenririx.app.bean.incoming.CategoryResponse;
import com.fenririx.app.blogutil.BlogUtility;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.megoblogs.BlogServiceHandler;

import java.util.ArrayList;

/**
 * Lists blog categories for one tab. Categories load once per created view, when the fragment is
 * visible and its view exists, whichever of onCreateView and setUserVisibleHint happens last.
 */
public class MevoCategory_Fragment extends Fragment {


    private MevoCategoryAdapter adapter;
    private RecyclerView recycler;
    private ActionBar actionBar;
    private TextView actionBarTitle;
    private String tabId;
    /**
     * isFragmentSetted keeps the visibility-driven fetch to one run per view. isOnCreateViewCalled
     * tells setUserVisibleHint that recycler is ready.
     */
    private boolean isFragmentSetted, isOnCreateViewCalled, isVisibleToUser;
    private AuthorisedPreference authorisedPreference;
    ArrayList<String> category_id_array = new ArrayList<>();
    ArrayList<String> category_title_array = new ArrayList<>();
    ArrayList<String> total_array = new ArrayList<>();
    private boolean isfrommenu=false;

    public MevoCategory_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.mevo_category_fragment, container, false);
        // Set before the fetch checks so that a later setUserVisibleHint(true) knows recycler can
        // be used; isFragmentSetted is reset so each new view gets its own fetch.
        isOnCreateViewCalled = true;
        isFragmentSetted = false;
        // Without arguments tabId stays null and isfrommenu stays false, and the null tabId is
        // then passed on to the category request.
        if (getArguments() != null) {
            tabId = getArguments().getString("tabId");
            isfrommenu= getArguments().getBoolean("isfrommenu");
        }
        System.out.println("MevoCategory_Fragment.onCreateViewsdfksf    " + tabId);
        authorisedPreference = new AuthorisedPreference(getActivity());
        BlogUtility.setCustomColorInStatusBar(getActivity(), "#FFFFFF");
        // init_Views must run before any fetchCategories call, because the response handler writes
        // to recycler.
        init_Views(view);
        initHeader();
        // Example: if setUserVisibleHint(true) came before the view existed, it only stored the
        // flag, so the fetch starts here; if the hint comes later, this check fails and
        // setUserVisibleHint starts the fetch instead.
        if (isVisibleToUser && !isFragmentSetted) {
            isFragmentSetted = true;
            fetchCategories();
        }
        // When the fragment is opened from the menu, the fetch runs here whether or not the
        // visibility check above has already run it.
        if(isfrommenu){

            fetchCategories();
        }


        return view;
    }

    private void initHeader() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // isOnCreateViewCalled guards recycler, which is null until onCreateView has run.
        if (isVisibleToUser && !isFragmentSetted && isOnCreateViewCalled) {
            isFragmentSetted = true;
            fetchCategories();
        }
    }
    /**
     * method to fetch categories.
     */

    private void fetchCategories() {
        // The result arrives through the DataFetcher callback; when isSuccess is false nothing
        // changes, and the list keeps its previous rows.
        BlogServiceHandler.getInstance(getActivity()).fetchCategories(getActivity(), new DataFetcher() {
            @Override
            public void dataFetched(boolean isSuccess, Object data) {
                if (isSuccess) {
                    // data is cast without a check, so a successful call must deliver a
                    // CategoryResponse.
                    CategoryResponse category_response = (CategoryResponse) data;

                    // The three lists stay parallel by index, and the adapter reads them together.
                    // They are cleared before each fill so a repeated fetch does not duplicate rows.
                    category_id_array.clear();
                    category_title_array.clear();
                    total_array.clear();
                    for (int i = 0; i < category_response.categories.size(); i++) {
                        category_id_array.add(category_response.categories.get(i).category_id);
                        category_title_array.add(category_response.categories.get(i).category_title);
                        total_array.add(category_response.categories.get(i).no_of_blogs);
                    }
                    // Every successful fetch sets a new adapter and a new layout manager,
                    // replacing whatever the RecyclerView showed before.
                    adapter = new MevoCategoryAdapter(getActivity(), category_id_array, category_title_array, total_array);
                    recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recycler.setAdapter(adapter);
                }
            }
        }, tabId, true);


    }

    void init_Views(View view) {
        recycler = (RecyclerView) view.findViewById(R.id.recycler);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        // Every menu item is left to the superclass handling.
        return super.onOptionsItemSelected(item);
    }

}
