/*
 * Part of the server stand-in (see StandInServer): the small modules' servers. The message center's support desk
 * (conversations, attachments, frequent questions, the unread count, notices to support) and the chat bot's agent,
 * which stands in for the outside bot service the message center asks (its v1 "query" call).
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ModulesEndpoints {

    private static final String MESSAGE_CENTER = "/me_base/MessageCenter/messagecenter";
    private static final String MEDIA = "/me_base/MessageCenter/media/";
    private static final String DESK = "messagecenter.json";
    private static final String BOT = "support_bot.json";

    private ModulesEndpoints() {
    }

    public static void register() {
        StandInServer.route(MESSAGE_CENTER, ModulesEndpoints::messageCenter);
        StandInServer.routePrefix(MEDIA, ModulesEndpoints::media);
        StandInServer.route("/v1/query", ModulesEndpoints::botQuery);
    }

    // ---- message center ----

    /** One user's conversation with support, oldest first. */
    static final class Conversation {
        final List<JSONObject> messages = new ArrayList<>();
        long seenUntil;
        int unnotified;
        int notices;
    }

    private static Conversation conversation(String user) {
        Map<String, Conversation> all = StandInServer.shared("messageCenterConversations", ConcurrentHashMap::new);
        return all.computeIfAbsent(user, key -> new Conversation());
    }

    private static Map<String, Object[]> mediaStore() {
        return StandInServer.shared("messageCenterMedia", ConcurrentHashMap::new);
    }

    private static Response messageCenter(Request request) throws JSONException {
        JSONObject sent = request.json();
        String user = sent.optString("mewardid");
        if (user.isEmpty()) {
            return Response.json(new JSONObject().put("status", false).put("message", "mewardid required"));
        }
        Conversation talk = conversation(user);
        JSONObject desk = StandInServer.dataObject(DESK);
        String action = sent.optString("action");
        synchronized (talk) {
            switch (action) {
                case "getMessageCenter": {
                    talk.seenUntil = System.currentTimeMillis();
                    return Response.json(new JSONObject().put("status", true).put("timezone", desk.getString("timezone"))
                            .put("messages", new JSONArray(talk.messages)).put("broadcast", desk.getJSONObject("broadcast")));
                }
                case "getMessageCenterCount": {
                    int count = 0;
                    for (JSONObject message : talk.messages) {
                        if (!"user".equals(message.optString("mode")) && Long.parseLong(message.getString("time")) > talk.seenUntil) {
                            count++;
                        }
                    }
                    return Response.json(new JSONObject().put("status", true).put("count", count));
                }
                case "addMessageCenter":
                    return Response.json(addMessage(request, sent, talk, desk));
                case "clearMessage":
                    talk.messages.clear();
                    talk.unnotified = 0;
                    return Response.json(new JSONObject().put("status", true));
                case "sendAdminPush": {
                    int waiting = talk.unnotified;
                    if (waiting > 0) {
                        talk.notices++;
                        talk.unnotified = 0;
                    }
                    return Response.json(new JSONObject().put("status", true).put("notified", waiting));
                }
                default:
                    return Response.json(new JSONObject().put("status", false).put("message", "unknown action " + action));
            }
        }
    }

    /**
     * Keeps the user's message (an attachment is stored and linked), then answers as the desk does: a frequent
     * question asked word for word gets its answer; anything else gets the desk's default reply and the frequent
     * questions whose keywords the message holds.
     */
    private static JSONObject addMessage(Request request, JSONObject sent, Conversation talk, JSONObject desk) throws JSONException {
        String text = sent.optString("msg", "").trim();
        String type = sent.optString("mediatype", "NA");
        JSONObject message = new JSONObject().put("mode", "user").put("message", text).put("mediatype", type)
                .put("time", String.valueOf(System.currentTimeMillis()));
        if (sent.optString("title").length() > 0) {
            message.put("title", sent.getString("title"));
        }
        String base = "http://" + request.header("Host");
        if (sent.optString("media").length() > 0) {
            message.put("mediaUrl", base + storeMedia(sent.getString("media"), type));
        }
        if (sent.optString("thumb").length() > 0) {
            message.put("mediaThumb", base + storeMedia(sent.getString("thumb"), "jpg"));
        }
        if (text.isEmpty() && !message.has("mediaUrl")) {
            return new JSONObject().put("status", false).put("message", "empty message");
        }
        talk.messages.add(message);
        talk.unnotified++;

        JSONArray faq = desk.getJSONArray("faq");
        String answer = null;
        JSONArray suggestions = new JSONArray();
        String words = " " + text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ") + " ";
        for (int i = 0; i < faq.length(); i++) {
            JSONObject entry = faq.getJSONObject(i);
            if (entry.getString("question").equalsIgnoreCase(text)) {
                answer = entry.getString("answer");
                break;
            }
            JSONArray keywords = entry.getJSONArray("keywords");
            for (int k = 0; k < keywords.length(); k++) {
                if (words.contains(" " + keywords.getString(k) + " ")) {
                    suggestions.put(new JSONObject().put("question", entry.getString("question")).put("answer", entry.getString("answer")));
                    break;
                }
            }
        }
        String reply = answer != null ? answer : desk.getString("defaultmsg");
        talk.messages.add(new JSONObject().put("mode", "admin").put("message", reply).put("mediatype", "NA")
                .put("time", String.valueOf(System.currentTimeMillis())));
        return new JSONObject().put("status", true).put("defaultmsg", reply)
                .put("FAQResponse", answer != null ? new JSONArray() : suggestions);
    }

    /** Keeps an attachment and answers the path it is served at. */
    private static String storeMedia(String base64, String type) {
        byte[] bytes = Base64.getMimeDecoder().decode(base64);
        String name = UUID.randomUUID() + "." + type.toLowerCase(Locale.ROOT);
        mediaStore().put(name, new Object[]{bytes, contentType(type)});
        return MEDIA + name;
    }

    private static Response media(Request request) {
        Object[] stored = mediaStore().get(request.path.substring(MEDIA.length()));
        if (stored == null) {
            return Response.status(404, "{\"status\":false,\"message\":\"no such file\"}");
        }
        return Response.bytes((String) stored[1], (byte[]) stored[0]);
    }

    private static String contentType(String type) {
        switch (type.toLowerCase(Locale.ROOT)) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "pdf":
                return "application/pdf";
            case "mp4":
                return "video/mp4";
            case "txt":
                return "text/plain";
            default:
                return "application/octet-stream";
        }
    }

    // ---- the chat bot's agent ----

    /**
     * The agent: the intent with the longest phrase found in the query answers (its speech and quick replies), else
     * the fallback. With quick replies the text travels in the messages (speech first, then the replies), as the
     * message center reads it.
     */
    private static Response botQuery(Request request) throws JSONException {
        JSONObject sent = request.json();
        Object query = sent.opt("query");
        String text = query instanceof JSONArray ? ((JSONArray) query).optString(0, "") : sent.optString("query", "");
        String words = " " + text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim() + " ";
        JSONObject bot = StandInServer.dataObject(BOT);
        JSONArray intents = bot.getJSONArray("intents");
        JSONObject match = bot.getJSONObject("fallback");
        int best = 0;
        for (int i = 0; i < intents.length(); i++) {
            JSONObject intent = intents.getJSONObject(i);
            JSONArray phrases = intent.getJSONArray("phrases");
            for (int p = 0; p < phrases.length(); p++) {
                String phrase = phrases.getString(p);
                if (phrase.length() > best && words.contains(" " + phrase + " ")) {
                    best = phrase.length();
                    match = intent;
                }
            }
        }
        String speech = match.getString("speech");
        JSONArray replies = match.optJSONArray("replies");
        JSONObject fulfillment = new JSONObject();
        JSONArray messages = new JSONArray().put(new JSONObject().put("type", 0).put("speech", new JSONArray().put(speech)));
        if (replies != null && replies.length() > 0) {
            messages.put(new JSONObject().put("type", 2).put("title", speech).put("replies", replies));
            fulfillment.put("speech", "");
        } else {
            fulfillment.put("speech", speech);
        }
        fulfillment.put("messages", messages);
        // Parameters and contexts always come back empty here, and the score is only ever 1.0 (a
        // phrase matched) or 0.0 (the fallback). The outside service instead fills in parameters
        // and contexts drawn from the query and gives a confidence that can lie anywhere between
        // those two values.
        JSONObject result = new JSONObject().put("source", "agent").put("resolvedQuery", text)
                .put("action", match.optString("name", "input.unknown")).put("actionIncomplete", false)
                .put("parameters", new JSONObject()).put("contexts", new JSONArray())
                .put("metadata", new JSONObject().put("intentName", match.optString("name", "fallback")))
                .put("fulfillment", fulfillment).put("score", best > 0 ? 1.0 : 0.0);
        return Response.json(new JSONObject().put("id", UUID.randomUUID().toString()).put("lang", sent.optString("lang", "en"))
                .put("sessionId", sent.optString("sessionId")).put("result", result)
                .put("status", new JSONObject().put("code", 200).put("errorType", "success")));
    }
}
