/*
 * Shows a feed of standalone posts. Display fields come from a DataStandaloneConfig list, and
 * social strip data comes from the PostMetaData list held by the base class. Both lists are
 * indexed by the same position, while getItemCount follows only the config list. Each bind lets
 * super draw the strip, then fills in name, check-in, time, avatar, Base64 text and optional image
 * through small setters. The favourite toggle and the delete action forward the row position to
 * ReqFav. Edit starts StandAloneCreatePost for a result with code 101. The owner menu appears only
 * on rows whose user_id equals the stored token key.
 */
package seltadex.app.com.mego_social_comment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.PopupMenu;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUser;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import seltadex.app.com.mego_social_comment.R;
import seltadex.app.com.mego_social_comment.activity.PostActivity;
import seltadex.app.com.mego_social_comment.activity.StandAloneCreatePost;
import seltadex.app.com.mego_social_comment.activity.StandAloneProfile;
import seltadex.app.com.mego_social_comment.listener.ReqFav;
import seltadex.app.com.mego_social_comment.server.Incoming.DataStandaloneConfig;
import seltadex.app.com.mego_social_comment.server.Incoming.PostMetaData;
import seltadex.app.com.mego_social_comment.utility.UserDetail;

public class StandAloneAdapter extends SocialAdapterAPI<StandAloneAdapter.Viewholder> {

    Context context;
    ArrayList<DataStandaloneConfig> dataStandalone;
    /**
     * Compared with each post's user_id to decide whether the row gets owner controls.
     */
    String tokenkey;
    /**
     * Receives favourite toggles and delete requests, each keyed by adapter position.
     */
    ReqFav reqFav;

    public StandAloneAdapter(ArrayList<DataStandaloneConfig> dataStandalone, ReqFav reqFav, Context context, ArrayList<PostMetaData> postMetaData) {
        super(context, postMetaData);
        this.dataStandalone = dataStandalone;
        this.context = context;
        this.reqFav = reqFav;
        // The token key is read once here, so a later change in the stored preference is not seen
        // by this adapter.
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
        tokenkey = authorisedPreference.getTokenKey();

    }

    /**
     * Calls setSocialView last so the base bind always finds a strip to draw into.
     */
    public class Viewholder extends ParentViewHolder {
        View view;
        TextView name, post, time, checkIn;
        ImageView profilepic, fav, picpost, delete;
        FrameLayout frmImg;
        LinearLayout sociaLayout;
        LinearLayout progressLayout;

