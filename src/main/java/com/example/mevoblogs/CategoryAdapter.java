/*
 * Lists blog categories, each row showing a title, two descriptions, a horizontal strip of that
 * category's blogs and a view-more link. onBindViewHolder fills the texts, builds a nested
 * HomePageChildAdaptor over the category's blog_data, then hands the row to setConfig, which
 * applies colors and visibility read from BlogPreference. Tapping view more opens
 * MevoBlogListActivity filtered to that category. The list given to the constructor is the same
 * object read on every bind, click and count.
 */
package com.example.mevoblogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrofen.megoauth.AuthorisedPreference;
import com.fenririx.app.bean.incoming.BlogCategory;
import com.fenririx.app.bean.incoming.Blogs;
import com.fenririx.app.blogpreference.BlogPreference;

import java.util.ArrayList;

import utility.Utility;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

    Context context;
    ArrayList<BlogCategory> blogCategoryArrayListl ;
    /**
     * Fetched once in the constructor and reused by setConfig on every bind.
     */
    BlogPreference blogPreference;
    public CategoryAdapter(Context c, ArrayList<BlogCategory> categories)
    {
        this.context=c;
        this.blogCategoryArrayListl=categories;
        blogPreference=BlogPreference.getInstance(c);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_item, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {

        holder.category_titel.setText(blogCategoryArrayListl.get(position).category_title);
        holder.description.setText(blogCategoryArrayListl.get(position).category_description);
        holder.subtitel.setText(blogCategoryArrayListl.get(position).category_short_description);

        holder.viewmore.setTextColor(Color.parseColor(new AuthorisedPreference(context).getThemeColor()));
        // Each bind creates a fresh horizontal layout manager and child adapter, so a recycled row
        // never keeps the previous category's blogs.
        ArrayList<Blogs> blog_data=blogCategoryArrayListl.get(position).blog_data;
        LinearLayoutManager linearLayoutHorizontal = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.category_blog_list.setLayoutManager(linearLayoutHorizontal);
        HomePageChildAdaptor childAdaptor=new HomePageChildAdaptor(context,blog_data,true);
        holder.category_blog_list.setAdapter(childAdaptor);
        // setConfig must run on every bind because a recycled row still has the visibility and
        // colors it was last given.
        setConfig(holder,position);


        holder.viewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list screen gets type "category", with the category id as the filter and its
                // title as the screen title; tag and profile carry "NA".
                Intent intent = new Intent(context, MevoBlogListActivity.class);
                intent.putExtra("blog_type_key", "category");
                intent.putExtra("blog_category_id_key", blogCategoryArrayListl.get(position).category_id);
                intent.putExtra("blog_tag_key", "NA");
                intent.putExtra("profile_id_key", "NA");
                intent.putExtra("blog_title_key", blogCategoryArrayListl.get(position).category_title);
                context.startActivity(intent);
            }
        });


        holder.viewmore.setTextColor(Color.parseColor(new AuthorisedPreference(context).getThemeColor()));

    }

    /**
     * Reads six display settings through getPrefString, each with its own fallback. Colors are
     * stored as bare hex digits and get a "#" prepended before Color.parseColor, so a stored color
     * must be six or eight hex digits or parsing throws.
     */
    private void setConfig(CategoryViewHolder holder, int position) {
        String category_color=blogPreference.getPrefString("category_color","000000");
        String category_description_color=blogPreference.getPrefString("category_long_descrioption_color","000000");
        String category_short_description_color=blogPreference.getPrefString("category_short_descrioption_color","000000");
        String is_category_short_description_show_hide=blogPreference.getPrefString("is_category_short_descrioption","1");
        String is_category_descrioption_show_hide=blogPreference.getPrefString("is_category_long_descrioption","1");
        String category_background_color=blogPreference.getPrefString("category_background_color","f5f5f5");

        holder.category_titel.setTextColor(Color.parseColor("#"+category_color));
        holder.subtitel.setTextColor(Color.parseColor("#"+category_short_description_color));
        holder.description.setTextColor(Color.parseColor("#"+category_description_color));

        // One background color is shared by the title and both descriptions.
        holder.category_titel.setBackgroundColor(Color.parseColor("#"+category_background_color));
        holder.subtitel.setBackgroundColor(Color.parseColor("#"+category_background_color));
        holder.description.setBackgroundColor(Color.parseColor("#"+category_background_color));
        // A flag of "1" shows the field and any other value hides it; for example,
        // is_category_long_descrioption set to "0" hides the long description on every row.
        if(is_category_descrioption_show_hide.equalsIgnoreCase("1"))
        {
            holder.description.setVisibility(View.VISIBLE);
        }
        else{
            holder.description.setVisibility(View.GONE);
        }
        if(is_category_short_description_show_hide.equalsIgnoreCase("1"))
        {
            holder.subtitel.setVisibility(View.VISIBLE);
        }
        else{
            holder.subtitel.setVisibility(View.GONE);
        }
        // These checks come after the flags so that a description rejected by Utility.isValid
        // hides its field even when its flag is "1"; they only hide and never undo a "0" flag.
        if(!Utility.isValid(blogCategoryArrayListl.get(position).category_description))
        {
            holder.description.setVisibility(View.GONE);
        }
        if(!Utility.isValid(blogCategoryArrayListl.get(position).category_short_description))
        {
            holder.subtitel.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return blogCategoryArrayListl.size();
    }
}
