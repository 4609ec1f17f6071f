package com.syrofen.megosegment;

import android.content.Context;

/** The segment module's set-up: the store whose products segments show ("NA" for the app's own). */
public class MegoSegmentConfig {

    private static String storeId = "NA";

    private MegoSegmentConfig() {
    }

    public static String getStoreId() {
        return storeId;
    }

    public static class Builder {

        private String store = "NA";

        public Builder(Context context) {
        }

        public Builder setStoreId(String storeId) {
            this.store = storeId;
            return this;
        }

        public MegoSegmentConfig build() {
            storeId = store;
            return new MegoSegmentConfig();
        }
    }
}
