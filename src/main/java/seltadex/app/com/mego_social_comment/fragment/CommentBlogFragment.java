/*
 * Shows a blog post's comment section inside a fragment. onCreateView reads the arguments, wires a
 * CommentAdapter to the shared comments list and starts the first fetch. The post button and the
 * adapter's long-press callback send post and delete requests through RestApiController. Every
 * reply comes back to onResponseObtained, which picks its handling by request code, either
 * replaces the list or edits it in place, and then refreshes the count label. The position field
 * carries the row chosen for deletion from the dialog to the delete reply.
 */
package seltadex.app.com.mego_social_comment.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.megouser.MegoUser;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import seltadex.app.com.mego_social_comment.R;
import seltadex.app.com.mego_social_comment.adapter.CommentAdapter;
import seltadex.app.com.mego_social_comment.listener.ClickListener;
import seltadex.app.com.mego_social_comment.listener.Response;
import seltadex.app.com.mego_social_comment.server.Incoming.CommentResponse;
import seltadex.app.com.mego_social_comment.server.Incoming.CommentResponseList;
import seltadex.app.com.mego_social_comment.server.Outgoing.CommentPost;
import seltadex.app.com.mego_social_comment.server.Outgoing.DeleteReplyOrComment;
import seltadex.app.com.mego_social_comment.server.Outgoing.FetchComment;
import seltadex.app.com.mego_social_comment.server.RestApiController;
import seltadex.app.com.mego_social_comment.utility.SocialSDK;

/**
 * The comment section under a blog post: its comments (with blog-style strips), a box to add one,
 * and a long press to delete one. Arguments: "postid" (the blog id), "cubeid" (its category),
 * "userapplicable". Request codes as in CommentActivity: 1 fetch, 2 post, 5 delete.
 */
public class CommentBlogFragment extends Fragment implements Response, ClickListener {

    private String postid;
    private String cubeid;
    private boolean userApplicable;
    /**
     * Starts empty so the adapter has a list before the first fetch. The fetch reply replaces this
     * reference and hands the new list to the adapter, while a post or a delete edits the current
     * list in place.
     */
    private ArrayList<CommentResponse> comments = new ArrayList<>();
    private CommentAdapter adapter;
    private RecyclerView commentList;
    private EmojiconEditText comment;
    private TextView count;
    /**
     * Row index set by the last long press. The delete reply (code 5) removes this index, so it
     * must still point at the same comment when that reply arrives.
     */
    private int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comment_blog_fragment, container, false);
        // Arguments are required: getArguments() returns null when the creator set none, and this
        // line would then throw.
        postid = getArguments().getString("postid");
        cubeid = getArguments().getString("cubeid");
        userApplicable = getArguments().getBoolean("userapplicable", false);
        count = (TextView) view.findViewById(R.id.comment_count);
        comment = (EmojiconEditText) view.findViewById(R.id.comment);
        commentList = (RecyclerView) view.findViewById(R.id.comment_list);
        commentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentList.setNestedScrollingEnabled(false);
        adapter = new CommentAdapter(getActivity(), comments, this, userApplicable, cubeid, true);
        commentList.setAdapter(adapter);
        view.findViewById(R.id.post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postComment();
            }
        });
        // Request code 1 asks for page "0" of the post's comments, with no comment id.
        new RestApiController(getActivity(), this, 1).makemebasedRequest(
                new FetchComment(getActivity(), postid, cubeid, "0", new SocialSDK(getActivity()).getUserid(), null));
        return view;
    }

    /**
     * Like the comment screen: at least 5 characters, and only for a user who may act.
     */
    private void postComment() {
        // A user who may not act is handed to MegoUser.sync() and nothing is posted; the typed
        // text stays in the box.
        if (!userApplicable) {
            MegoUser.sync();
            return;
        }
        String text = comment.getText().toString();
        // Length counts UTF-16 units, so "hello" (5) passes and "hi!" (3) is refused with a toast.
        if (text.length() < 5) {
            Toast.makeText(getActivity(), "Minimum Character Limit is 5 Characters", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The server takes comment text as Base64 of its UTF-8 bytes. With Base64.DEFAULT the
            // output ends with a line break.
            String encoded = Base64.encodeToString(text.getBytes("UTF-8"), Base64.DEFAULT);
            comment.setText("");
            // Request code 2. The empty image string means the comment has no picture.
            new RestApiController(getActivity(), this, 2).makemebasedRequest(new CommentPost(getActivity(), encoded,
                    new SocialSDK(getActivity()).getUserid(), postid, cubeid, ""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void showCount() {
        // The list size is both the quantity that chooses the plural form and the number formatted
        // into it.
        count.setText(getResources().getQuantityString(R.plurals.social_comment_count, comments.size(), comments.size()));
    }

    @Override
    public void onLongPressDelete(final int position, final String type) {
        // Saved in the field because the delete reply, not this dialog, removes the row.
        this.position = position;
        new AlertDialog.Builder(getActivity())
                .setMessage("Delete Comment?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The comment's id fills both the id and the comment_id of the request.
                        // The row is removed only when the reply arrives with code 5.
                        new RestApiController(getActivity(), CommentBlogFragment.this, 5).makemebasedRequest(
                                new DeleteReplyOrComment(getActivity(), new SocialSDK(getActivity()).getUserid(), postid,
                                        cubeid, comments.get(position).getCommentId(),
                                        comments.get(position).getCommentId(), type));
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }

    @Override
    public void onResponseObtained(Object response, int requestCode, boolean isValidated) {
        // Replies can arrive after the fragment is detached. isAdded() guards the getActivity()
        // and getResources() calls made below.
        if (!isAdded()) {
            return;
        }
        Gson gson = new Gson();
        switch (requestCode) {
            case 1:
                // This replaces the list reference, so the adapter must be handed the new list
                // before it is notified.
                comments = gson.fromJson(response.toString(), CommentResponseList.class).getData();
                adapter.setList(comments);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                // The stored comment sits under the reply's "data" object. Inserting it at index 0
                // keeps the newest-first order of the fetch.
                comments.add(0, gson.fromJson(response.toString(), CommentResponse.class).data);
                adapter.notifyItemInserted(0);
                commentList.scrollToPosition(0);
                break;
            case 5:
                // Removes the row saved by onLongPressDelete.
                comments.remove(position);
                adapter.setList(comments);
                adapter.notifyDataSetChanged();
                break;
        }
        // Runs after every reply that passed the isAdded check, including one with an unknown
        // code, which leaves the list as it is.
        showCount();
    }

    @Override
    public void onErrorObtained(String errorMessage, int requestCode) {
        // Fetch errors (code 1) are not shown; errors from posting and deleting are shown as a
        // toast.
        if (isAdded() && requestCode != 1) {
            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
