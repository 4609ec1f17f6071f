/*
 * Part of the server stand-in (see StandInServer): the social comments server and the blog server the social part
 * talks to.
 *  - Social (POST /me_base/MeSocial/social, JSON with "action"): the social setup (social.json), the wall's posts
 *    (create, edit, delete by their owner's install token, favourites, pages of 10), expressions, follows and shares
 *    on posts, comments and replies (theirs too by the install token) with their likes and abuse reports, the social
 *    state of any list of post ids (blogs use their ids as post ids), and check-in places near a position (the
 *    outside part's places file).
 *    Everything users add is kept in memory; pictures sent Base64 are served at /social_images/<id>.jpg.
 *  - Blogs (POST /me_base/Blogs/mebase, JSON with "action"): the blog's display colours, tabs, categories, authors,
 *    tags, instances with their categories' blogs, pages of 12 blogs by category, tag, author, year or date, one post
 *    in full (each read counts a view), the yearly archive and the home config, from blogs.json; blogs written in the
 *    app (and their pictures) are kept in memory. Comment counts and likes of blogs come from the social store.
 *    Blog pictures are served at /blog_images/<name>, the web tab's pages at /blog_web/<page>.
 * A reply is {"status":"success", ...} or {"status":"error","message":...}; a blog post that doesn't exist is a 404.
 */
package server;

