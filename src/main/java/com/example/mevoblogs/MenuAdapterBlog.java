/*
 * Lists menu tabs as rows showing capitalized titles, all with a single layout. Tapping a row
 * opens BlogFraggmentController with the tab's routing extras.
 */
package com.example.mevoblogs;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenririx.app.bean.incoming.Tabs;

import java.util.ArrayList;

public class MenuAdapterBlog extends RecyclerView.Adapter<MenuViewHolder> {

    ArrayList<Tabs>tabsArrayList;
    Context context;

    public  MenuAdapterBlog(ArrayList<Tabs>tabs,Context context){
        this.tabsArrayList=tabs;
        this.context=context;
    }
    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_item,viewGroup,false);

        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder menuViewHolder, int i) {

        final Tabs tabs=tabsArrayList.get(i);
        // Upper-cases only the first character, so "travel" becomes "Travel". substring(0,1) needs
        // a non-empty title.
        String name=tabs.tabTitle.substring(0,1).toUpperCase()+tabs.tabTitle.substring(1);
        menuViewHolder.text.setText(name);


        menuViewHolder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Intent intent=new Intent(context, BlogFraggmentController.class);
                    // A tab with a url sends the url as TABID with an empty TABTYPE. Otherwise the
                    // tab's id and type are sent. Both branches send the title under "titel".
                    if (tabs.url!=null){
                        intent.putExtra("TABID",tabs.url);
                        intent.putExtra("TABTYPE","");

                        intent.putExtra("titel",tabs.tabTitle);
                    }
                    else{
                        intent.putExtra("TABID",tabs.tabId);
                        intent.putExtra("TABTYPE",tabs.tabType);
                        intent.putExtra("titel",tabs.tabTitle);

                    }
                    context.startActivity(intent);

            }
        });



    }

    @Override
    public int getItemCount() {
        return tabsArrayList.size();
    }
}
