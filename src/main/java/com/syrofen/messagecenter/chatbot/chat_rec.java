/*
 * Holds one chat row and looks up its suggestion RecyclerView once, so DialogFlowAdapter can show
 * or hide it on each bind.
 */
package com.syrofen.messagecenter.chatbot;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrofen.messagecenter.R;

public class chat_rec extends RecyclerView.ViewHolder{
    RecyclerView suggestionRecycler ;

    public chat_rec(View itemView) {
        super(itemView);
        suggestionRecycler = itemView.findViewById(R.id.suggestion_recycler);
    }
}