        public Viewholder(View view) {
            super(view);
            this.view = view;
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/FiraSans-Regular.ttf");
            name = (TextView) view.findViewById(R.id.user_name_post);
            name.setTypeface(typeface);
            delete = (ImageView) view.findViewById(R.id.delete);
            progressLayout = (LinearLayout) view.findViewById(R.id.imageisuploading);
            time = (TextView) view.findViewById(R.id.time_post);
            time.setTypeface(typeface);
            fav = (ImageView) view.findViewById(R.id.favourite);
            // A config value of "false", in any case, hides the favourite button for every holder.
            // This is decided once at creation, and bind never shows it again.
            if (socialDataSupplier.getConfigData().getIsFavorite().equalsIgnoreCase("false")) {
                fav.setVisibility(View.GONE);
            }
            checkIn = (TextView) view.findViewById(R.id.checkIn_post);
            checkIn.setTypeface(typeface);
            post = (TextView) view.findViewById(R.id.post);
            post.setTypeface(typeface);
            frmImg = (FrameLayout) view.findViewById(R.id.img_frm);
            picpost = (ImageView) view.findViewById(R.id.image_post);
            profilepic = (ImageView) view.findViewById(R.id.user_profile_pic);
            sociaLayout = (LinearLayout) view.findViewById(R.id.social);
            setSocialView(sociaLayout);
        }
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_standalone_post, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(final Viewholder holder, final int position) {
        // Super runs first, drawing the social strip from postMetaData at the same position.
        super.onBindViewHolder(holder, position);
        holder.name.setText(dataStandalone.get(position).getUserName());
        setCheckIn(holder, position);
        setPostTime(holder, position);
        setProfilePic(holder, position);
        setPostText(holder, position);
        setPostImage(holder, position);
        setFavourite(holder, position);
        // The delete button and its menu listener are only set up for the owner's own posts. Every
        // other row hides the button.
        if (tokenkey.equals(dataStandalone.get(position).user_id)) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu(holder.delete, position);
                }
            });

        } else {
            holder.delete.setVisibility(View.GONE);
        }

        // Icon, request and local flag change together. For example, a post not yet favourited
        // shows fav_se, sends reqForFav(position, 1), then has its flag flipped to true, so the
        // next tap sends 0.
        holder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userApplicable) {
                    if (dataStandalone.get(position).getIsFavourite()) {
                        holder.fav.setImageResource(R.drawable.fav_un);
                        reqFav.reqForFav(position, 0);
                    } else {
                        holder.fav.setImageResource(R.drawable.fav_se);
                        reqFav.reqForFav(position, 1);
                    }
                    dataStandalone.get(position).setFavourite(!dataStandalone.get(position).getIsFavourite());
                } else {
                    // When the user is not applicable, the toggle calls MegoUser.sync() and leaves
                    // both the icon and the flag unchanged.
                    MegoUser.sync();
                }
            }
        });

        holder.profilepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProfile(position);
            }
        });
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProfile(position);
            }
        });
        holder.profilepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProfile(position);
            }
        });
        // Tapping either the text or the image opens the full post.
        holder.post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPost(position);
            }
        });
        holder.picpost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPost(position);
            }
        });

    }

    /**
     * Passes the post author's id, name and avatar URL to the profile screen.
     */
    private void showProfile(int position) {
        Intent intentOpenProfile = new Intent(context, StandAloneProfile.class);
        intentOpenProfile.putExtra("profileId", dataStandalone.get(position).user_id);
        intentOpenProfile.putExtra("userName", dataStandalone.get(position).getUserName());
        intentOpenProfile.putExtra("profilepicUrl", dataStandalone.get(position).getUserPicURL());
        context.startActivity(intentOpenProfile);

    }

    /**
     * Passes the raw stored values, meaning the still-encoded text and the epoch-seconds time
     * string, together with this row's PostMetaData and the current userApplicable.
     */
    private void showPost(int position) {
        Intent intentOpenPost = new Intent(context, PostActivity.class);
        intentOpenPost.putExtra("profileId", dataStandalone.get(position).user_id);
        intentOpenPost.putExtra("userName", dataStandalone.get(position).getUserName());
        intentOpenPost.putExtra("profilepicUrl", dataStandalone.get(position).getUserPicURL());
        intentOpenPost.putExtra("postText", dataStandalone.get(position).getPostText());
        intentOpenPost.putExtra("timeText", dataStandalone.get(position).getTime());
        intentOpenPost.putExtra("postPic", dataStandalone.get(position).getPostPicURL());
        intentOpenPost.putExtra("postMetaData", postMetaData.get(position));
        intentOpenPost.putExtra("userapplicable", userApplicable);
        context.startActivity(intentOpenPost);
    }

    /**
     * Redraws the icon from the stored flag on every bind, so recycled rows reflect toggles made
     * by earlier clicks.
     */
    private void setFavourite(Viewholder holder, int position) {
        if (!dataStandalone.get(position).getIsFavourite()) {
            holder.fav.setImageResource(R.drawable.fav_un);
        } else {
            holder.fav.setImageResource(R.drawable.fav_se);
        }
    }

    private void setPostImage(final Viewholder holder, int position) {
        String postPic = dataStandalone.get(position).getPostPicURL();
        // A null, "NA" (any case) or blank URL after trimming hides the image frame.
        if (postPic == null || postPic.trim().equalsIgnoreCase("NA") || postPic.trim().equalsIgnoreCase("")) {
            holder.frmImg.setVisibility(View.GONE);
        } else {
            holder.frmImg.setVisibility(View.VISIBLE);
            holder.progressLayout.setVisibility(View.VISIBLE);
            // Both outcomes hide the spinner. On error the frame stays visible, unlike in the
            // reply rows.
            Picasso.with(context)
                    .load(postPic)

                    .into(holder.picpost, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.progressLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.progressLayout.setVisibility(View.GONE);
                        }

                    });
        }
    }

    /**
     * Decodes Base64 text as UTF-8 and caps it at 107 characters. For example, a 150-character
     * message shows its first 107 characters plus "...", 110 characters in all.
     */
    private void setPostText(Viewholder holder, int position) {
        try {
            String message = dataStandalone.get(position).getPostText();
            byte[] data = Base64.decode(message, Base64.DEFAULT);
            message = new String(data, "UTF-8");
            if (message.length() > 107) {
                message = message.substring(0, 107) + "...";
            }
            holder.post.setText(message);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
    }

    /**
     * "NA" means no picture. The pending Picasso load is cancelled so it cannot overwrite the
     * view, then the name and view are handed to UserDetail.generateCircleBitmap.
     */
    private void setProfilePic(Viewholder holder, int position) {
        if (!dataStandalone.get(position).getUserPicURL().equals("NA")) {
            Picasso.with(context).load(dataStandalone.get(position).getUserPicURL()).into(holder.profilepic);
        } else {
            Picasso.with(context).cancelRequest(holder.profilepic);
            UserDetail.generateCircleBitmap(context, dataStandalone.get(position).getUserName(), holder.profilepic);
        }
    }

    /**
     * Same rewrite as in the reply rows: epoch seconds times 1000, then the last comma becomes "
     * at" and the rest is lower-cased. Non-numeric time text makes parseLong throw.
     */
    private void setPostTime(Viewholder holder, int position) {
        String date = DateUtils.getRelativeTimeSpanString(Long.parseLong(dataStandalone.get(position).getTime()) * 1000,
                System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS,
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE).toString();
        int pos = date.lastIndexOf(',');
        if (pos != -1) {
            String front = date.substring(0, pos);
            front = front + " at" + date.substring(pos + 1, date.length()).toLowerCase();
            date = front;
        }
        holder.time.setText(date);
    }

    private void setCheckIn(Viewholder holder, int position) {
        String checkin = dataStandalone.get(position).getLocation_name();
        // A null, "NULL" (any case) or empty location clears and hides the check-in line.
        if (checkin == null || checkin.equalsIgnoreCase("NULL") || checkin.equalsIgnoreCase("")) {
            holder.checkIn.setText("");
            holder.checkIn.setVisibility(View.GONE);
        } else {
            holder.checkIn.setVisibility(View.VISIBLE);
            holder.checkIn.setText(checkin);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows dataStandalone alone, and the base bind expects postMetaData to be at
        // least this long.
        return dataStandalone.size();
    }

    /**
     * Builds the owner's popup from R.menu.button_menu, and only the listener set after show() is
     * in effect.
     */
    public void showMenu(View view, final int position) {

        final PopupMenu popup = new PopupMenu(context, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {

                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.button_menu, popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                // Delete forwards the position to ReqFav. Edit passes the stored, still-encoded
                // post fields and needs the context to be an Activity for startActivityForResult.
                // Any item returns true as handled.
                if (item.getItemId() == R.id.delete) {
                    reqFav.delete(position);
                } else if (item.getItemId() == R.id.edit) {
                    popup.dismiss();
                    Intent intentOpenPost = new Intent(context, StandAloneCreatePost.class);
                    intentOpenPost.putExtra("name", dataStandalone.get(position).getUserName());
                    intentOpenPost.putExtra("profilepicUrl", dataStandalone.get(position).getUserPicURL());
                    intentOpenPost.putExtra("postId", dataStandalone.get(position).getPostID());
                    intentOpenPost.putExtra("postPic", dataStandalone.get(position).getPostPicURL());
                    intentOpenPost.putExtra("postText", dataStandalone.get(position).getPostText());
                    intentOpenPost.putExtra("postCheck_in", dataStandalone.get(position).getLocation_name());

                    ((Activity) context).startActivityForResult(intentOpenPost, 101);
                }

                return true;
            }
        });


    }

    /**
     * Replaces both lists together so their positions stay aligned. No notify method is called
     * here.
     */
    public void setlist(ArrayList<DataStandaloneConfig> dataStandalone, ArrayList<PostMetaData> postMetaData) {
        this.dataStandalone = dataStandalone;
        this.postMetaData = postMetaData;
    }
}
