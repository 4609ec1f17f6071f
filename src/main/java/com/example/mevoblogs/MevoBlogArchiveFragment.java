/*
 * Shows the blog archive grouped by year in a RecyclerView once BlogServiceHandler returns it. A
 * fetch starts when the fragment is both visible and has a created view, from whichever of
 * setUserVisibleHint and onCreateView happens second. It also starts regardless of visibility when
 * the fragment is opened from the menu. Each successful non-empty response installs a new
 * ArchiveAdapter, while failures and empty year lists leave the list as it was.
 */
package com.example.mevoblogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.fenririx.app.bean.outgoing.BlogArchiveResponse;
import com.fenririx.app.blogutil.BlogUtility;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.megoblogs.BlogServiceHandler;

public class MevoBlogArchiveFragment extends Fragment {

    private RecyclerView arhivelist;
    private int currentPage=1;
    private BlogArchiveResponse response;
    private boolean isVisibleToUser;
    /**
     * Read from the fragment arguments in onCreateView; it stays false when there are no
     * arguments.
     */
    boolean isfrommenu=false;
    /**
     * Set in onCreateView so that a later visibility hint knows a view exists. It is never
     * cleared.
     */
    private boolean isOnCreateViewCalled;
    private boolean isFragmentSetted;

    /**
     * This hint can arrive before or after onCreateView. It fetches only if the view is already
     * created, and isFragmentSetted limits this path to one fetch per created view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        System.out.println("setUserVisibleHint MevoBlogListActivity_Fragment.setUserVisibleHint " + isVisibleToUser);
        this.isVisibleToUser=isVisibleToUser;
        if(this.isVisibleToUser) {
            if(!isFragmentSetted&&isOnCreateViewCalled){
                isFragmentSetted=true;

                fetchArchive(currentPage,true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mevo_blog_archive_fragment, container, false);
        isOnCreateViewCalled=true;
        // Reset for each new view, so the first visible moment after the view is recreated
        // triggers a fetch again.
        isFragmentSetted=false;
        if(getArguments()!=null)
            isfrommenu=getArguments().getBoolean("isfrommenu");

        BlogUtility.setCustomColorInStatusBar(getActivity(),"#FFFFFF");
        // Covers the case where the visibility hint arrived before the view was created.
        if(isVisibleToUser){
            if (!isFragmentSetted) {

                fetchArchive(currentPage, true);
                isFragmentSetted=true;
            }

        }

        // Runs regardless of visibility and of isFragmentSetted.
        if (isfrommenu) {
            fetchArchive(currentPage, true);

        }

            return  view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned only after onCreateView returns, so fetches started there depend on their
        // callback arriving after this assignment.
        arhivelist = (RecyclerView) view.findViewById(R.id.arhivelist);
        arhivelist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


    }





    private void fetchArchive(final int page, boolean isShowLoader) {
        BlogServiceHandler
                .getInstance(getActivity())
                .fetchArchive(getActivity(), new DataFetcher() {
                    @Override
                    public void dataFetched(boolean isdataFetched, Object object) {
                        if (isdataFetched) {
                            response = (BlogArchiveResponse) object;

                            // A null response or an empty year list keeps the previous adapter, if
                            // any.
                            if(response!=null&&response.yearDataArrayList!=null&&!response.yearDataArrayList.isEmpty()){
                                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());

                                arhivelist.setLayoutManager(linearLayoutManager);
                                ArchiveAdapter archiveAdapter=new ArchiveAdapter(getContext(),
                                        response.yearDataArrayList);
                                arhivelist.setAdapter(archiveAdapter);
                            }


                        }
                    }
                }, isShowLoader);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The selected item is left to the default Fragment handling.
        return super.onOptionsItemSelected(item);
    }


}
