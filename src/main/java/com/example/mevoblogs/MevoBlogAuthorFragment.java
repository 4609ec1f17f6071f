/*
 * Loads the author profiles for one tab and lists them in a RecyclerView through
 * MevoAuthorAdaptor. The tab ID comes from the "tab" argument and is passed to
 * BlogServiceHandler.fetchProfiles. The hint callback and onCreateView use the same three flags to
 * decide which of them starts the request. The reply is stored in profileResponse and bound by
 * setViews.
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

import com.fenririx.app.bean.incoming.ProfileResponse;
import com.fenririx.app.bean.incoming.Tabs;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.megoblogs.BlogServiceHandler;

/**
 * Shows the author profiles for one tab in a RecyclerView. The fetch waits until the fragment is
 * both visible and has built its view, and runs once per created view unless it was opened
 * from the menu.
 */
public class MevoBlogAuthorFragment extends Fragment {


    private RecyclerView recyclerView;
    private Tabs tab;
    /**
     * Read from the "tab" argument in onCreateView and sent with every fetch; it stays null when
     * the fragment has no arguments.
     */
    String tabID;
    private ProfileResponse profileResponse;
    private boolean isVisibleToUser;
    private boolean isFragmentSetted;
    private boolean isOnCreateViewCalled;
    private ActionBar actionBar;
    private TextView actionBarTitle;
    private boolean isfrommenu=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mevo_blog_author_fragment, container, false);
        // Setting this lets a later visibility hint start the fetch itself. Resetting
        // isFragmentSetted means a view rebuilt after being destroyed fetches again instead of
        // keeping the old "already fetched" state.
        isOnCreateViewCalled = true;
        isFragmentSetted = false;
        if (getArguments() != null) {
            tabID = getArguments().getString("tab");
            isfrommenu = getArguments().getBoolean("isfrommenu");
            System.out.println("MevoBlogAuthorFragment.onCreateView-----"+tab);
        }
        initViews();
        // Covers the case where the fragment became visible before its view existed:
        // setUserVisibleHint only recorded the flag, so the fetch starts here.
        if (isVisibleToUser && !isFragmentSetted) {
            fetchAuthors();
            isFragmentSetted = true;
        }
        // This runs in addition to the visibility check above, so a menu-opened fragment that is
        // already visible sends two requests.
        if (isfrommenu){
            fetchAuthors();
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // All three conditions must hold. A hint that arrives before onCreateView only stores the
        // flag, and a repeated true hint after a fetch is ignored until the view is rebuilt.
        if (isVisibleToUser && !isFragmentSetted && isOnCreateViewCalled) {
            isFragmentSetted = true;
            fetchAuthors();
        }
        System.out.println("setUserVisibleHint MevoBlogAuthorFragment.setUserVisibleHint " + isVisibleToUser);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // recyclerView is set here, after onCreateView returns, so setViews depends on the fetch
        // callback arriving after this point.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    private void fetchAuthors() {
        BlogServiceHandler.getInstance(getActivity()).fetchProfiles(new DataFetcher() {
            @Override
            public void dataFetched(boolean isSuccess, Object obj) {
                // Only a successful reply with a non-empty profile list is shown. On failure or an
                // empty list, nothing is bound and whatever list was shown before stays.
                if (isSuccess) {
                    profileResponse = (ProfileResponse) obj;
                    if (profileResponse != null && profileResponse.profiles != null && !profileResponse.profiles.isEmpty()) {
                        setViews();
                    }


                }
            }
        },tabID,true);}

        @Override
        public boolean onOptionsItemSelected (MenuItem item){
            switch (item.getItemId()) {

                default:
                    break;
            }
            return super.onOptionsItemSelected(item);
        }

        private void setViews () {
            // A new adapter and layout manager are set on each call, so a second successful fetch
            // replaces the whole list rather than appending to it.
            MevoAuthorAdaptor adapter = new MevoAuthorAdaptor(getActivity(), profileResponse.profiles);
            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(adapter);
        }

        private void initViews () {
        }

}