import com.fenririx.appservercall.ServerHost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SocialEndpoints {

    private static final String SOCIAL = "social.json";
    private static final String BLOGS = "blogs.json";
    private static final Object LOCK = new Object();

    /** Wall posts by id, newest last. */
    private static final Map<String, JSONObject> POSTS = new LinkedHashMap<>();
    /** Favourite post ids by user id. */
    private static final Map<String, Set<String>> FAVOURITES = new HashMap<>();
    /** The expression id each user chose, by post id. */
    private static final Map<String, Map<String, String>> EXPRESSIONS = new HashMap<>();
    /** Followers by post id. */
    private static final Map<String, Set<String>> FOLLOWS = new HashMap<>();
    /** The install tokens that shared a post, by post id. */
    private static final Map<String, Set<String>> SHARES = new HashMap<>();
    /** Comments by post id, oldest first. */
    private static final Map<String, List<JSONObject>> COMMENTS = new HashMap<>();
    /** Replies by comment id, oldest first. */
    private static final Map<String, List<JSONObject>> REPLIES = new HashMap<>();
    /** "like" or "abuse" of each user, by comment or reply id. */
    private static final Map<String, Map<String, String>> CHOICES = new HashMap<>();
    /** Pictures users sent, by name. */
    private static final Map<String, byte[]> IMAGES = new HashMap<>();
    /** Blogs written in the app, by id. */
    private static final Map<String, JSONObject> ADDED_BLOGS = new LinkedHashMap<>();
    /** Reads of each blog since the start, by blog id. */
    private static final Map<String, Integer> VIEWS = new HashMap<>();

    private SocialEndpoints() {
    }

    public static void register() {
        StandInServer.route("/me_base/MeSocial/social", SocialEndpoints::social);
        StandInServer.route("/me_base/Blogs/mebase", SocialEndpoints::blogs);
        StandInServer.routePrefix("/social_images/", SocialEndpoints::socialImage);
        StandInServer.routePrefix("/blog_images/", SocialEndpoints::blogImage);
        StandInServer.routePrefix("/blog_web/", SocialEndpoints::blogWeb);
    }

    // ---------------------------------------------------------------- social

    private static Response social(Request request) throws Exception {
        JSONObject sent = request.json();
        // One lock serialises every social and blog handler, because they all read and change the
        // same static maps.
        synchronized (LOCK) {
            switch (sent.optString("action")) {
                case "getConfig":
                    return Response.json(ok().put("data", config()));
                case "getPostMetaData":
                    return postMetaData(sent);
                case "GetStandaloneData":
                case "FavouritePosts":
                case "GetProfileData":
                    return wall(sent);
                case "createPost":
                case "editPost":
                    return savePost(sent);
                case "deletePost":
                    return deletePost(sent);
                case "markFavourite":
                    return markFavourite(sent);
                case "postExpression":
                    return postExpression(sent);
                case "followPost":
                    return followPost(sent);
                case "sharePost":
                    // Shares are a set of install tokens, so repeat shares by one token count
                    // once; the post id is not checked against POSTS.
                    SHARES.computeIfAbsent(sent.optString("post_id"), k -> new HashSet<>()).add(sent.optString("tokenkey"));
                    return Response.json(ok().put("count", String.valueOf(SHARES.get(sent.optString("post_id")).size())));
                case "fetchComment":
                    return fetchComments(sent);
                case "postComment":
                    return postComment(sent);
                case "fetchReply":
                    return fetchReplies(sent);
                case "postReply":
                    return postReply(sent);
                case "deleteReplyOrComment":
                    return deleteReplyOrComment(sent);
                case "likeOnCommentOrReply":
                    return likeOnCommentOrReply(sent);
                case "getCheckInPlaces":
                    return checkInPlaces(sent);
                default:
                    return error("unknown action " + sent.optString("action"));
            }
        }
    }

    private static JSONObject config() throws JSONException {
        return StandInServer.dataObject(SOCIAL).getJSONObject("config");
    }

    /** The social state of each post asked for, in the order asked. */
    private static Response postMetaData(JSONObject sent) throws JSONException {
        JSONArray ids = sent.optJSONArray("post_ids");
        JSONArray data = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            data.put(meta(ids.getString(i), sent.optString("userid"), sent.optString("tokenkey")));
        }
        return Response.json(ok().put("data", data));
    }

    private static JSONObject meta(String postId, String userId, String token) throws JSONException {
        Set<String> followers = FOLLOWS.getOrDefault(postId, Collections.<String>emptySet());
        Set<String> sharers = SHARES.getOrDefault(postId, Collections.<String>emptySet());
        return new JSONObject()
                .put("post_id", postId)
                .put("expression", expressions(postId, userId))
                .put("follow_count", String.valueOf(followers.size()))
                .put("is_follow", followers.contains(userId))
                .put("share_count", String.valueOf(sharers.size()))
                .put("is_share", sharers.contains(token))
                .put("comment_count", String.valueOf(COMMENTS.getOrDefault(postId, Collections.<JSONObject>emptyList()).size()));
    }

    /** Each configured expression, in the configured order, with its count and whether this user chose it. */
    private static JSONArray expressions(String postId, String userId) throws JSONException {
        Map<String, String> chosen = EXPRESSIONS.getOrDefault(postId, Collections.<String, String>emptyMap());
        JSONArray configured = config().getJSONArray("expression");
        JSONArray out = new JSONArray();
        for (int i = 0; i < configured.length(); i++) {
            String id = configured.getJSONObject(i).getString("expression_id");
            int count = 0;
            for (String value : chosen.values()) {
                if (value.equalsIgnoreCase(id)) {
                    count++;
                }
            }
            out.put(new JSONObject().put("expression_id", id).put("count", String.valueOf(count))
                    .put("is_clicked", String.valueOf(id.equalsIgnoreCase(chosen.get(userId)))));
        }
        return out;
    }

    /** A page of the wall, of the user's favourites or of one profile's posts, newest first. */
    private static Response wall(JSONObject sent) throws JSONException {
        String action = sent.optString("action");
        String userId = sent.optString("userid");
        List<JSONObject> posts = new ArrayList<>(POSTS.values());
        Collections.reverse(posts);
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject post : posts) {
            if (action.equals("FavouritePosts")
                    && !FAVOURITES.getOrDefault(userId, Collections.<String>emptySet()).contains(post.getString("post_id"))) {
                continue;
            }
            if (action.equals("GetProfileData") && !post.getString("user_id").equals(sent.optString("profile_id"))) {
                continue;
            }
            shown.add(post);
        }
        int size = StandInServer.dataObject(SOCIAL).getInt("page_size");
        int page = Math.max(1, parseInt(sent.optString("page"), 1));
        JSONArray data = new JSONArray();
        // With page_size 10 and page "2", indices 10 to 19 are shown; a page past the end gives an
        // empty data array, and a missing or non-numeric page counts as 1.
        for (int i = (page - 1) * size; i < Math.min(shown.size(), page * size); i++) {
            data.put(postJson(shown.get(i), userId, sent.optString("tokenkey")));
        }
        return Response.json(ok().put("name", userName(sent)).put("profile_pic", sent.optString("user_pic", "NA"))
                .put("total_count", String.valueOf(shown.size())).put("data", data));
    }

    private static JSONObject postJson(JSONObject post, String userId, String token) throws JSONException {
        JSONObject out = new JSONObject(post.toString());
        out.put("is_favourite", FAVOURITES.getOrDefault(userId, Collections.<String>emptySet()).contains(post.getString("post_id")));
        out.put("post_data", meta(post.getString("post_id"), userId, token));
        return out;
    }

    /** A new post, or the owner's edit of one; the reply is the post as the wall shows it. */
    private static Response savePost(JSONObject sent) throws JSONException {
        String text = sent.optString("post_text");
        String image = sent.optString("image");
        if (text.trim().isEmpty() && image.isEmpty()) {
            return error("A post needs some text or a picture");
        }
        JSONObject post;
        if (sent.optString("action").equals("editPost")) {
            post = POSTS.get(sent.optString("post_id"));
            if (post == null) {
                return error("No such post");
            }
            if (!post.getString("user_id").equals(sent.optString("tokenkey"))) {
                return error("Only its author can edit a post");
            }
        } else {
            // The post's user_id is the sender's install token, which is why edit and delete
            // compare it with tokenkey rather than userid.
            post = new JSONObject().put("post_id", "P" + StandInServer.nextId())
                    .put("user_id", sent.optString("tokenkey"))
                    .put("user_name", userName(sent))
                    .put("user_pic", sent.optString("user_pic", "NA"));
            POSTS.put(post.getString("post_id"), post);
        }
        post.put("post_text", text)
                .put("time", sent.optString("time", String.valueOf(System.currentTimeMillis() / 1000)))
                .put("location_name", sent.optString("location_name"))
                .put("post_pic", image.isEmpty() ? "NA" : storeImage(image));
        return Response.json(postJson(post, sent.optString("userid"), sent.optString("tokenkey")).put("status", "success"));
    }

    private static Response deletePost(JSONObject sent) throws JSONException {
        JSONObject post = POSTS.get(sent.optString("post_id"));
        if (post == null) {
            return error("No such post");
        }
        if (!post.optString("user_id").equals(sent.optString("tokenkey"))) {
            return error("Only its author can delete a post");
        }
        POSTS.remove(sent.optString("post_id"));
        for (JSONObject comment : COMMENTS.getOrDefault(sent.optString("post_id"), Collections.<JSONObject>emptyList())) {
            REPLIES.remove(comment.optString("comment_id"));
        }
        COMMENTS.remove(sent.optString("post_id"));
        return Response.json(ok());
    }

    private static Response markFavourite(JSONObject sent) throws JSONException {
        if (!POSTS.containsKey(sent.optString("post_id"))) {
            return error("No such post");
        }
        Set<String> favourites = FAVOURITES.computeIfAbsent(sent.optString("userid"), k -> new HashSet<>());
        if (sent.optString("is_favourite").equals("1")) {
            favourites.add(sent.optString("post_id"));
        } else {
            favourites.remove(sent.optString("post_id"));
        }
        return Response.json(ok());
    }

    /** Sets (or, with an empty id, takes back) the user's one expression on a post. */
    private static Response postExpression(JSONObject sent) throws JSONException {
        String postId = sent.optString("post_id");
        String id = sent.optString("expression_id");
        Map<String, String> chosen = EXPRESSIONS.computeIfAbsent(postId, k -> new HashMap<>());
        if (id.isEmpty()) {
            chosen.remove(sent.optString("userid"));
        } else {
            boolean known = false;
            JSONArray configured = config().getJSONArray("expression");
            for (int i = 0; i < configured.length(); i++) {
                known |= configured.getJSONObject(i).getString("expression_id").equalsIgnoreCase(id);
            }
            if (!known) {
                return error("Unknown expression " + id);
            }
            // Expression ids are stored lower-cased, and counts compare ignoring case, so "Like"
            // and "like" count as the same choice.
            chosen.put(sent.optString("userid"), id.toLowerCase());
        }
        return Response.json(ok().put("expression", expressions(postId, sent.optString("userid"))));
    }

    private static Response followPost(JSONObject sent) throws JSONException {
        Set<String> followers = FOLLOWS.computeIfAbsent(sent.optString("post_id"), k -> new HashSet<>());
        // Any type other than "follow" removes the follower, and the post id is not checked.
        if (sent.optString("type").equals("follow")) {
            followers.add(sent.optString("userid"));
        } else {
            followers.remove(sent.optString("userid"));
        }
        return Response.json(ok().put("count", String.valueOf(followers.size())));
    }

    private static Response fetchComments(JSONObject sent) throws JSONException {
        String userId = sent.optString("userid");
        List<JSONObject> comments = new ArrayList<>(COMMENTS.getOrDefault(sent.optString("post_id"), Collections.<JSONObject>emptyList()));
        Collections.reverse(comments);
        JSONArray data = new JSONArray();
        for (JSONObject comment : comments) {
            data.put(commentJson(comment, userId));
        }
        return Response.json(ok().put("data", data));
    }

    private static JSONObject commentJson(JSONObject comment, String userId) throws JSONException {
        JSONObject out = new JSONObject(comment.toString());
        List<JSONObject> replies = REPLIES.getOrDefault(comment.getString("comment_id"), Collections.<JSONObject>emptyList());
        out.put("reply_count", String.valueOf(replies.size()));
        out.put("replies", replies(replies, userId));
        out.put("expression", choices(comment.getString("comment_id"), userId));
        return out;
    }

    private static JSONArray replies(List<JSONObject> replies, String userId) throws JSONException {
        List<JSONObject> newestFirst = new ArrayList<>(replies);
        Collections.reverse(newestFirst);
        JSONArray out = new JSONArray();
        for (JSONObject reply : newestFirst) {
            out.put(new JSONObject(reply.toString()).put("expression", choices(reply.getString("reply_id"), userId)));
        }
        return out;
    }

    /** Likes and abuse reports of a comment or reply, and this user's own. */
    private static JSONObject choices(String id, String userId) throws JSONException {
        Map<String, String> all = CHOICES.getOrDefault(id, Collections.<String, String>emptyMap());
        int likes = 0;
        int abuse = 0;
        for (String choice : all.values()) {
            if (choice.equals("like")) {
                likes++;
            } else if (choice.equals("abuse")) {
                abuse++;
            }
        }
        return new JSONObject().put("like_count", String.valueOf(likes)).put("abuse_count", String.valueOf(abuse))
                .put("is_like", String.valueOf("like".equals(all.get(userId))))
                .put("is_abuse", String.valueOf("abuse".equals(all.get(userId))));
    }

    private static Response postComment(JSONObject sent) throws JSONException {
        if (sent.optString("comment").trim().isEmpty() && sent.optString("image").isEmpty()) {
            return error("A comment needs some text or a picture");
        }
        String postId = sent.optString("post_id");
        if (postId.isEmpty()) {
            return error("No post given");
        }
        JSONObject comment = new JSONObject().put("comment_id", "C" + StandInServer.nextId())
                .put("post_id", postId)
                .put("user_id", sent.optString("tokenkey"))
                .put("user_name", userName(sent))
                .put("profile_pic", sent.optString("user_pic", "NA"))
                .put("comment", sent.optString("comment"))
                .put("comment_time", System.currentTimeMillis() / 1000)
                .put("image", sent.optString("image").isEmpty() ? "NA" : storeImage(sent.optString("image")));
        COMMENTS.computeIfAbsent(postId, k -> new ArrayList<>()).add(comment);
        return Response.json(ok().put("data", commentJson(comment, sent.optString("userid"))));
    }

    private static Response fetchReplies(JSONObject sent) throws JSONException {
        return Response.json(ok().put("data", replies(REPLIES.getOrDefault(sent.optString("comment_id"),
                Collections.<JSONObject>emptyList()), sent.optString("userid"))));
    }

    private static Response postReply(JSONObject sent) throws JSONException {
        if (sent.optString("reply").trim().isEmpty() && sent.optString("image").isEmpty()) {
            return error("A reply needs some text or a picture");
        }
        String commentId = sent.optString("comment_id");
        if (findComment(commentId) == null) {
            return error("No such comment");
        }
        JSONObject reply = new JSONObject().put("reply_id", "R" + StandInServer.nextId())
                .put("comment_id", commentId)
                .put("user_id", sent.optString("tokenkey"))
                .put("user_name", userName(sent))
                .put("profile_pic", sent.optString("user_pic", "NA"))
                .put("reply", sent.optString("reply"))
                .put("reply_time", String.valueOf(System.currentTimeMillis() / 1000))
                .put("image", sent.optString("image").isEmpty() ? "NA" : storeImage(sent.optString("image")));
        REPLIES.computeIfAbsent(commentId, k -> new ArrayList<>()).add(reply);
        return Response.json(ok().put("data", new JSONObject(reply.toString()).put("expression", choices(reply.getString("reply_id"),
                sent.optString("userid")))));
    }

    private static JSONObject findComment(String commentId) {
        for (List<JSONObject> comments : COMMENTS.values()) {
            for (JSONObject comment : comments) {
                if (comment.optString("comment_id").equals(commentId)) {
                    return comment;
                }
            }
        }
        return null;
    }

    /** Removes the user's own comment (with its replies) or reply. */
    private static Response deleteReplyOrComment(JSONObject sent) throws JSONException {
        String id = sent.optString("id");
        String token = sent.optString("tokenkey");
        if (sent.optString("type").equals("reply")) {
            for (List<JSONObject> replies : REPLIES.values()) {
                for (JSONObject reply : replies) {
                    if (reply.optString("reply_id").equals(id)) {
                        if (!reply.optString("user_id").equals(token)) {
                            return error("Only its author can delete a reply");
                        }
                        // Returning right after the removal keeps the enclosing loops from
                        // touching the changed list again.
                        replies.remove(reply);
                        return Response.json(ok());
                    }
                }
            }
            return error("No such reply");
        }
        JSONObject comment = findComment(id);
        if (comment == null) {
            return error("No such comment");
        }
        if (!comment.optString("user_id").equals(token)) {
            return error("Only its author can delete a comment");
        }
        COMMENTS.get(comment.optString("post_id")).remove(comment);
        REPLIES.remove(id);
        return Response.json(ok());
    }

    private static Response likeOnCommentOrReply(JSONObject sent) throws JSONException {
        String choice = sent.optString("choice");
        if (!choice.isEmpty() && !choice.equals("like") && !choice.equals("abuse")) {
            return error("Unknown choice " + choice);
        }
        Map<String, String> all = CHOICES.computeIfAbsent(sent.optString("id"), k -> new HashMap<>());
        if (choice.isEmpty()) {
            all.remove(sent.optString("userid"));
        } else {
            all.put(sent.optString("userid"), choice);
        }
        JSONObject counts = choices(sent.optString("id"), sent.optString("userid"));
        return Response.json(ok().put("like_count", counts.getString("like_count")).put("abuse_count", counts.getString("abuse_count")));
    }

    /** The places within the configured radius of the position, nearest first, as name and address. */
    private static Response checkInPlaces(JSONObject sent) throws JSONException {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(sent.optString("latitude"));
            lng = Double.parseDouble(sent.optString("longitude"));
        } catch (NumberFormatException e) {
            return error("No position given");
        }
        double radius = StandInServer.dataObject(SOCIAL).getDouble("checkin_radius_m");
        JSONArray places = StandInServer.dataArray("outside_places.json");
        List<JSONObject> near = new ArrayList<>();
        final Map<JSONObject, Double> distance = new HashMap<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            double d = meters(lat, lng, place.getDouble("lat"), place.getDouble("lng"));
            if (d <= radius) {
                near.add(place);
                distance.put(place, d);
            }
        }
        near.sort((a, b) -> Double.compare(distance.get(a), distance.get(b)));
        JSONArray data = new JSONArray();
        for (JSONObject place : near) {
            data.put(new JSONObject().put("name", place.getString("name")).put("address", place.optString("vicinity")));
        }
        return Response.json(ok().put("data", data));
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Haversine distance on a sphere of radius 6,371,000 m; one degree of latitude comes out
        // at about 111,195 m.
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The name the app sent, else the user id's part before '@', else "Guest". */
    private static String userName(JSONObject sent) {
        String name = sent.optString("user_name").trim();
        if (!name.isEmpty()) {
            return name;
        }
        String userId = sent.optString("userid");
        // An id with '@' at index 0, or no '@' at all, gives "Guest"; "a.b@host" gives "a.b".
        return userId.contains("@") && userId.indexOf('@') > 0 ? userId.substring(0, userId.indexOf('@')) : "Guest";
    }

    /** Keeps a Base64 picture and returns the address it is served at. */
    private static String storeImage(String base64) {
        String name = StandInServer.nextId() + ".jpg";
        IMAGES.put(name, Base64.getMimeDecoder().decode(base64));
        return System.getProperty(ServerHost.PROPERTY) + "/social_images/" + name;
    }

    private static Response socialImage(Request request) {
        byte[] image;
        synchronized (LOCK) {
            image = IMAGES.get(request.path.substring("/social_images/".length()));
        }
        return image == null ? Response.status(404, "{\"status\":\"error\",\"message\":\"no such picture\"}")
                : Response.bytes("image/jpeg", image);
    }

    // ---------------------------------------------------------------- blogs

    private static Response blogs(Request request) throws Exception {
        JSONObject sent = request.json();
        JSONObject data = StandInServer.dataObject(BLOGS);
        synchronized (LOCK) {
            switch (sent.optString("action")) {
                case "getConfig":
                    // The blog config, tabs and tags come straight from blogs.json; only blogs
                    // written in the app and view counts change while running.
                    return Response.json(data.getJSONObject("config"));
                case "getTabs":
                    return Response.json(new JSONObject().put("tabs", data.getJSONArray("tabs")));
                case "getCategories":
                    return categories(data, sent.optString("tab_id", null));
                case "getProfiles":
                    return profiles(data, sent.optString("profile_id", null));
                case "getProfileDescription":
                    return profileDescription(data, sent.optString("profile_id"));
                case "getTags":
                    return Response.json(new JSONObject().put("tags", data.getJSONArray("tags")));
                case "getBlogs":
                    return blogList(data, sent);
                case "getAllBlogs":
                    return allBlogs(data);
                case "getBlogDescription":
                    return blogDescription(data, sent.optString("blog_id"));
                case "getBlogDetialsYearly":
                    return archive(data);
                case "getHomeConfig":
                    return homeConfig(data);
                case "addBlog":
                case "editBlog":
                    return saveBlog(data, sent);
                case "addBlogImage":
                case "editBlogImage":
                    return blogPicture(sent, "images", sent.optString("image_id"));
                case "addCustomImage":
                case "editCustomImage":
                    return blogPicture(sent, "custom_images", sent.optString("customfieldid"));
                default:
                    return Response.status(400, "{\"status\":\"error\",\"message\":\"unknown action\"}");
            }
        }
    }

    /** The blogs of the data file and those written in the app. */
    private static List<JSONObject> allBlogList(JSONObject data) throws JSONException {
        List<JSONObject> blogs = new ArrayList<>();
        JSONArray shipped = data.getJSONArray("blogs");
        for (int i = 0; i < shipped.length(); i++) {
            blogs.add(shipped.getJSONObject(i));
        }
        blogs.addAll(ADDED_BLOGS.values());
        return blogs;
    }

    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).optString(key).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    private static Response categories(JSONObject data, String tabId) throws JSONException {
        JSONArray categories = data.getJSONArray("categories");
        List<JSONObject> blogs = allBlogList(data);
        JSONArray out = new JSONArray();
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            if (tabId != null && !tabId.equals(category.getString("tab_id"))) {
                continue;
            }
            int count = 0;
            for (JSONObject blog : blogs) {
                if (blog.getString("category_id").equals(category.getString("category_id"))) {
                    count++;
                }
            }
            out.put(new JSONObject().put("category_id", category.getString("category_id"))
                    .put("category_title", category.getString("category_title"))
                    .put("no_of_blogs", String.valueOf(count)));
        }
        return Response.json(new JSONObject().put("categories", out));
    }

    private static JSONObject profile(JSONObject data, JSONObject author) throws JSONException {
        int count = 0;
        String last = null;
        for (JSONObject blog : allBlogList(data)) {
            if (blog.getString("author_id").equals(author.getString("profile_cube_id"))) {
                count++;
                if (last == null || blog.getString("created").compareTo(last) > 0) {
                    last = blog.getString("created");
                }
            }
        }
        return new JSONObject().put("name", author.getString("name")).put("lastname", author.getString("lastname"))
                .put("image", imageUrl(author.getString("image"))).put("address", author.getString("address"))
                .put("profession", author.getString("profession")).put("profile_cube_id", author.getString("profile_cube_id"))
                .put("MemberSince", author.getString("MemberSince")).put("email", author.getString("email"))
                .put("total_blogs", String.valueOf(count)).put("author_last_blog_date", last == null ? "NA" : last);
    }

    private static Response profiles(JSONObject data, String tabId) throws JSONException {
        JSONArray authors = data.getJSONArray("authors");
        JSONArray out = new JSONArray();
        for (int i = 0; i < authors.length(); i++) {
            if (tabId == null || tabId.equals(authors.getJSONObject(i).getString("tab_id"))) {
                out.put(profile(data, authors.getJSONObject(i)));
            }
        }
        return Response.json(new JSONObject().put("profiles", out));
    }

    private static Response profileDescription(JSONObject data, String profileId) throws JSONException {
        JSONObject author = find(data.getJSONArray("authors"), "profile_cube_id", profileId);
        if (author == null) {
            return Response.status(404, "{\"status\":\"error\",\"message\":\"no such author\"}");
        }
        return Response.json(new JSONObject().put("profile", profile(data, author)).put("about", author.getString("about")));
    }

    /** A blog as the lists show it. */
    private static JSONObject card(JSONObject data, JSONObject blog) throws JSONException {
        JSONObject author = find(data.getJSONArray("authors"), "profile_cube_id", blog.getString("author_id"));
        JSONArray tags = blog.getJSONArray("tags");
        List<String> tagIds = new ArrayList<>();
        List<String> tagTitles = new ArrayList<>();
        for (int i = 0; i < tags.length(); i++) {
            JSONObject tag = find(data.getJSONArray("tags"), "tag_id", tags.getString(i));
            tagIds.add(tags.getString(i));
            tagTitles.add(tag == null ? tags.getString(i) : tag.getString("tag_title"));
        }
        JSONArray images = blog.getJSONArray("images");
        String image = images.length() == 0 ? "NA" : imageUrl(images.getString(0));
        return new JSONObject().put("blog_id", blog.getString("blog_id")).put("category_id", blog.getString("category_id"))
                .put("created", blog.getString("created")).put("title", blog.getString("title"))
                .put("author_name", author == null ? blog.optString("author_name") : author.getString("name") + " "
                        + author.getString("lastname"))
                .put("profilepic", author == null ? "NA" : imageUrl(author.getString("image")))
                .put("author_id", blog.getString("author_id"))
                .put("address", author == null ? "" : author.getString("address"))
                .put("image", image).put("thumbnail", image).put("Banner_image", image).put("grid_image", image)
                .put("subtitle", blog.getString("subtitle")).put("description", blog.getString("description"))
                .put("is_favourite", false)
                .put("total_comments", String.valueOf(COMMENTS.getOrDefault(blog.getString("blog_id"),
                        Collections.<JSONObject>emptyList()).size()))
                .put("tag_id", String.join(",", tagIds)).put("tag", String.join(",", tagTitles))
                .put("total_likes", String.valueOf(likes(blog.getString("blog_id"))));
    }

    private static int likes(String blogId) {
        int likes = 0;
        for (String id : EXPRESSIONS.getOrDefault(blogId, Collections.<String, String>emptyMap()).values()) {
            // Blog likes are the post expressions on the blog id whose stored id starts with
            // "like".
            if (id.startsWith("like")) {
                likes++;
            }
        }
        return likes;
    }

    private static int views(JSONObject blog) {
        return blog.optInt("views") + VIEWS.getOrDefault(blog.optString("blog_id"), 0);
    }

    /** A page of 12 blogs of a category, tag, author or year, or all of them newest ("recent") or most read first. */
    private static Response blogList(JSONObject data, JSONObject sent) throws JSONException {
        String type = sent.optString("type");
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject blog : allBlogList(data)) {
            boolean keep;
            switch (type) {
                case "category":
                    keep = blog.getString("category_id").equals(sent.optString("category_id"));
                    break;
                case "tag":
                    // Matching on the quoted id inside the tags array's JSON text makes "t1" match
                    // only "t1", not "t10".
                    keep = blog.getJSONArray("tags").toString().contains("\"" + sent.optString("tag_id") + "\"");
                    break;
                case "profile":
                    keep = blog.getString("author_id").equals(sent.optString("profile_id"));
                    break;
                case "year":
                    keep = blog.getString("created").startsWith(sent.optString("year") + "-");
                    break;
                default:
                    keep = true;
            }
            if (keep) {
                matching.add(blog);
            }
        }
        if (type.equals("popular")) {
            matching.sort((a, b) -> Integer.compare(views(b), views(a)));
        } else {
            // The "created" values have the form yyyy-MM-dd HH:mm:ss, so comparing them as strings
            // sorts by time, newest first.
            matching.sort((a, b) -> b.optString("created").compareTo(a.optString("created")));
        }
        int size = data.getInt("page_size");
        int page = Math.max(1, parseInt(sent.optString("page"), 1));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            out.put(card(data, matching.get(i)));
        }
        return Response.json(new JSONObject().put("blogs", out).put("total_blogs", String.valueOf(matching.size())));
    }

    private static Response allBlogs(JSONObject data) throws JSONException {
        JSONArray instances = data.getJSONArray("instances");
        List<JSONObject> blogs = allBlogList(data);
        JSONArray out = new JSONArray();
        for (int i = 0; i < instances.length(); i++) {
            JSONObject instance = instances.getJSONObject(i);
            JSONArray categoryData = new JSONArray();
            JSONArray ids = instance.getJSONArray("categories");
            for (int c = 0; c < ids.length(); c++) {
                JSONObject category = find(data.getJSONArray("categories"), "category_id", ids.getString(c));
                JSONArray blogData = new JSONArray();
                for (JSONObject blog : blogs) {
                    if (blog.getString("category_id").equals(ids.getString(c))) {
                        blogData.put(card(data, blog));
                    }
                }
                categoryData.put(new JSONObject().put("category_id", category.getString("category_id"))
                        .put("category_title", category.getString("category_title"))
                        .put("category_short_description", category.getString("category_short_description"))
                        .put("category_description", category.getString("category_description"))
                        .put("total_blog_count", String.valueOf(blogData.length())).put("blog_data", blogData));
            }
            out.put(new JSONObject().put("instance_boxid", instance.getString("instance_boxid"))
                    .put("instance_title", instance.getString("instance_title"))
                    .put("instance_short_description", instance.getString("instance_short_description"))
                    .put("instance_description", instance.getString("instance_description"))
                    .put("category_data", categoryData));
        }
        return Response.json(new JSONObject().put("data", out));
    }

    /** One post in full; reading it counts a view. */
    private static Response blogDescription(JSONObject data, String blogId) throws JSONException {
        JSONObject blog = null;
        for (JSONObject candidate : allBlogList(data)) {
            if (candidate.getString("blog_id").equals(blogId)) {
                blog = candidate;
            }
        }
        if (blog == null) {
            return Response.status(404, "{\"status\":\"error\",\"message\":\"no such blog\"}");
        }
        // Views are counted in memory only and are added to the file's "views" field by views().
        VIEWS.merge(blogId, 1, Integer::sum);
        JSONObject card = card(data, blog);
        JSONArray blogTags = new JSONArray();
        String[] ids = card.getString("tag_id").split(",");
        String[] titles = card.getString("tag").split(",");
        // A blog with no tags yields a tag_id of "", which splits into one empty string, so the
        // loop adds nothing.
        for (int i = 0; i < ids.length && !ids[i].isEmpty(); i++) {
            blogTags.put(new JSONObject().put("tag_id", ids[i]).put("tag", titles[i]));
        }
        JSONArray images = new JSONArray();
        for (int i = 0; i < blog.getJSONArray("images").length(); i++) {
            images.put(imageUrl(blog.getJSONArray("images").getString(i)));
        }
        JSONArray external = new JSONArray();
        for (int i = 0; i < blog.getJSONArray("external").length(); i++) {
            JSONObject link = blog.getJSONArray("external").getJSONObject(i);
            external.put(new JSONObject().put("field_name", link.getString("field_name"))
                    .put("field_icon", "NA").put("deeplink", link.getString("deeplink")));
        }
        return Response.json(new JSONObject().put("category_id", blog.getString("category_id"))
                .put("blog_description", blog.getString("description")).put("author_id", blog.getString("author_id"))
                .put("author_image", card.getString("profilepic")).put("created", blog.getString("created"))
                .put("tags", card.getString("tag")).put("blog_tags", blogTags).put("blog_image", images)
                .put("profile_img", card.getString("profilepic")).put("segments", blog.getJSONArray("segments"))
                .put("external", external).put("details", new JSONObject().put("placement", blog.getString("placement")))
                .put("custom", new JSONObject().put("fields", blog.getJSONArray("custom"))));
    }

    /** Blogs, authors and views by the year the blogs were written, newest year first. */
    private static Response archive(JSONObject data) throws JSONException {
        Map<String, List<JSONObject>> byYear = new HashMap<>();
        for (JSONObject blog : allBlogList(data)) {
            // The year is the first four characters of "created".
            byYear.computeIfAbsent(blog.getString("created").substring(0, 4), k -> new ArrayList<>()).add(blog);
        }
        List<String> years = new ArrayList<>(byYear.keySet());
        Collections.sort(years, Collections.reverseOrder());
        JSONArray out = new JSONArray();
        for (String year : years) {
            Set<String> authors = new LinkedHashSet<>();
            int views = 0;
            for (JSONObject blog : byYear.get(year)) {
                authors.add(blog.getString("author_id"));
                views += views(blog);
            }
            out.put(new JSONObject().put("created_year", year).put("TotalBlog", String.valueOf(byYear.get(year).size()))
                    .put("total_author_count", String.valueOf(authors.size())).put("viewcount", String.valueOf(views)));
        }
        return Response.json(new JSONObject().put("data", out));
    }

    private static Response homeConfig(JSONObject data) throws JSONException {
        JSONArray sections = data.getJSONArray("home");
        List<JSONObject> blogs = allBlogList(data);
        JSONArray out = new JSONArray();
        for (int i = 0; i < sections.length(); i++) {
            JSONArray homeBlogs = new JSONArray();
            for (int b = 0; b < sections.getJSONArray(i).length(); b++) {
                for (JSONObject blog : blogs) {
                    if (blog.getString("blog_id").equals(sections.getJSONArray(i).getString(b))) {
                        JSONObject card = card(data, blog);
                        homeBlogs.put(new JSONObject().put("blog_id", card.getString("blog_id"))
                                .put("category_id", card.getString("category_id")).put("image", card.getString("image"))
                                .put("title", card.getString("title")).put("author_name", card.getString("author_name"))
                                .put("author_id", card.getString("author_id")).put("created", card.getString("created"))
                                .put("description", blog.getString("subtitle")).put("is_favourite", false)
                                .put("total_comments", card.getString("total_comments"))
                                .put("total_likes", card.getString("total_likes")));
                    }
                }
            }
            out.put(new JSONObject().put("blogs", homeBlogs));
        }
        return Response.json(new JSONObject().put("home_config", out));
    }

    /** A blog written in the app (or the writer's edit of one); its pictures follow one by one. */
    private static Response saveBlog(JSONObject data, JSONObject sent) throws JSONException {
        for (String field : new String[]{"category_id", "title", "subtitle", "description", "tags"}) {
            if (sent.optString(field).trim().isEmpty()) {
                return Response.status(400, "{\"status\":\"error\",\"message\":\"" + field + " is required\"}");
            }
        }
        if (find(data.getJSONArray("categories"), "category_id", sent.getString("category_id")) == null) {
            return Response.status(400, "{\"status\":\"error\",\"message\":\"no such category\"}");
        }
        JSONObject blog;
        if (sent.optString("action").equals("editBlog")) {
            blog = ADDED_BLOGS.get(sent.optString("blog_id"));
            if (blog == null || !blog.getString("writer").equals(sent.optString("tokenkey"))) {
                return Response.status(403, "{\"status\":\"error\",\"message\":\"only its writer can edit a blog\"}");
            }
            JSONArray kept = sent.optJSONArray("image");
            blog.put("images", kept == null ? new JSONArray() : kept);
        } else {
            blog = new JSONObject().put("blog_id", "b-" + StandInServer.nextId()).put("writer", sent.optString("tokenkey"))
                    .put("author_id", sent.optString("mewardid"))
                    .put("author_name", PlatformEndpoints.name(sent.optString("mewardid"), "Member"))
                    .put("created", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
                            .format(new java.util.Date()))
                    .put("images", new JSONArray()).put("custom_images", new JSONObject()).put("views", 0)
                    .put("placement", "bottom").put("external", new JSONArray()).put("segments", new JSONArray());
            ADDED_BLOGS.put(blog.getString("blog_id"), blog);
        }
        JSONArray tags = new JSONArray();
        JSONArray known = data.getJSONArray("tags");
        // Tag titles not found in the data file's tags are dropped without an error.
        for (String title : sent.getString("tags").split(",")) {
            JSONObject tag = find(known, "tag_title", title.trim());
            if (tag != null) {
                tags.put(tag.getString("tag_id"));
            }
        }
        JSONArray custom = new JSONArray();
        JSONArray fields = sent.optJSONArray("custom_fields");
        for (int i = 0; fields != null && i < fields.length(); i++) {
            JSONObject field = fields.getJSONObject(i);
            if (!field.optString("custom_text").isEmpty()) {
                custom.put(new JSONObject().put("field_type", "1").put("field_value", new JSONArray().put(field.getString("custom_text"))));
            } else if (!field.optString("custom_video").isEmpty()) {
                custom.put(new JSONObject().put("field_type", "2").put("field_value", new JSONArray().put(field.getString("custom_video"))));
            }
        }
        blog.put("category_id", sent.getString("category_id")).put("title", sent.getString("title"))
                .put("subtitle", sent.getString("subtitle")).put("description", sent.getString("description"))
                .put("tags", tags).put("custom", custom);
        return Response.json(new JSONObject().put("blog_id", blog.getString("blog_id")));
    }

    /** One picture of a blog written in the app, sent Base64 (or kept as its address). */
    private static Response blogPicture(JSONObject sent, String kind, String slot) throws JSONException {
        JSONObject blog = ADDED_BLOGS.get(sent.optString("blog_id"));
        if (blog == null || !blog.getString("writer").equals(sent.optString("tokenkey"))) {
            return Response.status(403, "{\"status\":\"error\",\"message\":\"only its writer can add pictures\"}");
        }
        String image = sent.optString("image");
        if (image.isEmpty()) {
            return Response.status(400, "{\"status\":\"error\",\"message\":\"no picture\"}");
        }
        String url = sent.optString("type").equals("url") ? image : storeImage(image);
        if (kind.equals("images")) {
            // image_id "1" fills slot 0; a non-numeric id also gives slot 0, and an index past the
            // end pads the array with nulls.
            int index = parseInt(slot, 1) - 1;
            JSONArray images = blog.getJSONArray("images");
            images.put(Math.max(0, index), url);
        } else {
            blog.getJSONObject("custom_images").put(slot, url);
        }
        return Response.json(new JSONObject().put("status", "success").put("image", url));
    }

    /** A picture of the data file: its address on this server. Pictures users sent keep their own. */
    private static String imageUrl(String name) {
        return name.startsWith("http") ? name : System.getProperty(ServerHost.PROPERTY) + "/blog_images/" + name;
    }

    /** Every blog picture of the data file is the one placeholder picture the stand-in ships. */
    private static Response blogImage(Request request) throws IOException {
        try (InputStream in = SocialEndpoints.class.getResourceAsStream("/server/data/images/blog.png")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop also ends when read returns -1 at the end of the resource.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return Response.bytes("image/png", out.toByteArray());
        }
    }

    private static Response blogWeb(Request request) throws JSONException {
        String page = request.path.substring("/blog_web/".length());
        JSONObject web = StandInServer.dataObject(BLOGS).getJSONObject("web");
        if (!web.has(page)) {
            return Response.status(404, "{\"status\":\"error\",\"message\":\"no such page\"}");
        }
        return Response.bytes("text/html; charset=utf-8", web.getString(page).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", "success");
    }

    private static Response error(String message) {
        try {
            return Response.json(new JSONObject().put("status", "error").put("message", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
