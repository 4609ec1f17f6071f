/*
 * Shows suggestion strings as rows of the suggestion layout in a RecyclerView. Tapping a row
 * passes that row's text to ResponseCallBack.sendServerText. setList swaps in a new list and
 * redraws every row.
 */
package com.syrofen.messagecenter.chatbot;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrofen.messagecenter.R;

import java.util.List;

public class ChatbotAdapter extends RecyclerView.Adapter<ChatbotAdapter.ChatBotVH> {
    Context context;
    ResponseCallBack responseCallBack;
    List<String> suggestions;

    public ChatbotAdapter(Context context, ResponseCallBack responseCallBack, List<String> suggestions){
        this.context = context;
        this.responseCallBack = responseCallBack;
        this.suggestions = suggestions;
    }

    @Override
    public ChatBotVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.suggestion, parent, false);
        return new ChatBotVH(view);
    }

    @Override
    public void onBindViewHolder(ChatBotVH holder, final int position) {
        // The click listener is set again on each bind, replacing the one left from the view's
        // earlier position. It reads the suggestions field at click time, so after setList it
        // looks up the captured position in the new list.
        holder.suggestionBox.setText(suggestions.get(position));
        holder.suggestionBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                responseCallBack.sendServerText(suggestions.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return suggestions.size();
    }

    public void setList(List<String> suggestions){
        this.suggestions = suggestions;
        notifyDataSetChanged();
    }

    class ChatBotVH extends RecyclerView.ViewHolder {
        TextView suggestionBox;

        public ChatBotVH(View itemView) {
            super(itemView);
            suggestionBox= itemView.findViewById(R.id.suggstionText);
        }
    }
}
