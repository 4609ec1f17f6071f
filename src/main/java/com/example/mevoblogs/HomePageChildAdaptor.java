/*
 * Shows blog posts as RecyclerView rows, each with title, date, plain-text description, tag chips,
 * author, comment count, images and an optional social strip. It can also show one loading row at
 * the end. The backing list is changed in place by addToList, showLoading and removeLoading, and
 * each of them notifies the matching range so the RecyclerView stays in step with the list. The
 * loading row is a blank Blogs appended to the list while isShowLoading is true, so showLoading
 * and removeLoading are meant to be called in pairs. Tapping a row opens
 * MevoBlogDescriptionActivity with the post, and tapping a tag opens that tag's blog list through
 * MevoBlogManager.
 */
package com.example.mevoblogs;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mevoblogs.social.Social;
import com.example.mevoblogs.social.SocialStripeBlogs;
import com.fenririx.app.bean.incoming.Blogs;
import com.fenririx.app.blogutil.BlogUtility;
import com.fenririx.app.blogutil.FlowLayout;
import com.fenririx.app.megoblogs.social.SocialDataFetcher;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.jsoup.Jsoup;

public class HomePageChildAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled from the tapped post's tag_id each time a tag chip is clicked. It is one field shared
     * by all rows, so it only ever holds the values from the most recent tap.
     */
    private String [] tag_ID;

    private Context context;


    /**
     * Replaced with a new manager on every bind, so tag clicks use whichever instance the latest
     * bind created.
     */
    private MevoBlogManager mevoBlogManager=null;

    /**
     * Stored by reference from the constructor, so changes made here and by the caller affect the
     * same list.
     */
    private ArrayList<Blogs> blogsArrayList;

    private SocialDataFetcher socialDataFetcher;

    /**
     * Picks the row layout in onCreateViewHolder: the home-page grid layout when true, the
     * standard grid layout otherwise.
     */
    private boolean isHome=false;

    /**
     * Read once in the holder constructor to build its social view, so it must be set before
     * holders are created. onBindViewHolder passes whatever social view was built, which is null
     * if the strip was not yet set.
     */
    SocialStripeBlogs socialStripeBlogs;

    public void setSocialStripeBlogs(SocialStripeBlogs socialStripeBlogs) {
        this.socialStripeBlogs = socialStripeBlogs;
    }


    public HomePageChildAdaptor(Context con, ArrayList<Blogs> blogsArrayList, boolean isHome) {
        this.context = con;
        this.blogsArrayList = blogsArrayList;
        this.socialDataFetcher = new SocialDataFetcher(con);
        this.isHome=isHome;

    }


    /**
     * Redraws every row after the list has been changed without a range notification.
     */
    public void setdataRefreshed(){
        notifyDataSetChanged();
    }


    /**
     * Appends the items and notifies the range they occupy, starting at the previous list size.
     */
    public void addToList(ArrayList<Blogs> blogsList,String page){
        int start = this.blogsArrayList.size();
        this.blogsArrayList.addAll(blogsList);
        // Worked example: with 10 items and 5 new ones, start is 10 and positions 10 to 14 are
        // reported as inserted.
        notifyItemRangeInserted(start,blogsList.size());
    }




    /**
     * True while the last list element is the placeholder added by showLoading. getItemViewType
     * and onBindViewHolder use it to treat that position as the loading row.
     */
    private boolean isShowLoading;


    public void showLoading(){
        isShowLoading=true;
        // The empty Blogs occupies a real list slot, so getItemCount includes the loading row and
        // its position is size minus one.
        blogsArrayList.add(new Blogs());
        notifyItemInserted(blogsArrayList.size()-1);
    }

    public void removeLoading(){
        isShowLoading=false;
        // Removes whatever element is last, on the assumption that it is the placeholder. After
        // removal the size equals the placeholder's old index, which is why size() is notified.
        // For example, a size of 11 with the placeholder at 10 drops to 10, and position 10 is
        // reported as removed.
        blogsArrayList.remove(blogsArrayList.size()-1);
        notifyItemRemoved(blogsArrayList.size());
    }

    /**
     * getItemViewType returns -1 for the loading row and the adapter position otherwise.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,int viewType) {


        if(viewType==-1){
            View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lazy_progress,viewGroup,false);
            return new LoadingViewHolder(view);
        }



        if((isHome)){


            View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_page_child_row_new_grid_homepage,viewGroup,false);

            return new HomePageChildViewHolder(view);
        }
        else{

            View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_page_child_row_new_grid,viewGroup,false);

            return new HomePageChildViewHolder(view);
        }



    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int pos) {
        mevoBlogManager=new MevoBlogManager(context);
        // The loading row has no data to bind, so it is left as inflated.
        if(isShowLoading && pos==blogsArrayList.size()-1){

        }
        else {
            HomePageChildViewHolder myViewHolder = null;
            try {
                myViewHolder = (HomePageChildViewHolder) viewHolder;
            } catch (ClassCastException ex) {

            }


                    // Captured as final so the click listeners set below refer to this bind's
                    // post.
                    final Blogs blog = blogsArrayList.get(pos);
                    myViewHolder.rootLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            System.out.println("HomePageChildAdaptor.onClick 11111 ");
                            Intent intent = new Intent(context, MevoBlogDescriptionActivity.class);
                            // The whole post is sent under blog_list_key, so Blogs has to be
                            // Parcelable or Serializable for this putExtra call to compile.
                            intent.putExtra("blog_list_key", blog);
                            context.startActivity(intent);

                        }
                    });
                        myViewHolder.title.setText(blog.blogTitle);
                        if (BlogUtility.isValid(blog.blogDate))
                            myViewHolder.date.setText(BlogUtility.parseDateToddMMyyyy(blog.blogDate));
                        // Jsoup parses the HTML and text() keeps only its text content, so markup
                        // never reaches the TextView.
                        if (BlogUtility.isValid(blog.fullDescription))
                            myViewHolder.description.setText(Jsoup.parse(blog.fullDescription).text());
                        // Clears chips from an earlier bind before adding this post's tags, so
                        // chips do not pile up.
                        myViewHolder.tag_linear.removeAllViews();
                        if (BlogUtility.isValid(blog.tag)) {

                            // tag and tag_id are read as parallel comma-separated lists, so the
                            // chip at index i uses the id at index i. For example, tags
                            // "java,android" with ids "3,7" make the "android" chip open id 7.
                            final String tag_array[]=blog.tag.split(",");
                            for (int i = 0; i < tag_array.length; i++) {

                                View view = LayoutInflater.from(context).inflate(R.layout.card_text, null);
                                final TextView textView = (TextView) view.findViewById(R.id.customtext_tag1);
                                // The chip text is padded with a space on each side, and that
                                // padded text is what a tag click passes on as the list title.
                                textView.setText(" " + tag_array [i] + " ");
                                myViewHolder.tag_linear.addView(view);

                                // Copied into a final local so each anonymous listener keeps its
                                // own chip index.
                                final int position = i;

                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        tag_ID = null;
                                        if (BlogUtility.isValid(blog.tag_id)) {

                                            tag_ID = blog.tag_id.split(",");


                                        }
                                        String id = blog.tag;

                                        System.out.println("HomePageChildAdaptor.onClickksj     " + tag_ID);


                                        // Returns without action when the post has no ids or fewer
                                        // ids than tags. For example, tags "a,b,c" with ids "1,2"
                                        // make the third chip do nothing.
                                        if (tag_ID == null || position >= tag_ID.length) {
                                            return;
                                        }
                                        mevoBlogManager.callMevoBlogListActivity("tag", "NA", tag_ID[position], "NA", textView.getText().toString());


                                    }
                                });





                            }
                        }
                        // Set again below with the author address appended, and that later value
                        // is the one shown.
                        myViewHolder.author.setText(blog.blogAuthor);

                        // isLiked mirrors the post's favourite flag so the holder records which
                        // icon it currently shows.
                        if (blog.isFavourite) {
                            myViewHolder.favourite.setImageResource(R.drawable.like_s);
                            myViewHolder.isLiked = true;
                        } else {
                            myViewHolder.favourite.setImageResource(R.drawable.like);
                            myViewHolder.isLiked = false;
                        }

                        System.out.println("HomePageChildAdaptor.onBindViewHolder data check " +  blog.author_address+ " s s " + blog.noOfComments);

                        if (BlogUtility.isValid(blog.gridImage)) {
                            makeImageRequest(myViewHolder.blogImage, blog.bannerImage,context);
                        }


                        myViewHolder.author.setText(blog.blogAuthor + "(" + blog.author_address + ")");
                        try {
                            myViewHolder.comments.setText(blog.noOfComments + " Comments");
                        } catch (Exception e) {

                        }

                        if (BlogUtility.isValid(blog.author_image)) {
                            Picasso.with(context).load(blog.author_image).into(myViewHolder.authorIcon);
                        }

                        // The social strip is bound by adapter position rather than by post.
                        if (socialStripeBlogs != null) {
                            socialStripeBlogs.onBindView(myViewHolder.social, pos);

                        }
        }
    }
    /**
     * Loads with NetworkPolicy.OFFLINE first, so only the local cache is tried. Only if that fails
     * is the image fetched from the network with NO_CACHE. stableKey uses the URL as the cache
     * key, and each success invalidates that URL's in-memory entry.
     */
    public void makeImageRequest(final ImageView content_image, final String imageUrl,final Context context){

        Picasso.with(context)
                .load(imageUrl)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .stableKey(imageUrl)
                .into(content_image, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.v("Picasso","fetch image success in first time.");
                        Picasso.with(context).invalidate(imageUrl);
                        // Only the cached load makes the view visible; the network retry leaves
                        // visibility unchanged.
                        content_image.setVisibility(View.VISIBLE);


                    }

                    @Override
                    public void onError() {
                        Log.v("Picasso","Could not fetch image in first time...");
                        Picasso.with(context).load(imageUrl).networkPolicy(NetworkPolicy.NO_CACHE).stableKey(imageUrl).into(content_image, new Callback() {
                            @Override
                            public void onSuccess() {
                                Log.v("Picasso","fetch image success in try again.");
                                Picasso.with(context).invalidate(imageUrl);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }


                });
    }


    /**
     * Holds one post row's views. The social view is built once here, not on each bind.
     */
    class HomePageChildViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView author;
        TextView date;
        TextView description;
        TextView comments;
        ImageView blogImage;
        ImageView authorIcon;
        ImageView favourite;
        boolean isLiked;
        LinearLayout socialLinear;
        LinearLayout rootLl;
        FlowLayout tag_linear;
        Social social;


        public HomePageChildViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);

            this.description = itemView.findViewById(R.id.description);

            this.author = itemView.findViewById(R.id.author);
            try {
                this.comments = itemView.findViewById(R.id.comments);

            } catch (Exception e) {
                e.printStackTrace();
            }

            this.date = itemView.findViewById(R.id.date);
            this.blogImage = itemView.findViewById(R.id.blogImage);
            this.authorIcon = itemView.findViewById(R.id.authorIcon);
            this.favourite = itemView.findViewById(R.id.favourite);
            this.rootLl = (LinearLayout) itemView.findViewById(R.id.rootLl);
            this.tag_linear = (FlowLayout) itemView.findViewById(R.id.tag_linear);
            this.socialLinear = (LinearLayout) itemView.findViewById(R.id.social_linear);
            if (socialStripeBlogs != null) {
                this.social = socialStripeBlogs.onCreateView(socialLinear);
            }

            this.tag_linear.setMaxLines(1);


        }

    }



    @Override
    public int getItemCount() {
        // While the loading row is shown, the count includes the placeholder.
        return blogsArrayList.size();
    }


    /**
     * Every position gets its own view type, so holders are never shared between positions, and
     * onCreateViewHolder receives the position as its viewType. The loading row gets -1.
     */
    @Override
    public int getItemViewType(int position) {
        if (isShowLoading && position == blogsArrayList.size() - 1) {
            return -1;
        }
        return position;
    }



    //Loading View
    class LoadingViewHolder extends RecyclerView.ViewHolder {

        /**
         * Keeps the inflated progress row itself; no data is ever bound to it.
         */
        View line;


        public LoadingViewHolder(View itemView) {
            super(itemView);
            this.line=itemView;
        }
    }

}
