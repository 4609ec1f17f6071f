/*
 * Binds a list of CommentReplyResponse records to RecyclerView rows. Each row shows an avatar, the
 * user name in upper case, a relative time, the reply text decoded from Base64 as UTF-8, and an
 * optional attached image. The fromblog flag chooses the row layout in onCreateViewHolder and the
 * social strip type each holder builds. onBindViewHolder casts the stored strip back using the
 * same flag, so the flag must stay fixed once holders exist. Taps on the name or avatar open
 * StandAloneProfile, and a tap on the image opens PostActivity. A long press on the text reports
 * the position to the ClickListener as a delete request.
 */
package seltadex.app.com.mego_social_comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import seltadex.app.com.mego_social_comment.R;
import seltadex.app.com.mego_social_comment.activity.PostActivity;
import seltadex.app.com.mego_social_comment.activity.StandAloneProfile;
import seltadex.app.com.mego_social_comment.listener.ClickListener;
import seltadex.app.com.mego_social_comment.server.Incoming.CommentReplyResponse;
import seltadex.app.com.mego_social_comment.utility.CommentReplyBlogSocialStrip;
import seltadex.app.com.mego_social_comment.utility.CommentReplySocialStrip;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.MyViewHolder> {
    /**
     * Backing list indexed by adapter position. It is stored by reference, so later edits by the
     * caller show up at the next bind or getItemCount.
     */
    ArrayList<CommentReplyResponse> commentReply_responses;
    ArrayList<String> postid = new ArrayList<String>();
    Context context;
    String cubeid;
    ClickListener listener;
    /**
     * userApplicable is handed to every social strip, and fromblog selects both the layout and the
     * strip class.
     */
    boolean userApplicable, fromblog;

    /**
     * As an inner class it reads the adapter's context, fromblog, userApplicable and listener, so
     * those fields must be set before any holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        EmojiconTextView replied;
        ImageView profile_pic, image;
        TextView user_name, time;
        View frameOfImage, progressImage;
        LinearLayout sociaLayout;
        View view;
        /**
         * Typed as Object because it holds one of two strip classes. Bind casts it back using the
         * same fromblog test that chose it here.
         */
        Object commentReplySocialStrip;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            // The font is loaded from assets each time a holder is created, not once per adapter.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/FiraSans-Regular.ttf");
            profile_pic = (ImageView) view.findViewById(R.id.profile_pic);
            user_name = (TextView) view.findViewById(R.id.user_name);
            user_name.setTypeface(typeface);
            time = (TextView) view.findViewById(R.id.time);
            time.setTypeface(typeface);
            replied = (EmojiconTextView) view.findViewById(R.id.commented);
            replied.setTypeface(typeface);
            image = (ImageView) view.findViewById(R.id.image);
            frameOfImage = view.findViewById(R.id.frame_img);
            progressImage = view.findViewById(R.id.imageisuploading);
            sociaLayout = (LinearLayout) view.findViewById(R.id.social_layout);
            // The strip is built once per holder from the flags as they are now. Rebinding only
            // feeds it new data.
            if (fromblog)
                commentReplySocialStrip = new CommentReplyBlogSocialStrip(context, userApplicable, sociaLayout, listener);
            else
                commentReplySocialStrip = new CommentReplySocialStrip(context, userApplicable, sociaLayout);


        }
    }

    public ReplyAdapter(Context context, ArrayList<CommentReplyResponse> commentReply_response,
                        ClickListener listener, boolean userApplicable, boolean fromblog) {
        this.context = context;
        this.commentReply_responses = commentReply_response;
        this.listener = listener;
        this.userApplicable = userApplicable;
        this.fromblog = fromblog;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The blog layout must still contain every id the holder looks up, or findViewById returns
        // null and the setTypeface calls fail.
        if(fromblog)
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_blogcomment_page, parent, false);
            else
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_reply_page, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // "NA" marks a reply with no avatar. Cancelling first stops a pending Picasso load from
        // this recycled view's earlier binding from overwriting the placeholder.
        if (commentReply_responses.get(position).getProfilePicUrl().equals("NA")) {
            Picasso.with(context).cancelRequest(holder.profile_pic);
            holder.profile_pic.setImageResource(R.drawable.social_user);
        } else {
            Picasso.with(context).load(commentReply_responses.get(position).getProfilePicUrl()).into(holder.profile_pic);
        }
        // An empty user name shows the literal "NA". Any other name is upper-cased.
        if (commentReply_responses.get(position).getUsername().equals("")) {
            holder.user_name.setText("NA");
        } else {
            holder.user_name.setText(commentReply_responses.get(position).getUsername().toUpperCase());
        }

        // The attachment is read from the public image field, and "NA" means there is none.
        if (commentReply_responses.get(position).image.equals("NA")) {
            holder.frameOfImage.setVisibility(View.GONE);
        } else {
            // The spinner is shown while loading. Success hides only the spinner, and an error
            // hides the whole image frame.
            holder.frameOfImage.setVisibility(View.VISIBLE);
            holder.progressImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(commentReply_responses.get(position).image).into(holder.image, new Callback() {
                @Override
                public void onSuccess() {

                    holder.progressImage.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    holder.frameOfImage.setVisibility(View.GONE);

                }
            });
            // The click listener is only attached when an image exists. Otherwise the frame is
            // gone and cannot be tapped.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicture(position);
                }
            });
        }
        // Reply time is a string of epoch seconds, scaled by 1000 to the milliseconds DateUtils
        // expects. Non-numeric text makes Long.valueOf throw.
        String date = DateUtils.getRelativeTimeSpanString(Long.valueOf(commentReply_responses.get(position).getReplyTime()) * 1000,
                System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS,
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE).toString();
        // Only the last comma is rewritten. For example, "Jan 5, 3:40 PM" becomes "Jan 5" + " at"
        // + " 3:40 pm", giving "Jan 5 at 3:40 pm". A string with no comma, such as "5 minutes
        // ago", passes through unchanged.
        int pos = date.lastIndexOf(',');
        if (pos != -1) {
            String front = date.substring(0, pos);
            front = front + " at" + date.substring(pos + 1, date.length()).toLowerCase();
            date = front;
        }
        holder.time.setText(date);
        // Reply text arrives Base64-encoded. The catch only covers the checked exception from the
        // String constructor, and UTF-8 is a charset every Java platform supports.
        try {
            String reply = commentReply_responses.get(position).getReply();
            byte[] data = Base64.decode(reply, Base64.DEFAULT);
            String message = new String(data, "UTF-8");
            holder.replied.setText(message);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Reports the bound position with the "reply" tag. Returning true consumes the long press,
        // so no ordinary click follows it.
        holder.replied.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongPressDelete(position, "reply");
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                return true;
            }
        });

        // The name and avatar both lead to the same profile screen.
        holder.user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(position);
            }
        });


        holder.profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(position);
            }
        });

        // This cast must match the class created in the holder constructor under the same flag.
        if(fromblog)
            ((CommentReplyBlogSocialStrip)holder.commentReplySocialStrip).setReplyView(commentReply_responses.get(position));
        else
            ((CommentReplySocialStrip)holder.commentReplySocialStrip).setReplyView(commentReply_responses.get(position));

    }

    /**
     * Opens PostActivity with only the attachment URL and the user name.
     */
    private void showPicture(int position) {
        Intent intentOpenPost = new Intent(context, PostActivity.class);
        intentOpenPost.putExtra("postPic", commentReply_responses.get(position).image);

        intentOpenPost.putExtra("userName", commentReply_responses.get(position).getUsername());

        context.startActivity(intentOpenPost);
    }

    private void showReply(int position) {
        Intent intentOpenPost = new Intent(context, PostActivity.class);
        intentOpenPost.putExtra("replyData", commentReply_responses.get(position));
        intentOpenPost.putExtra("userapplicable",userApplicable);

        context.startActivity(intentOpenPost);
    }

    /**
     * Passes the replier's id, name and avatar URL, where the avatar URL may be the "NA" marker.
     */
    private void openProfile(int position) {
        Intent intentOpenProfile = new Intent(context, StandAloneProfile.class);
        intentOpenProfile.putExtra("profileId", commentReply_responses.get(position).getUserid());
        intentOpenProfile.putExtra("userName", commentReply_responses.get(position).getUsername());
        intentOpenProfile.putExtra("profilepicUrl", commentReply_responses.get(position).getProfilePicUrl());
        context.startActivity(intentOpenProfile);

    }

    @Override
    public int getItemCount() {

        // The count comes from whichever list was most recently given to the constructor or
        // setList.
        return commentReply_responses.size();
    }

    /**
     * Only swaps the reference and calls no notify method, so the caller must trigger a refresh
     * itself.
     */
    public void setList(ArrayList<CommentReplyResponse> commentReply_response) {
        this.commentReply_responses = commentReply_response;
    }
}
