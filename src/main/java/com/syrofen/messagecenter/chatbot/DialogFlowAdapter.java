/*
 * Binds chat messages from a Firebase database query to rows through FirebaseRecyclerAdapter, and
 * shows reply suggestions only under the row at position 0. For that row, any non-empty message is
 * passed to ResponseCallBack.sendUserText, whoever sent it. For messages not sent by the user that
 * have replies, a new ChatbotAdapter over those replies fills the row's own horizontal suggestion
 * list. The constructor also sets up the given suggestionRecycler horizontally with an empty
 * ChatbotAdapter.
 */
package com.syrofen.messagecenter.chatbot;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.Query;

import java.util.ArrayList;

public class DialogFlowAdapter extends FirebaseRecyclerAdapter<ChatMessage, chat_rec> {
    Context context;
    ResponseCallBack responseCallBack;
    RecyclerView suggestionRecycler;
    ChatbotAdapter chatbotAdapter;

    public DialogFlowAdapter(Class<ChatMessage> modelClass, int modelLayout, Class<chat_rec> viewHolderClass, Query ref, Context context, ResponseCallBack responseCallBack, RecyclerView suggestionRecycler) {
        super(modelClass, modelLayout, viewHolderClass, ref);
        this.context = context;
        this.responseCallBack = responseCallBack;
        this.suggestionRecycler = suggestionRecycler;
        chatbotAdapter = new ChatbotAdapter(context, responseCallBack, new ArrayList<String>());
        suggestionRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        suggestionRecycler.setAdapter(chatbotAdapter);
    }

    @Override
    protected void populateViewHolder(chat_rec viewHolder, ChatMessage model, int position) {
        // A null model returns before the row is touched, so the row keeps whatever visibility it
        // had from an earlier bind.
        if(model==null) return;
        String myresponse = model.getMsgText();
        System.out.println(position+" DialogFlowAdapter.populateViewHolder "+ model.getMsgText());
        // Only the row at position 0 is handled. Other rows have their suggestion list hidden.
        if(position == 0){
            // Null or empty text hides the suggestions and sends nothing to the callback.
            if(myresponse==null || myresponse.equalsIgnoreCase("")){
                viewHolder.suggestionRecycler.setVisibility(View.GONE);
            }else {
                // Only a user field exactly equal to "user" (case-sensitive) counts as the user's
                // own message.
                if(model.getMsgUser()!=null && model.getMsgUser().equals("user")) {
                    viewHolder.suggestionRecycler.setVisibility(View.GONE);
                    responseCallBack.sendUserText(myresponse);
                }
                else{
                    responseCallBack.sendUserText(myresponse);
                    if(model!=null && model.getReplies()!=null) {
                        viewHolder.suggestionRecycler.setVisibility(View.VISIBLE);
                        // A fresh adapter and layout manager are made on each bind so the row
                        // shows this model's replies.
                        ChatbotAdapter chatbotAdapter = new ChatbotAdapter(context, responseCallBack, model.getReplies());
                        viewHolder.suggestionRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                        viewHolder.suggestionRecycler.setAdapter(chatbotAdapter);
                    }
                    else{
                        viewHolder.suggestionRecycler.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            viewHolder.suggestionRecycler.setVisibility(View.GONE);
        }
    }
}
