/*
 * Each Builder call writes its setting into AppPreference at once, and the catalogue screens read
 * it from there rather than from a MegoPublishConfig object. build() only returns an empty
 * instance, and a chain stopped before build() has already stored the settings it reached. The
 * private constructor leaves build() as the only way to get an instance.
 */
package com.syrofen.megopublish;

import android.content.Context;

import com.syrofen.megopublish.prefrences.AppPreference;

/**
 * The catalogue module's settings, set once by the app through the Builder and kept in
 * AppPreference, where the catalogue screens read them.
 */
public class MegoPublishConfig {

    private MegoPublishConfig() {
    }

    public static class Builder {

        private final AppPreference preference;

        /**
         * @param theme the catalogue's theme number
         */
        public Builder(Context context, String theme) {
            preference = new AppPreference(context);
            // The theme is stored as soon as the Builder is made, before any setter runs.
            preference.setString(AppPreference.APP_THEME, theme);
        }

        public Builder setThemeColor(String color) {
            preference.setString(AppPreference.APP_COLOR, color);
            return this;
        }

        public Builder setAnimationId(String animationId) {
            preference.setString(AppPreference.APP_ANIMATION, animationId);
            return this;
        }

        public Builder enableActionBarHome() {
            // Only ever writes true; no method here turns this setting off again.
            preference.setBoolean(AppPreference.MAINPAGE_HOMEENABLED, true);
            return this;
        }

        public Builder enableThemeColorInStatusBar() {
            // Like enableActionBarHome, this only ever sets the flag to true.
            preference.setBoolean(AppPreference.MAINPAGE_STATUSCOLOR_THEME, true);
            return this;
        }

        public Builder setCurrencySymbol(String symbol) {
            preference.setString(AppPreference.MAINPAGE_CURENCYSYMBOL, symbol);
            return this;
        }

        public Builder setPriceShow(boolean show) {
            preference.setBoolean(AppPreference.MAINPAGE_PRICESHOW, show);
            return this;
        }

        /**
         * Stored as the text given, e.g. "2" for two decimals.
         */
        public Builder setCurrencyDecimal(String decimals) {
            preference.setString(AppPreference.MAINPAGE_CURENCYDECIMAL, decimals);
            return this;
        }

        public Builder setStoreId(String storeId) {
            preference.setString(AppPreference.APPSTORE_ID, storeId);
            return this;
        }

        public Builder setFabCategory(boolean enabled) {
            preference.setBoolean(AppPreference.SHOWONCATAGORY, enabled);
            return this;
        }

        public Builder setFavourateEnable(boolean enabled) {
            preference.setBoolean(AppPreference.FAVOURATE_ENABLE, enabled);
            return this;
        }

        /**
         * Stores the flag as passed, so false is written too, unlike the enable methods.
         */
        public Builder setStoreType(boolean storeType) {
            preference.setBoolean(AppPreference.STORE_TYPE, storeType);
            return this;
        }

        public Builder setDefaultType(String type) {
            preference.setString(AppPreference.MAINPAGE_DEFAULTTYPE, type);
            return this;
        }

        public MegoPublishConfig build() {
            return new MegoPublishConfig();
        }
    }
}
