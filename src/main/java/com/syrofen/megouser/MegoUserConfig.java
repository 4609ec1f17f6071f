package com.syrofen.megouser;

import android.content.Context;

/** How the app sets up the user SDK: its Google sign-in client id and the size profile pictures are sent at. */
public class MegoUserConfig {

    private static MegoUserConfig current = new MegoUserConfig("", 500);

    private final String googleKey;
    private final int profilePictureSize;

    private MegoUserConfig(String googleKey, int profilePictureSize) {
        this.googleKey = googleKey;
        this.profilePictureSize = profilePictureSize;
    }

    /** The set-up last built (the defaults until the app builds one). */
    public static MegoUserConfig get() {
        return current;
    }

    public String getGoogleKey() {
        return googleKey;
    }

    /** The longest side, in pixels, of an uploaded profile picture. */
    public int getProfilePictureSize() {
        return profilePictureSize;
    }

    public static class ConfigBuilder {

        private String googleKey = "";
        private int profilePictureSize = 500;

        public ConfigBuilder(Context context) {
        }

        public ConfigBuilder setGoogleKey(String googleKey) {
            this.googleKey = googleKey == null ? "" : googleKey;
            return this;
        }

        public ConfigBuilder setProfilePictureSize(int size) {
            this.profilePictureSize = size;
            return this;
        }

        public MegoUserConfig build() {
            current = new MegoUserConfig(googleKey, profilePictureSize);
            return current;
        }
    }
}
