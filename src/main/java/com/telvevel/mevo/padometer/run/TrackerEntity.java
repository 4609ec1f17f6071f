/*
 * Holds the figures of one tracked run (times, distance, calories, notes, conditions and loop
 * data) behind plain getters and setters. It lets Android pass the run between components as a
 * Parcelable. writeToParcel and the Parcel constructor move the fields in one fixed order that
 * differs from the declaration order, and CREATOR rebuilds instances through that constructor.
 */
package com.telvevel.mevo.padometer.run;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackerEntity implements Parcelable {

    private long id;
    private long startTime;
    private long endTime;
    private float distanceCovered;
    private float calories;
    private long serverID;
    /**
     * Held as a single string rather than a list of location objects, so it crosses the Parcel as
     * one value.
     */
    private String locationList;
    private String note;
    private int feel;
    private int surface;
    private String imageUrl; // path to the image;
    private String temperature;
    private int weather;
    private String averagepaceValue, loopDistanceInKm;
    private int loopCountValue;
    private long duration; //total duration
    
    public String getLoopDistanceInKm() {
		return loopDistanceInKm;
	}

	public void setLoopDistanceInKm(String loopDistanceInKm) {
		this.loopDistanceInKm = loopDistanceInKm;
	}

	public int getLoopCountValue() {
		return loopCountValue;
	}

	public void setLoopCountValue(int loopCountValue) {
		this.loopCountValue = loopCountValue;
	}

	public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public float getDistanceCovered() {
        return distanceCovered;
    }

    public void setDistanceCovered(float distanceCovered) {
        this.distanceCovered = distanceCovered;
    }

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public long getServerID() {
        return serverID;
    }

    public void setServerID(long serverID) {
        this.serverID = serverID;
    }

    public String getLocationList() {
        return locationList;
    }

    public void setLocationList(String locationList) {
        this.locationList = locationList;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getFeel() {
        return feel;
    }

    public void setFeel(int feel) {
        this.feel = feel;
    }

    public int getSurface() {
        return surface;
    }

    public void setSurface(int surface) {
        this.surface = surface;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWeather() {
        return weather;
    }

    public void setWeather(int weather) {
        this.weather = weather;
    }

    public String getAveragepaceValue() {
        return averagepaceValue;
    }

    public void setAveragepaceValue(String averagepaceValue) {
        this.averagepaceValue = averagepaceValue;
    }

    /**
     * Leaves every field at its default, zero or null, for callers that fill the entity through
     * the setters.
     */
    public TrackerEntity() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; serverID comes after
     * locationList and weather before feel. Any field that is added or moved must change both
     * methods at the same position, or later values are read into the wrong fields.
     */
    public TrackerEntity(Parcel in) {

        id = in.readLong();
        startTime = in.readLong();
        endTime = in.readLong();
        distanceCovered = in.readFloat();
        calories = in.readFloat();
        locationList = in.readString();
        serverID = in.readLong();
        note = in.readString();
        weather = in.readInt();
        feel = in.readInt();
        surface = in.readInt();
        imageUrl = in.readString();
        temperature = in.readString();
        averagepaceValue = in.readString();
        loopDistanceInKm = in.readString();
        loopCountValue = in.readInt();
        duration = in.readLong();

    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings go through writeString, which also carries null, so an unset note or path comes back
     * as null; flags are not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(id);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeFloat(distanceCovered);
        dest.writeFloat(calories);
        dest.writeString(locationList);
        dest.writeLong(serverID);
        dest.writeString(note);
        dest.writeInt(weather);
        dest.writeInt(feel);
        dest.writeInt(surface);
        dest.writeString(imageUrl);
        dest.writeString(temperature);
        dest.writeString(averagepaceValue);
        dest.writeString(loopDistanceInKm);
        dest.writeInt(loopCountValue);
        dest.writeLong(duration);

    }

    /**
     * Used by Android to recreate the entity from a Parcel and to create arrays of it when a typed
     * array is unparcelled.
     */
    public static final Parcelable.Creator<TrackerEntity> CREATOR
            = new Parcelable.Creator<TrackerEntity>() {
        @Override
        public TrackerEntity createFromParcel(Parcel in) {
            return new TrackerEntity(in);
        }

        @Override
        public TrackerEntity[] newArray(int size) {
            return new TrackerEntity[size];
        }
    };
}
