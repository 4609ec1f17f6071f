package com.fenririx.exercise;

import java.io.Serializable;

/**
 * One strength exercise of the server's list (Gson fills it from the keys of the same names). The
 * type ("weight", "pushup" or "plank") decides which set fields the detail screen asks for.
 */
public class ExerciseRecentEntity implements Serializable {

    private long id;
    private String name;
    private String type;
    private String videoUrl;
    private String imageUrl;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String toString() {
        return "ExerciseRecentEntity [id=" + id + ", name=" + name + ", type=" + type + ", videoUrl=" + videoUrl
                + ", imageUrl=" + imageUrl + "]";
    }
}
