package com.syrofen.messagecenter;

/**
 * The broadcast by which MessageService (started with a "type" other than "1") reports the unread
 * count: its extra "data_message" holds the server's reply, {"status":true,"count":N}.
 */
public class MessageCountApp {

    public static final String MESSAGEBROADVASTCOUNT = "message_broadcast_count";
}
