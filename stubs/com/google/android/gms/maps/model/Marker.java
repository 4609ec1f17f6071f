/* Stand-in for Google Maps' Marker: a marker the map holds until it is removed. */
package com.google.android.gms.maps.model;

public final class Marker {

    /** What a map does when one of its markers is removed. */
    public interface Owner {
        void remove(Marker marker);
    }

    private final Owner mOwner;
    private final MarkerOptions mOptions;

    public Marker(Owner owner, MarkerOptions options) {
        mOwner = owner;
        mOptions = options;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public MarkerOptions getOptions() {
        return mOptions;
    }

    public void remove() {
        mOwner.remove(this);
    }
}
