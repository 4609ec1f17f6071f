/*
 * Part of the server stand-in (see StandInServer): the app server's endpoints for the community feed (posts,
 * likes, comments, replies, forums and their posts, profiles, follows), the GPS pedometer's shared positions and
 * friend finder, the reminder settings, the automatic step counts and the nearby-restaurant check-in.
 * Everything the app sends is kept in memory for the run; forums and restaurants come from data files.
 */
package server;

import com.fenririx.appservercall.ServerHost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MotionEndpoints {

    private static final String API = "/api/v3.0/";
    private static final String IMAGES = API + "communityImage/";
    private static final String NO_DATA = "No data found";
    /** Posts a feed page holds, and comments or replies a comment page holds. */
    private static final int FEED_PAGE = 20;
    private static final int COMMENT_PAGE = 10;
    private static final double FRIEND_RADIUS_KM = 10;
    private static final double RESTAURANT_RADIUS_KM = 2;

    private MotionEndpoints() {
    }

    public static void register() {
        route("getNewsfeed", MotionEndpoints::newsfeed);
        route("getNewsfeedById", MotionEndpoints::postById);
        route("addUserNewsfeed", MotionEndpoints::addPost);
        route("deleteForumPost", MotionEndpoints::deleteForumPost);
        route("deleteFeeds", MotionEndpoints::deleteFeeds);
        route("addFeedLike", MotionEndpoints::like);
        route("addMultipleFeedLike", MotionEndpoints::likes);
        route("getFeedLikes", MotionEndpoints::likers);
        route("getFeedComments", MotionEndpoints::comments);
        route("addFeedComment", MotionEndpoints::addComment);
        route("getFeedCommentReply", MotionEndpoints::replies);
        route("addFeedCommentReply", MotionEndpoints::addReply);
        route("getUserProfile", MotionEndpoints::profile);
        route("getAllForum", MotionEndpoints::forums);
        route("insertForumTopic", MotionEndpoints::addForum);
        route("getForumPost", MotionEndpoints::forumPosts);
        route("getMyFollowingPost", MotionEndpoints::followingPosts);
        route("updateFollowStatus", MotionEndpoints::follow);
        route("getMyFollowingList", request -> people(request, false));
        route("getMyFollowersList", request -> people(request, true));
        route("insertPedoData", MotionEndpoints::sharePosition);
        route("stopPedoData", MotionEndpoints::stopSharing);
        route("getPedoData", MotionEndpoints::friends);
        route("getUserReminderData", MotionEndpoints::reminders);
        route("addUserReminderData", MotionEndpoints::saveReminders);
        route("getAutoSteps", MotionEndpoints::autoSteps);
        route("getNearByRestaurant", MotionEndpoints::restaurants);
        StandInServer.routePrefix(IMAGES, MotionEndpoints::image);
        StartEndpoints.contentVersion("communityForum", MotionEndpoints::forumsVersion);
    }

    private static void route(String name, Handler handler) {
        StandInServer.route(API + name, handler);
    }

    // ---- what the stand-in keeps ----

    /** The community as this run knows it. Every handler works on it under its lock. */
    static final class Community {
        final Map<Long, JSONObject> posts = new LinkedHashMap<>();
        final Map<Long, Set<String>> postLikes = new HashMap<>();
        final Map<Long, JSONObject> comments = new LinkedHashMap<>();
        final Map<Long, JSONObject> replies = new LinkedHashMap<>();
        final Map<Long, Set<String>> commentLikes = new HashMap<>();
        /** follower e-mail → the e-mails it follows */
        final Map<String, Set<String>> follows = new HashMap<>();
        /** the forums users started, after the data file's */
        final List<JSONObject> forums = new ArrayList<>();
        final Map<Long, byte[]> images = new HashMap<>();
        /** e-mail → {lat, lng, time, active} */
        final Map<String, JSONObject> positions = new HashMap<>();
        /** e-mail → the reminder settings last uploaded */
        final Map<String, JSONObject> reminders = new HashMap<>();
    }

    static Community community() {
        return StandInServer.shared("motion.community", Community::new);
    }

    private static String key(String email) {
        return StartEndpoints.key(email);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The name and picture the app server holds for a user (the profile the app sent), or ones made from the e-mail. */
    private static String userName(String email) {
        JSONObject user = StartEndpoints.users().get(key(email));
        String name = user == null ? "" : user.optString("name", user.optString("firstname", ""));
        if (name.isEmpty() || name.equalsIgnoreCase("NA")) {
            name = email == null || email.indexOf('@') < 0 ? "Guest" : email.substring(0, email.indexOf('@'));
        }
        return name;
    }

    private static String userImage(String email) {
        JSONObject user = StartEndpoints.users().get(key(email));
        String image = user == null ? "" : user.optString("pic_path", user.optString("imgUrl", ""));
        return image.isEmpty() ? "NA" : image;
    }

    /** Stores a sent picture: an http URL stays, base64 data is kept and served back under its own URL. */
    private static String storeImage(Community c, String sent) {
        if (sent == null || sent.isEmpty() || sent.equalsIgnoreCase("NA")) {
            return "NA";
        }
        if (sent.startsWith("http")) {
            return sent;
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(sent);
            long id = StandInServer.nextId();
            c.images.put(id, bytes);
            String base = System.getProperty(ServerHost.PROPERTY, "");
            return base + IMAGES + id;
        } catch (IllegalArgumentException notBase64) {
            return "NA";
        }
    }

    private static Response image(Request request) {
        Community c = community();
        synchronized (c) {
            try {
                byte[] bytes = c.images.get(Long.parseLong(request.path.substring(IMAGES.length())));
                if (bytes != null) {
                    return Response.bytes("image/jpeg", bytes);
                }
            } catch (NumberFormatException ignored) {
                // not one of ours
            }
        }
        return Response.status(404, "{\"status\":\"error\",\"message\":\"no such image\"}");
    }

    // ---- posts ----

    /** A post as the given user sees it: their like status and the current counts. */
    private static JSONObject postFor(Community c, JSONObject post, String viewer) throws JSONException {
        JSONObject out = new JSONObject(post.toString());
        long id = post.getLong("feedId");
        Set<String> likes = c.postLikes.getOrDefault(id, new HashSet<>());
        out.put("likeStatus", likes.contains(key(viewer)) ? "1" : "0");
        out.put("totalLikes", likes.size());
        out.put("userName", userName(post.optString("email")));
        int comments = 0;
        for (JSONObject comment : c.comments.values()) {
            if (comment.getLong("feedId") == id) {
                comments++;
            }
        }
        out.put("totalComments", comments);
        return out;
    }

    /** Posts newest first, optionally only those of some authors. */
    private static List<JSONObject> newestFirst(Community c, Set<String> authors) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject post : c.posts.values()) {
            if (authors == null || authors.contains(key(post.optString("email")))) {
                list.add(0, post);
            }
        }
        return list;
    }

    private static JSONArray page(Community c, List<JSONObject> posts, int index, String viewer) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = Math.max(index, 0); i < posts.size() && i < Math.max(index, 0) + FEED_PAGE; i++) {
            out.put(postFor(c, posts.get(i), viewer));
        }
        return out;
    }

    /**
     * The news feed: {"time": now, "data": [posts]}. index 0.. is the offset of a page; index -1 asks for what
     * was posted after lastTime (the "time" of an earlier answer).
     */
    private static Response newsfeed(Request request) throws JSONException {
        JSONObject sent = request.json();
        String email = sent.optString("email");
        int index = sent.optInt("index", 0);
        long lastTime = sent.optLong("lastTime", 0);
        Community c = community();
        synchronized (c) {
            List<JSONObject> posts = newestFirst(c, null);
            JSONArray data;
            if (index < 0) {
                data = new JSONArray();
                for (JSONObject post : posts) {
                    if (post.optLong("postTime") >= lastTime) {
                        data.put(postFor(c, post, email));
                    }
                }
            } else {
                data = page(c, posts, index, email);
            }
            return Response.app(new JSONObject().put("time", now()).put("data", data));
        }
    }

    private static Response postById(Request request) throws JSONException {
        JSONObject sent = request.json();
        Community c = community();
        synchronized (c) {
            JSONObject post = c.posts.get(sent.optLong("id"));
            if (post == null) {
                return Response.app(NO_DATA);
            }
            return Response.app(postFor(c, post, sent.optString("email")));
        }
    }

    /** A new post, or (with feedId) the author's edit of one; answers the post. */
    private static Response addPost(Request request) throws JSONException {
        JSONObject sent = request.json();
        String email = sent.optString("email");
        String desc = sent.optString("desc");
        Community c = community();
        synchronized (c) {
            JSONObject post;
            if (sent.has("feedId")) {
                post = c.posts.get(sent.optLong("feedId"));
                if (post == null || !key(post.optString("email")).equals(key(email))) {
                    return Response.app(NO_DATA);
                }
            } else {
                long id = StandInServer.nextId();
                post = new JSONObject()
                        .put("feedId", id)
                        .put("type", "feed")
                        .put("heading", "")
                        .put("image", "NA")
                        .put("video", "NA")
                        .put("email", email)
                        .put("userImg", userImage(email))
                        .put("postTime", now())
                        .put("admin", false)
                        .put("ingredient", new JSONArray())
                        .put("nutrient", "NA");
                c.posts.put(id, post);
            }
            post.put("shortdesc", desc).put("description", desc);
            if (sent.has("image")) {
                post.put("image", storeImage(c, sent.optString("image")));
            }
            return Response.app(postFor(c, post, email));
        }
    }

    private static boolean removePost(Community c, long id, String email) {
        JSONObject post = c.posts.get(id);
        if (post == null || (email != null && !key(post.optString("email")).equals(key(email)))) {
            return false;
        }
        c.posts.remove(id);
        c.postLikes.remove(id);
        List<Long> gone = new ArrayList<>();
        for (JSONObject comment : c.comments.values()) {
            if (comment.optLong("feedId") == id) {
                gone.add(comment.optLong("commentId"));
            }
        }
        for (Long comment : gone) {
            removeComment(c, comment);
        }
        return true;
    }

    private static void removeComment(Community c, long commentId) {
        c.comments.remove(commentId);
        c.commentLikes.remove(commentId);
        List<Long> gone = new ArrayList<>();
        for (JSONObject reply : c.replies.values()) {
            if (reply.optLong("commentId") == commentId) {
                gone.add(reply.optLong("replyId"));
            }
        }
        for (Long reply : gone) {
            c.replies.remove(reply);
            c.commentLikes.remove(reply);
        }
    }

    /** A profile screen's delete of one of the user's posts. */
    private static Response deleteForumPost(Request request) throws JSONException {
        JSONObject sent = request.json();
        Community c = community();
        synchronized (c) {
            if (removePost(c, sent.optLong("postId"), sent.optString("email"))) {
                return Response.app(new JSONObject().put("msg", "Post deleted successfully"));
            }
            return Response.app(new JSONObject().put("msg", NO_DATA));
        }
    }

    /**
     * Deletes a post ("feed"), a comment or a reply: {"msg": "... deleted successfuly", "total": the comments
     * the post has left}.
     */
    private static Response deleteFeeds(Request request) throws JSONException {
        JSONObject sent = request.json();
        long id = sent.optLong("id");
        String type = sent.optString("type");
        Community c = community();
        synchronized (c) {
            long feedId = 0;
            boolean done;
            if (type.equalsIgnoreCase("feed")) {
                done = removePost(c, id, null);
            } else if (type.equalsIgnoreCase("reply")) {
                JSONObject reply = c.replies.remove(id);
                done = reply != null;
                if (done) {
                    c.commentLikes.remove(id);
                    JSONObject comment = c.comments.get(reply.optLong("commentId"));
                    feedId = comment == null ? 0 : comment.optLong("feedId");
                }
            } else {
                JSONObject comment = c.comments.get(id);
                done = comment != null;
                if (done) {
                    feedId = comment.optLong("feedId");
                    removeComment(c, id);
                }
            }
            if (!done) {
                return Response.app(new JSONObject().put("msg", NO_DATA));
            }
            return Response.app(new JSONObject().put("msg", "Post deleted successfuly")
                    .put("total", commentCount(c, feedId)));
        }
    }

    private static int commentCount(Community c, long feedId) {
        int count = 0;
        for (JSONObject comment : c.comments.values()) {
            if (comment.optLong("feedId") == feedId) {
                count++;
            }
        }
        return count;
    }

    // ---- likes ----

    /** Applies one like ("L") or unlike ("D") of a post (type feed, or a postId) or of a comment or reply. */
    private static boolean applyLike(Community c, String email, JSONObject like) {
        String choice = like.optString("choice");
        boolean feed = like.has("postId") || like.optString("type").equalsIgnoreCase("feed");
        long id = like.has("postId") ? like.optLong("postId") : like.optLong("id");
        Map<Long, Set<String>> likes;
        if (feed) {
            if (!c.posts.containsKey(id)) {
                return false;
            }
            likes = c.postLikes;
        } else {
            if (!c.comments.containsKey(id) && !c.replies.containsKey(id)) {
                return false;
            }
            likes = c.commentLikes;
        }
        Set<String> who = likes.computeIfAbsent(id, k -> new HashSet<>());
        if (choice.equalsIgnoreCase("L")) {
            who.add(key(email));
        } else if (choice.equalsIgnoreCase("D")) {
            who.remove(key(email));
        } else {
            return false;
        }
        return true;
    }

    private static Response like(Request request) throws JSONException {
        JSONObject sent = request.json();
        Community c = community();
        synchronized (c) {
            if (!applyLike(c, sent.optString("email"), sent)) {
                return Response.app(new JSONObject().put("status", false).put("msg", NO_DATA));
            }
            boolean feed = sent.has("postId") || sent.optString("type").equalsIgnoreCase("feed");
            long id = sent.has("postId") ? sent.optLong("postId") : sent.optLong("id");
            Set<String> who = (feed ? c.postLikes : c.commentLikes).get(id);
            return Response.app(new JSONObject().put("status", true).put("totalLikes", who.size()));
        }
    }

    /** The likes queued while offline: {"status": [{id, choice, type}...]}. */
    private static Response likes(Request request) throws JSONException {
        JSONObject sent = request.json();
        String email = sent.optString("email");
        JSONArray queued = sent.optJSONArray("status");
        int applied = 0;
        Community c = community();
        synchronized (c) {
            for (int i = 0; queued != null && i < queued.length(); i++) {
                JSONObject like = queued.optJSONObject(i);
                if (like != null && applyLike(c, email, like)) {
                    applied++;
                }
            }
        }
        return Response.app(new JSONObject().put("status", true).put("applied", applied));
    }

    /** Who liked a post or comment: [{userName, userEmail, userImage}]. */
    private static Response likers(Request request) throws JSONException {
        JSONObject sent = request.json();
        long id = sent.optLong("id");
        Community c = community();
        synchronized (c) {
            Set<String> who = (sent.optString("type").equalsIgnoreCase("feed") ? c.postLikes : c.commentLikes).get(id);
            if (who == null || who.isEmpty()) {
                return Response.app(NO_DATA);
            }
            JSONArray out = new JSONArray();
            for (String email : who) {
                out.put(new JSONObject().put("userName", userName(email)).put("userEmail", email)
                        .put("userImage", userImage(email)));
            }
            return Response.app(out);
        }
    }

    // ---- comments and replies ----

    private static JSONObject replyFor(Community c, JSONObject reply, String viewer) throws JSONException {
        JSONObject out = new JSONObject(reply.toString());
        Set<String> likes = c.commentLikes.getOrDefault(reply.getLong("replyId"), new HashSet<>());
        out.put("likeStatus", likes.contains(key(viewer)) ? 1 : 0);
        out.put("totalLikes", likes.size());
        out.put("replierName", userName(reply.optString("replierEmail")));
        return out;
    }

    private static JSONObject commentFor(Community c, JSONObject comment, String viewer) throws JSONException {
        JSONObject out = new JSONObject(comment.toString());
        long id = comment.getLong("commentId");
        Set<String> likes = c.commentLikes.getOrDefault(id, new HashSet<>());
        out.put("likeStatus", likes.contains(key(viewer)) ? 1 : 0);
        out.put("totalLikes", likes.size());
        out.put("commenterName", userName(comment.optString("commenterEmail")));
        JSONObject latest = null;
        int replies = 0;
        for (JSONObject reply : c.replies.values()) {
            if (reply.getLong("commentId") == id) {
                latest = reply;
                replies++;
            }
        }
        out.put("totalReply", replies);
        if (latest != null) {
            out.put("reply", replyFor(c, latest, viewer));
        }
        return out;
    }

    /** A post's comments, oldest first, a page from index. */
    private static Response comments(Request request) throws JSONException {
        JSONObject sent = request.json();
        long feedId = sent.optLong("id");
        int index = Math.max(sent.optInt("index", 0), 0);
        String email = sent.optString("email");
        Community c = community();
        synchronized (c) {
            JSONArray out = new JSONArray();
            int n = 0;
            for (JSONObject comment : c.comments.values()) {
                if (comment.getLong("feedId") == feedId && n++ >= index && out.length() < COMMENT_PAGE) {
                    out.put(commentFor(c, comment, email));
                }
            }
            return Response.app(out);
        }
    }

    /**
     * A new comment on a post ({feedId, comment, image}), or with editId the author's edit of one:
     * {"msg": "Comment posted successfully", "data": comment, "total": the post's comments}.
     */
    private static Response addComment(Request request) throws JSONException {
        JSONObject sent = request.json();
        String email = sent.optString("email");
        long feedId = sent.optLong("feedId");
        Community c = community();
        synchronized (c) {
            JSONObject comment;
            if (sent.has("editId")) {
                comment = c.comments.get(sent.optLong("editId"));
                if (comment == null) {
                    return Response.app(new JSONObject().put("msg", NO_DATA));
                }
                comment.put("commentMesz", sent.optString("comment"));
            } else {
                if (!c.posts.containsKey(feedId)) {
                    return Response.app(new JSONObject().put("msg", NO_DATA));
                }
                long id = StandInServer.nextId();
                comment = new JSONObject()
                        .put("commentId", id)
                        .put("feedId", feedId)
                        .put("commenterEmail", email)
                        .put("commenterUrl", userImage(email))
                        .put("commentMesz", sent.optString("comment"))
                        .put("image", storeImage(c, sent.optString("image")))
                        .put("commentDate", now());
                c.comments.put(id, comment);
            }
            return Response.app(new JSONObject().put("msg", "Comment posted successfully")
                    .put("data", commentFor(c, comment, email))
                    .put("total", commentCount(c, comment.getLong("feedId"))));
        }
    }

    /** A comment's replies, oldest first, a page from index. */
    private static Response replies(Request request) throws JSONException {
        JSONObject sent = request.json();
        long commentId = sent.optLong("id");
        int index = Math.max(sent.optInt("index", 0), 0);
        String email = sent.optString("email");
        Community c = community();
        synchronized (c) {
            JSONArray out = new JSONArray();
            int n = 0;
            for (JSONObject reply : c.replies.values()) {
                if (reply.getLong("commentId") == commentId && n++ >= index && out.length() < COMMENT_PAGE) {
                    out.put(replyFor(c, reply, email));
                }
            }
            return Response.app(out);
        }
    }

    /** A reply to a comment ({commentId, reply}), or with editId an edit: {"msg": "Reply posted successfully", "data": reply}. */
    private static Response addReply(Request request) throws JSONException {
        JSONObject sent = request.json();
        String email = sent.optString("email");
        Community c = community();
        synchronized (c) {
            JSONObject reply;
            if (sent.has("editId")) {
                reply = c.replies.get(sent.optLong("editId"));
                if (reply == null) {
                    return Response.app(new JSONObject().put("msg", NO_DATA));
                }
                reply.put("replyMesz", sent.optString("reply"));
            } else {
                long commentId = sent.optLong("commentId");
                if (!c.comments.containsKey(commentId)) {
                    return Response.app(new JSONObject().put("msg", NO_DATA));
                }
                long id = StandInServer.nextId();
                reply = new JSONObject()
                        .put("replyId", id)
                        .put("commentId", commentId)
                        .put("replierEmail", email)
                        .put("replierUrl", userImage(email))
                        .put("replyMesz", sent.optString("reply"))
                        .put("replyDate", now());
                c.replies.put(id, reply);
            }
            return Response.app(new JSONObject().put("msg", "Reply posted successfully")
                    .put("data", replyFor(c, reply, email)));
        }
    }

    // ---- people ----

    private static boolean isFollowing(Community c, String follower, String followed) {
        Set<String> set = c.follows.get(key(follower));
        return set != null && set.contains(key(followed));
    }

    /**
     * A member's profile with a page of their posts; totalPosts counts the posts of this page (the profile screen
     * adds up the pages it loads). followerStatus: 2 when the asking user follows them, else 1.
     */
    private static Response profile(Request request) throws JSONException {
        JSONObject sent = request.json();
        String email = sent.optString("email");
        String profileEmail = sent.optString("profileEmail", email);
        Community c = community();
        synchronized (c) {
            List<JSONObject> posts = newestFirst(c, java.util.Collections.singleton(key(profileEmail)));
            int followers = 0;
            for (Set<String> followed : c.follows.values()) {
                if (followed.contains(key(profileEmail))) {
                    followers++;
                }
            }
            Set<String> following = c.follows.get(key(profileEmail));
            JSONArray page = page(c, posts, sent.optInt("index", 0), email);
            return Response.app(new JSONObject()
                    .put("name", userName(profileEmail))
                    .put("imageUrl", userImage(profileEmail))
                    .put("totalPosts", page.length())
                    .put("totalFollower", followers)
                    .put("totalFollowing", following == null ? 0 : following.size())
                    .put("followerStatus", isFollowing(c, email, profileEmail) ? 2 : 1)
                    .put("posts", page));
        }
    }

    /** {followerEmail, status: "F"|"U"}: the user follows or unfollows that member. */
    private static Response follow(Request request) throws JSONException {
        JSONObject sent = request.json();
        String other = key(sent.optString("followerEmail"));
        if (other.isEmpty() || other.equals(key(sent.optString("email")))) {
            return Response.app(new JSONObject().put("msg", NO_DATA));
        }
        boolean follow = sent.optString("status").equalsIgnoreCase("F");
        Community c = community();
        synchronized (c) {
            Set<String> followed = c.follows.computeIfAbsent(key(sent.optString("email")), k -> new HashSet<>());
            if (follow) {
                followed.add(other);
            } else {
                followed.remove(other);
            }
        }
        return Response.app(new JSONObject().put("msg", follow ? "Followed Successfully" : "UnFollowed Successfully"));
    }

    /**
     * FollowingList: the members the user follows, or those who follow the user, [{userName, userImage, userEmail,
     * status}] (status "U" for one the user follows, so unfollow is offered, else "F"); "No data found" for none.
     */
    private static Response people(Request request, boolean followers) throws JSONException {
        String me = key(request.json().optString("email"));
        Community c = community();
        synchronized (c) {
            Set<String> people = new java.util.TreeSet<>();
            for (Map.Entry<String, Set<String>> follows : c.follows.entrySet()) {
                if (followers && follows.getValue().contains(me)) {
                    people.add(follows.getKey());
                } else if (!followers && follows.getKey().equals(me)) {
                    people.addAll(follows.getValue());
                }
            }
            JSONArray out = new JSONArray();
            for (String email : people) {
                out.put(new JSONObject().put("userName", userName(email)).put("userImage", userImage(email))
                        .put("userEmail", email).put("status", isFollowing(c, me, email) ? "U" : "F"));
            }
            return out.length() == 0 ? Response.app(NO_DATA) : Response.app(out);
        }
    }

    /** The posts of the members the user follows, newest first, a page from index. */
    private static Response followingPosts(Request request) throws JSONException {
        JSONObject sent = request.json();
        Community c = community();
        synchronized (c) {
            Set<String> followed = c.follows.get(key(sent.optString("email")));
            if (followed == null || followed.isEmpty()) {
                return Response.app("You are not following anyone.");
            }
            return Response.app(page(c, newestFirst(c, followed), sent.optInt("index", 0), sent.optString("email")));
        }
    }

    // ---- forums ----

    /** The forums (data file, then those users started), each with its number of posts. */
    private static JSONArray forumList() throws JSONException {
        Community c = community();
        synchronized (c) {
            JSONArray out = StandInServer.dataArray("community_forums.json");
            for (JSONObject forum : c.forums) {
                out.put(new JSONObject(forum.toString()));
            }
            for (int i = 0; i < out.length(); i++) {
                out.getJSONObject(i).put("postNumber", c.posts.size());
            }
            return out;
        }
    }

    private static Response forums(Request request) throws JSONException {
        return Response.app(forumList());
    }

    /** AddForum: {title, description, imageUrl (base64 or "NA")}: a new forum for posts of every kind; answers it. */
    private static Response addForum(Request request) throws JSONException {
        JSONObject sent = request.json();
        if (sent.optString("title").trim().isEmpty() || sent.optString("description").trim().isEmpty()) {
            return Response.app(new JSONObject().put("msg", NO_DATA));
        }
        Community c = community();
        synchronized (c) {
            JSONObject forum = new JSONObject().put("forumId", StandInServer.nextId())
                    .put("title", sent.optString("title")).put("description", sent.optString("description"))
                    .put("imageUrl", storeImage(c, sent.optString("imageUrl"))).put("type", "both");
            c.forums.add(forum);
            return Response.app(new JSONObject(forum.toString()).put("postNumber", c.posts.size())
                    .put("msg", "Forum added successfully"));
        }
    }

    /**
     * ForumDetail's posts, newest first, a page from index: the request names its forum (forumId, type), but posts are
     * kept without one, so every forum lists all posts.
     */
    private static Response forumPosts(Request request) throws JSONException {
        JSONObject sent = request.json();
        Community c = community();
        synchronized (c) {
            return Response.app(page(c, newestFirst(c, null), sent.optInt("index", 0), sent.optString("email")));
        }
    }

    /** The version of the forum list for the start's prefetch: it changes when a post or a forum is added. */
    private static String forumsVersion() {
        try {
            return Integer.toHexString(forumList().toString().hashCode());
        } catch (JSONException e) {
            return "NA";
        }
    }

    // ---- GPS pedometer: shared positions and friends nearby ----

    private static Response sharePosition(Request request) throws JSONException {
        JSONObject sent = request.json();
        if (!sent.has("lat") || !sent.has("lng")) {
            return Response.app(new JSONObject().put("msg", NO_DATA));
        }
        Community c = community();
        synchronized (c) {
            c.positions.put(key(sent.optString("email")), new JSONObject()
                    .put("email", sent.optString("email"))
                    .put("lat", sent.getDouble("lat")).put("lng", sent.getDouble("lng"))
                    .put("time", now()).put("active", true));
        }
        return Response.app(new JSONObject().put("msg", "Record added successfully"));
    }

    private static Response stopSharing(Request request) throws JSONException {
        Community c = community();
        synchronized (c) {
            JSONObject position = c.positions.get(key(request.json().optString("email")));
            if (position != null) {
                position.put("active", false);
            }
        }
        return Response.app(new JSONObject().put("msg", "Location sharing stopped successfully"));
    }

    /** The other users sharing their position within 10 km: [{name, distance (km), latLng:{latitude, longitude}}], nearest first. */
    private static Response friends(Request request) throws JSONException {
        JSONObject sent = request.json();
        double lat = sent.optDouble("lat");
        double lng = sent.optDouble("lng");
        String me = key(sent.optString("email"));
        List<JSONObject> found = new ArrayList<>();
        Community c = community();
        synchronized (c) {
            for (Map.Entry<String, JSONObject> entry : c.positions.entrySet()) {
                JSONObject position = entry.getValue();
                if (entry.getKey().equals(me) || !position.optBoolean("active")) {
                    continue;
                }
                double km = distanceKm(lat, lng, position.getDouble("lat"), position.getDouble("lng"));
                if (km <= FRIEND_RADIUS_KM) {
                    found.add(new JSONObject().put("name", userName(position.optString("email")))
                            .put("distance", Math.round(km * 100) / 100.0)
                            .put("latLng", new JSONObject().put("latitude", position.getDouble("lat"))
                                    .put("longitude", position.getDouble("lng"))));
                }
            }
        }
        found.sort((a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
        return Response.app(new JSONArray(found));
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- reminders ----

    /** The reminder settings the user last saved, or "No data found" (the app then uses its defaults). */
    private static Response reminders(Request request) throws JSONException {
        Community c = community();
        synchronized (c) {
            JSONObject saved = c.reminders.get(key(request.json().optString("email")));
            return saved == null ? Response.app(NO_DATA) : Response.app(new JSONObject(saved.toString()));
        }
    }

    private static Response saveReminders(Request request) throws JSONException {
        JSONObject sent = request.json();
        JSONObject data = sent.optJSONObject("reminderData");
        if (data == null || key(sent.optString("email")).isEmpty()) {
            return Response.app(new JSONObject().put("msg", NO_DATA));
        }
        Community c = community();
        synchronized (c) {
            c.reminders.put(key(sent.optString("email")), data);
        }
        return Response.app(new JSONObject().put("msg", "Data has been saved"));
    }

    // ---- automatic steps ----

    /**
     * The user's steps of the days from start_date to end_date (seconds): [{date, steps}], from the
     * auto-step records the app synced (date, autoStepsNumber).
     */
    @SuppressWarnings("unchecked")
    private static Response autoSteps(Request request) throws JSONException {
        JSONObject sent = request.json();
        String email = sent.optString("email");
        long start = sent.optLong("start_date");
        long end = sent.optLong("end_date", start + 86399);
        Map<Long, Integer> days = new HashMap<>();
        Map<String, Object> synced = StandInServer.shared("syncData", java.util.concurrent.ConcurrentHashMap::new);
        for (Map.Entry<String, Object> entry : synced.entrySet()) {
            if (!entry.getKey().startsWith(key(email) + "/")) {
                continue;
            }
            StartEndpoints.ModuleData data = (StartEndpoints.ModuleData) entry.getValue();
            synchronized (data) {
                for (StartEndpoints.Record record : data.records) {
                    if (!record.deleted && record.value instanceof JSONObject
                            && ((JSONObject) record.value).has("autoStepsNumber")) {
                        JSONObject value = (JSONObject) record.value;
                        long date = value.optLong("date");
                        days.put(date, value.optInt("autoStepsNumber"));
                    }
                }
            }
        }
        List<Long> dates = new ArrayList<>(days.keySet());
        java.util.Collections.sort(dates);
        JSONArray out = new JSONArray();
        for (Long date : dates) {
            if (date >= start && date <= end) {
                out.put(new JSONObject().put("date", date).put("steps", days.get(date)));
            }
        }
        return Response.app(out);
    }

    // ---- check-in ----

    /** The restaurants (data file) within 2 km of {latitude, longitude}: [{id, name, latitude, longitude}], nearest first. */
    private static Response restaurants(Request request) throws JSONException {
        JSONObject sent = request.json();
        if (!sent.has("latitude") || !sent.has("longitude")) {
            return Response.app(new JSONArray());
        }
        double lat = sent.getDouble("latitude");
        double lng = sent.getDouble("longitude");
        JSONArray all = StandInServer.dataArray("nearby_restaurants.json");
        List<JSONObject> near = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject place = all.getJSONObject(i);
            double km = distanceKm(lat, lng, place.getDouble("latitude"), place.getDouble("longitude"));
            if (km <= RESTAURANT_RADIUS_KM) {
                near.add(new JSONObject().put("id", place.getLong("id")).put("name", place.getString("name"))
                        .put("latitude", String.valueOf(place.getDouble("latitude")))
                        .put("longitude", String.valueOf(place.getDouble("longitude")))
                        .put("distance", km));
            }
        }
        near.sort((a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
        JSONArray out = new JSONArray();
        for (JSONObject place : near) {
            place.remove("distance");
            out.put(place);
        }
        return Response.app(out);
    }
}
