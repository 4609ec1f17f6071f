/*
 * Builds the side menu from the tab list that BlogServiceHandler fetches. onCreateView inflates
 * the layout and starts the fetch, and the callback fills the RecyclerView. Tabs of type "all" are
 * dropped, and tabs of type "category" are placed first, followed by the remaining tabs in their
 * original order. If the fetch reports failure, no adapter is set and the list stays empty.
 */
package com.example.mevoblogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenririx.app.bean.incoming.TabResponse;
import com.fenririx.app.bean.incoming.Tabs;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.megoblogs.BlogServiceHandler;

import java.util.ArrayList;

public class MainActivityMenuFragment extends Fragment {

    RecyclerView recyclerView;
    TabResponse tabResponse;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.main_activity_menu_fragment,container,false);
        recyclerView=(RecyclerView)view.findViewById(R.id.recycerView);
        fetchTabs();
        return view;
    }


    private void fetchTabs(){
        BlogServiceHandler
                .getInstance(getActivity())
                .fetchTabs(
                        getActivity(), new DataFetcher() {
                            @Override
                            public void dataFetched(boolean isdataFetched, Object object) {
                                if(isdataFetched){

                                    tabResponse=(TabResponse)object;

                                    // Walks backwards so that removing an element does not shift
                                    // the indexes still to be visited.
                                    for(int i=tabResponse.tabses.size()-1;i>=0;i--){
                                        if(tabResponse.tabses.get(i).tabType.equalsIgnoreCase("all"))
                                            tabResponse.tabses.remove(tabResponse.tabses.get(i));

                                    }
                                    // objects collects the category tabs. objectsAll starts with
                                    // every remaining tab and loses each category tab, so it ends
                                    // with the rest. For example, [category A, page B, category C]
                                    // becomes [A, C, B].
                                    ArrayList<Tabs> objects=new ArrayList<Tabs>();
                                    ArrayList<Tabs> objectsAll=new ArrayList<Tabs>();
                                    objectsAll.addAll(tabResponse.tabses);
                                    for(int i=0;i<tabResponse.tabses.size();i++){
                                        if(tabResponse.tabses.get(i).tabType.equalsIgnoreCase("category")){
                                            objects.add(tabResponse.tabses.get(i));
                                            objectsAll.remove(tabResponse.tabses.get(i));
                                        }
                                    }

                                    objects.addAll(objectsAll);

                                    // The adapter and layout manager are created only in the
                                    // success branch, when the tab list has arrived.
                                    MenuAdapterBlog menuAdapterBlog=new MenuAdapterBlog(objects,getActivity());
                                    LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
                                    recyclerView.setAdapter(menuAdapterBlog);
                                    recyclerView.setLayoutManager(layoutManager);


                                }

                            }
                        },
                        false);
    }
}
