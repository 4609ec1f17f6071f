/*
 * Renders each like as a row with the user's name and a circular avatar loaded through Picasso;
 * tapping a row opens ProfileActivity for that user. The row's position is written into its
 * clickable layout's tag, and the click listener reads it back to find the entity. One Picasso
 * instance is built lazily and shared by every instance of this adapter.
 */
package com.telvevel.mevo.community;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.LikePostEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.newsfeeder.CircularImageView;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LikeListAdapter extends BaseAdapter {
    private Activity _context;
    LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list, so a list that LikeList
     * refills shows here after notifyDataSetChanged.
     */
    ArrayList<LikePostEntity> list = new ArrayList<LikePostEntity>();
    ImageLoader imageLoader;
    Picasso picasso;
    VolleyClient client;
    private static Picasso sharedPicasso;


    public LikeListAdapter(Activity context, ArrayList<LikePostEntity> entity) {
        _context = context;
        inflater = context.getLayoutInflater();
        list = entity;
        imageLoader = new ImageLoader(context);
        // All adapters share one Picasso with an OkHttp disk cache capped at
        // Integer.MAX_VALUE bytes, about 2 GiB.
        picasso = getSharedPicasso(_context);
    }

    /**
     * Synchronized so that two first calls at once cannot build two instances; building on the
     * application context keeps the shared instance from holding an activity.
     */
    private static synchronized Picasso getSharedPicasso(Activity context) {
        if (sharedPicasso == null) {
            sharedPicasso = new Picasso.Builder(context.getApplicationContext()).downloader(new OkHttpDownloader(context.getApplicationContext(), Integer.MAX_VALUE)).build();
        }
        return sharedPicasso;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // A null view means a fresh row, whose children are looked up into a new holder; otherwise
        // the holder from the tag is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.like_list_format, parent, false);

            holder.image = (CircularImageView) view
                    .findViewById(R.id.circular_image);
            holder.name = (TextView) view.findViewById(R.id.tv_name);
            holder.clickLayout = (RelativeLayout) view
                    .findViewById(R.id.rl_clickLayout);

            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();

        }

        // The position is written on every bind, because a recycled row's layout still carries the
        // tag from its previous position.
        holder.clickLayout.setTag(position);

        holder.name.setText(list.get(position).getUserName());

        // Any exception from the avatar request is printed, and the row keeps its name while the
        // avatar may still show its earlier image.
        try {
            holder.image.setTag(list.get(position).getUserImage());
            // The placeholder shows until the load finishes, and fit with centerCrop scales the
            // image to fill the view's bounds.
            picasso.load(list.get(position).getUserImage()).placeholder(R.drawable.dummy_icon).fit().centerCrop().into(holder.image);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each bind sets a fresh listener, replacing the one left from the row's previous
        // position.
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag holds an Integer, so position 3 becomes the string "3" and parses back
                // to 3.
                int mSelectItem = Integer.parseInt(v.getTag().toString());

                LikePostEntity feed = list.get(mSelectItem);

                Intent profile = new Intent(_context, ProfileActivity.class);
                // The profile screen receives the viewer's own email, the liker's email, the
                // liker's name with a leading space as its title, and the liker's image URL.
                profile.putExtra("from", "profile");
                profile.putExtra("email", UserDetailEntity.getInstance(_context)
                        .getEmail());
                profile.putExtra("FollowerEmail", feed.getUserEmail());
                profile.putExtra("title", " " + feed.getUserName());
                profile.putExtra("image", feed.getUserImage());
                _context.startActivity(profile);
            }
        });

        return view;
    }

    private void makeRequest(String url, String jsonRequest, String tag,
                             boolean isLoading) {
        client.makeRequest(url, jsonRequest, tag, isLoading,
                VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_FETCHING);
    }

    public void setData(ArrayList<LikePostEntity> entity) {
        // Swaps in the new list reference and asks the list to redraw.
        list = entity;
        notifyDataSetChanged();
    }

    /**
     * Caches one row's child views so rebinding skips the lookups.
     */
    static class ViewHolder {
        CircularImageView image;
        TextView name;
        RelativeLayout clickLayout;
    }
}
