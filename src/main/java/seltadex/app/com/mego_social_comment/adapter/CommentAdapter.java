/*
 * Binds comment rows: avatar, name, relative time, Base64-decoded text, an optional attached image
 * and a nested list of replies. The fromblog flag, fixed at construction, picks both the row
 * layout and the social-strip class, and onBindViewHolder casts the strip by the same flag.
 * Tapping the name or avatar opens StandAloneProfile with the comment's user id, name and picture
 * URL. Tapping the image opens PostActivity. A long press passes the row index to the
 * ClickListener for deletion.
 */
package seltadex.app.com.mego_social_comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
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

import com.romainpiel.shimmer.Shimmer;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import seltadex.app.com.mego_social_comment.R;
import seltadex.app.com.mego_social_comment.activity.PostActivity;
import seltadex.app.com.mego_social_comment.activity.StandAloneProfile;
import seltadex.app.com.mego_social_comment.listener.ClickListener;
import seltadex.app.com.mego_social_comment.server.Incoming.CommentResponse;
import seltadex.app.com.mego_social_comment.utility.CommentReplyBlogSocialStrip;
import seltadex.app.com.mego_social_comment.utility.CommentReplySocialStrip;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyViewHolder> {
    Context context;
    ArrayList<CommentResponse> comment_responseArrayList;
    Boolean selectedLike;
    Boolean selectedAbuse;
    ClickListener listener;
    String cubeid;
    Boolean userValid, fromblog;
    /**
     * Cancelled at the start of every bind.
     */
    Shimmer shimmer;

    public CommentAdapter(Context context, ArrayList<CommentResponse> comment_responseArrayList,
                          ClickListener listener, boolean userValid, String cubeid, boolean fromblog) {
        this.cubeid = cubeid;
        this.context = context;
        this.comment_responseArrayList = comment_responseArrayList;
        this.listener = listener;
        this.userValid = userValid;
        shimmer = new Shimmer();
        this.fromblog = fromblog;
    }

    @Override
    public CommentAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        // fromblog also decides which strip class MyViewHolder creates, so the layout and the
        // strip always match.
        if (fromblog)
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycle_blogcomment_page, parent, false);
        else
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycle_comment_page, parent, false);


        return new CommentAdapter.MyViewHolder(v);
    }

    private void showPicture(int position) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra("postPic", comment_responseArrayList.get(position).image);
        intent.putExtra("userName", comment_responseArrayList.get(position).getUsername());
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        if (shimmer != null)
            shimmer.cancel();

        // "NA" means no avatar. Cancelling any pending Picasso load stops a recycled row's old
        // request from later replacing the default image.
        if (comment_responseArrayList.get(position).getProfilePicUrl().equals("NA")) {
            Picasso.with(context).cancelRequest(holder.profile_pic);
            holder.profile_pic.setImageResource(R.drawable.social_user);
        } else
            Picasso.with(context).load(comment_responseArrayList.get(position).getProfilePicUrl()).into(holder.profile_pic);

        // An empty name is shown as "NA".
        if (comment_responseArrayList.get(position).getUsername().equals("")) {
            holder.user_name.setText("NA");
        } else {
            holder.user_name.setText(comment_responseArrayList.get(position).getUsername());
        }

        // "NA" means the comment has no image. Otherwise the spinner shows until the load
        // succeeds, and a failed load hides the whole image frame.
        if (comment_responseArrayList.get(position).image.equals("NA"))
            holder.frameOfImage.setVisibility(View.GONE);
        else {

            holder.frameOfImage.setVisibility(View.VISIBLE);
            holder.progressImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(comment_responseArrayList.get(position).image).into(holder.image, new Callback() {

                @Override
                public void onSuccess() {

                    holder.progressImage.setVisibility(View.GONE);

                }

                @Override
                public void onError() {
                    holder.frameOfImage.setVisibility(View.GONE);
                }
            });

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicture(position);
                }
            });
        }


        // Comment time comes in seconds and is turned into milliseconds, for example 1500 becomes
        // 1,500,000. The 1000L keeps the product in long arithmetic.
        long time = comment_responseArrayList.get(position).getCommentTime() * 1000L;

        String stringtime = DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE).toString();
        // Splits at the last comma and inserts " at", lower-casing the rest, so text of the form
        // "A, B" becomes "A at b". With no comma the string is left as it is.
        int i = stringtime.lastIndexOf(',');
        if (i != -1) {
            String begin = stringtime.substring(0, i);
            String end = stringtime.substring(i + 1, stringtime.length()).toLowerCase();
            stringtime = begin + " at" + end;
        }
        holder.time.setText(stringtime);
        holder.time.setText(DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE));
        try {
            String comments = comment_responseArrayList.get(position).getComment();
            // The comment is stored as Base64 of UTF-8 bytes and is decoded before display. Only
            // UnsupportedEncodingException is caught here.
            byte[] data = Base64.decode(comments, Base64.DEFAULT);
            String text = new String(data, "UTF-8");
            holder.commented.setText(text);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // findViewById returns null when the inflated layout has no replyrecycler, hence the null
        // checks. Each bind with replies builds a new ReplyAdapter with the same listener and
        // flags.
        if ((comment_responseArrayList.get(position).replies != null) && (!comment_responseArrayList.get(position).replies.isEmpty()) && holder.recyclerview != null) {
            holder.recyclerview.setVisibility(View.VISIBLE);
            holder.recyclerview.setLayoutManager(new LinearLayoutManager(context));
            holder.recyclerview.setAdapter(new ReplyAdapter(context, comment_responseArrayList.get(position).replies, listener, userValid, fromblog));
        } else if (holder.recyclerview != null) {
            holder.recyclerview.setVisibility(View.GONE);
            // Clears the adapter so a recycled row does not keep the replies of an earlier
            // comment.
            holder.recyclerview.setAdapter(null);
        }

        // The row index captured at this bind is passed with the "comment" type. Returning true
        // consumes the long press.
        holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongPressDelete(position, "comment");
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                return true;
            }
        });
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
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The strip was created with the same fromblog value, so this cast matches the stored
        // object's class.
        if (fromblog)
            ((CommentReplyBlogSocialStrip) holder.commentReplySocialStrip).setView(comment_responseArrayList.get(position), cubeid, position);
        else
            ((CommentReplySocialStrip) holder.commentReplySocialStrip).setView(comment_responseArrayList.get(position), cubeid, position);

    }

    /**
     * Uses the extra keys StandAloneProfile reads in onCreate. The picture URL may be "NA", which
     * that screen shows as the default image.
     */
    private void openProfile(int position) {
        Intent intent = new Intent(context, StandAloneProfile.class);
        intent.putExtra("profileId", comment_responseArrayList.get(position).getUserid());
        intent.putExtra("userName", comment_responseArrayList.get(position).getUsername());
        intent.putExtra("profilepicUrl", comment_responseArrayList.get(position).getProfilePicUrl());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return comment_responseArrayList.size();
    }

    /**
     * Only swaps the list reference. The caller must still call a notify method for the rows to
     * redraw.
     */
    public void setList(ArrayList<CommentResponse> comment_responseArrayList) {
        System.out.println("CustomAdapter.setList check value "
                + comment_responseArrayList.size());
        this.comment_responseArrayList = comment_responseArrayList;
    }

    private void showComment(int position) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra("commentsData", comment_responseArrayList.get(position));
        intent.putExtra("cubeid", cubeid);
        intent.putExtra("userapplicable", userValid);
        context.startActivity(intent);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView profile_pic;
        TextView user_name, time;
        EmojiconTextView commented;
        View cardView, frameOfImage, progressImage;
        ImageView image;
        LinearLayout sociaLayout;
        RecyclerView recyclerview;
        /**
         * Holds either strip type, depending on fromblog. It is typed Object and cast when bound.
         */
        Object commentReplySocialStrip;
        View view;

        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            // A font is loaded from assets for each holder created.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "font/FiraSans-Regular.ttf");
            profile_pic = (ImageView) itemView.findViewById(R.id.profile_pic);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            user_name.setTypeface(font);
            time = (TextView) itemView.findViewById(R.id.time);
            time.setTypeface(font);
            commented = (EmojiconTextView) itemView.findViewById(R.id.commented);
            commented.setTypeface(font);
            cardView = itemView.findViewById(R.id.card_comment);
            frameOfImage = itemView.findViewById(R.id.frame_img);
            progressImage = itemView.findViewById(R.id.imageisuploading);
            image = (ImageView) itemView.findViewById(R.id.image);
            sociaLayout = (LinearLayout) itemView.findViewById(R.id.social_layout);
            recyclerview = (RecyclerView) itemView.findViewById(R.id.replyrecycler);
            // The blog strip also receives the ClickListener, while the plain strip is built
            // without it.
            if (fromblog)
                commentReplySocialStrip = new CommentReplyBlogSocialStrip(context, userValid, sociaLayout, listener);
            else
                commentReplySocialStrip = new CommentReplySocialStrip(context, userValid, sociaLayout);

        }
    }
}
