package com.syrofen.messagecenter.chatbot;

import java.util.List;

/**
 * One chat line as the chat database keeps it: its text, who wrote it ("user" or the bot) and the
 * bot's quick replies.
 */
public class ChatMessage {

    private String msgText;
    private String msgUser;
    private List<String> replies;

    public ChatMessage() {
    }

    public ChatMessage(String msgText, String msgUser, List<String> replies) {
        this.msgText = msgText;
        this.msgUser = msgUser;
        this.replies = replies;
    }

    public String getMsgText() {
        return msgText;
    }

    public String getMsgUser() {
        return msgUser;
    }

    public List<String> getReplies() {
        return replies;
    }
}
