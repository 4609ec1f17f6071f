package com.example.ratinghelper.bean;

/**
 * A bought product as the rating store keeps it: name, picture, cube id, the instance it was bought
 * in, its rating (empty until rated) and the order it came with.
 */
public class DbProductData {

    public String name;
    public String imageUrl;
    public String cubeId;
    public String instanceId;
    public String rating;
    public String orderId;

    public DbProductData(String name, String imageUrl, String cubeId, String instanceId, String rating, String orderId) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.cubeId = cubeId;
        this.instanceId = instanceId;
        this.rating = rating;
        this.orderId = orderId;
    }
}
