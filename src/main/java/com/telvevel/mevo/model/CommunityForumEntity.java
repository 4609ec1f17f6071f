/*
 * Plain holder for one community forum: its id, title, description, image URL, post count and
 * type.
 */
package com.telvevel.mevo.model;

/**
 * A forum (category) of the community.
 */
public class CommunityForumEntity {

    /**
     * Unlike several other models in this package, this class is not Serializable and has no
     * toString.
     */
    private long forumId;
    private String title;
    private String description;
    private String imageUrl;
    /**
     * postNumber has no setter, so a forum built only through setters keeps it at 0.
     */
    private long postNumber;
    private String type;

    public long getForumId() {
        return forumId;
    }

    public void setForumId(long forumId) {
        this.forumId = forumId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getPostNumber() {
        return postNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
