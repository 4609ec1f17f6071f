package com.melsavia.android_melsavia_ble.model;

/**
 * The user's body data as the band holds it (command 0x21): height in cm, weight in kg, gender,
 * age and the daily step target.
 */
public class UserInfo extends Result {

    private int height;
    private int weight;
    private int gender;
    private int age;
    private int target;

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
