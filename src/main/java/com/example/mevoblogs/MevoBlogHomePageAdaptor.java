/*
 * Adapter for the home screen that creates one row per BlogInstance in the blog response. Each row
 * shows a title, a short and a long description, and a nested category list built by
 * CategoryAdapter. Text colors, background color and whether each description is visible come from
 * BlogPreference strings, which are read again on every bind. The three tag lists passed in are
 * stored on the adapter.
 */
package com.example.mevoblogs;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrofen.megoauth.AuthorisedPreference;
import com.fenririx.app.bean.incoming.AllBlogResponse;
import com.fenririx.app.bean.incoming.BlogInstance;
import com.fenririx.app.blogpreference.BlogPreference;

import java.util.ArrayList;

public class MevoBlogHomePageAdaptor extends RecyclerView.Adapter<MevoBlogHomePageAdaptor.HomeViewHolder> {

    private Context context;
    private ArrayList<BlogInstance> blogInstanceArrayList;
    private ArrayList<String>all_tags;
    private  ArrayList<String>tag_id;
    private  ArrayList<String>tag_title;
    BlogPreference blogPreference;

    public MevoBlogHomePageAdaptor(Context context, AllBlogResponse allBlogResponse, ArrayList<String>all_tags, ArrayList<String>tag_id, ArrayList<String>tag_title) {
        this.context = context;
        this.all_tags=all_tags;
        this.tag_id=tag_id;
        this.tag_title=tag_title;
        // The adapter keeps the response's own list, so blogInstance must be non-null, because
        // getItemCount reads its size.
        this.blogInstanceArrayList = allBlogResponse.blogInstance;
        blogPreference=BlogPreference.getInstance(context);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_row, parent, false);
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        BlogInstance blogInstance = blogInstanceArrayList.get(position);
        holder.title.setText(blogInstance.instance_title);
        holder.subtitel.setText(blogInstance.instance_short_description);
        holder.description.setText(blogInstance.instance_description);
        // Each bind creates a new layout manager and CategoryAdapter, because a recycled holder
        // may still show another instance's categories.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.recyclerView.setLayoutManager(layoutManager);
        CategoryAdapter adapter = new CategoryAdapter(context, blogInstance.category_data);
        holder.recyclerView.setAdapter(adapter);
        holder.title.setTextColor(Color.parseColor(new AuthorisedPreference(context).getThemeColor()));
        // setConfig runs after the text is set, so the stored colors and visibility flags apply to
        // every bound row.
        setConfig(holder);

    }

    private void setConfig(HomeViewHolder holder) {
        // Colors are stored as hex digits without "#", and "#" is added before parsing, so
        // "ff5722" becomes "#ff5722". The defaults give black text on a white background. A stored
        // value that Color.parseColor rejects throws IllegalArgumentException during the bind.
        String instance_color = blogPreference.getPrefString("instance_color", "000000");
        String instance_long_descrioption_color = blogPreference.getPrefString("instance_long_descrioption_color", "000000");
        String instance_short_descrioption_color = blogPreference.getPrefString("instance_short_descrioption_color", "000000");
        // Both visibility flags default to "1", so the descriptions are shown when no preference
        // has been saved.
        String is_instance_short_descrioption = blogPreference.getPrefString("is_instance_short_descrioption", "1");
        String is_instance_long_descrioption = blogPreference.getPrefString("is_instance_long_descrioption", "1");
        String instance_background_color = blogPreference.getPrefString("instance_background_color", "ffffff");
        holder.title.setTextColor(Color.parseColor("#"+instance_color));
        holder.subtitel.setTextColor(Color.parseColor("#"+instance_short_descrioption_color));
        holder.description.setTextColor(Color.parseColor("#"+instance_long_descrioption_color));
        holder.mainbackground.setBackgroundColor(Color.parseColor("#"+instance_background_color));

        // Only "1" shows the long description; any other value, such as "0", removes it from the
        // layout with GONE.
        if (is_instance_long_descrioption.equalsIgnoreCase("1")) {
            holder.description.setVisibility(View.VISIBLE);
        } else {
            holder.description.setVisibility(View.GONE);
        }

        if (is_instance_short_descrioption.equalsIgnoreCase("1")) {
            holder.subtitel.setVisibility(View.VISIBLE);
        } else {
            holder.subtitel.setVisibility(View.GONE);
        }


    }


    @Override
    public int getItemCount() {
        // The row count always equals the number of blog instances; category rows are counted by
        // each nested adapter.
        return blogInstanceArrayList.size();
    }

    /**
     * The holder looks up each view once, when it is created, so rebinding does not search the
     * layout again.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder {
       LinearLayout all_tags;
        TextView title;
        TextView subtitel;
        RecyclerView recyclerView;
        TextView description;
        LinearLayout mainbackground;

        public HomeViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            subtitel = (TextView) itemView.findViewById(R.id.subtitle);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            description = (TextView) itemView.findViewById(R.id.description);
            mainbackground = (LinearLayout) itemView.findViewById(R.id.mainbackground);

        }
    }


}
