/*
 * Shows author profiles as tappable cards with name, email, blog count, join date and time since
 * the last post. Tapping a card opens MevoAuthorDescription with that profile. getItemViewType
 * returns the position, so each position gets its own holder and onCreateViewHolder receives that
 * position as i. onCreateViewHolder uses it to start the profile icon load when the holder is
 * created, not in onBindViewHolder.
 */
package com.example.mevoblogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenririx.app.bean.incoming.Profiles;
import com.fenririx.app.blogutil.BlogUtility;
import com.fenririx.app.blogutil.RoundedImageView;
import com.fenririx.app.imageutil.ImageUtility;

import java.util.ArrayList;

public class MevoAuthorAdaptor extends RecyclerView.Adapter<MevoAuthorAdaptor.MevoAuthorViewHolder> {

    private Context context;
    private ArrayList<Profiles> profiles;

    public MevoAuthorAdaptor(Context con, ArrayList<Profiles> profiles) {
        this.context = con;
        this.profiles = profiles;
    }

    @Override
    public MevoAuthorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.blog_author_new, viewGroup, false);
        // Reads the icon size in pixels from the profile_icon dimension, then truncates it to int
        // for both width and height.
        float px=context.getResources().getDimension(R.dimen.profile_icon);
        MevoAuthorViewHolder vh = new MevoAuthorViewHolder(view);
        ImageUtility imageUtility = ImageUtility.getInstance();
        // i is the view type, which equals the position because of getItemViewType. The icon is
        // requested only when profile_icon is non-null, with dummy_profile passed as the drawable
        // argument.
        if (profiles.get(i).profile_icon != null)
            imageUtility.makeImageRequest(context,vh.profile_image,R.drawable.dummy_profile,profiles.get(i).profile_icon,(int)px,(int)px);





        return vh;
    }

    @Override
    public void onBindViewHolder(MevoAuthorViewHolder mevoAuthorViewHolder, int position) {
        System.out.println("ProfileAdaptor.onBindViewHolder position " + position);
        // The typeface is loaded from assets again on every bind.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
        final Profiles profile = profiles.get(position);
        mevoAuthorViewHolder.name.setTypeface(face);
        mevoAuthorViewHolder.name.setText(profile.profile_name + " " + profile.lastname);
        // Tags the image view with its adapter position.
        mevoAuthorViewHolder.profile_image.setTag(position);

        mevoAuthorViewHolder.author_email.setText(profile.email);
        mevoAuthorViewHolder.author_gender.setText(profile.no_of_blogs);

        String date;
        try {
            // Keeps the first ten characters, which is the yyyy-MM-dd part of a timestamp in that
            // form. A null or shorter value throws; the exception is caught, and the field keeps
            // whatever text it had.
            date = profile.memberSince.substring(0, 10);
            mevoAuthorViewHolder.joined_on.setText(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mevoAuthorViewHolder.lastPost.setText(BlogUtility.getTimeAgo(profile.last_post_time));

        mevoAuthorViewHolder.profileMainLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MevoAuthorDescription.class);
                // Sends both the id and the whole profile, so Profiles has to be Parcelable or
                // Serializable for this putExtra call to compile.
                intent.putExtra("profileId", profile.profile_id);
                intent.putExtra("profile", profile);
                context.startActivity(intent);

            }
        });



    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }



    public class MevoAuthorViewHolder extends RecyclerView.ViewHolder {
        TextView name, lastPost, author_email, author_gender, noOfBlogs, joined_on;

        LinearLayout profileMainLinearLayout;
        RoundedImageView profile_image;

        public MevoAuthorViewHolder(View itemView) {
            super(itemView);

            profileMainLinearLayout = (LinearLayout) itemView.findViewById(R.id.profileMainLinearLayout);
            name = (TextView) itemView.findViewById(R.id.name);
            lastPost = (TextView) itemView.findViewById(R.id.lastPost);
            author_email = (TextView) itemView.findViewById(R.id.author_email);
            author_gender = (TextView) itemView.findViewById(R.id.author_gender);
            noOfBlogs = (TextView) itemView.findViewById(R.id.noOfBlogs);
            joined_on = (TextView) itemView.findViewById(R.id.joined_on);


            profile_image = (RoundedImageView) itemView.findViewById(R.id.profile_image);


        }
    }
}
