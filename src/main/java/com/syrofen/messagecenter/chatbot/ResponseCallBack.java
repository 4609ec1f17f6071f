/*
 * Lets the chat adapters pass message text to whoever implements it.
 */
package com.syrofen.messagecenter.chatbot;

public interface ResponseCallBack {
    void sendUserText(String msg);
    void sendServerText(String msg);
}
