/*
 * Stores blog appearance settings as preference strings, using a builder to collect them and the
 * constructor of the built object to write them. Each setter records one value and returns the
 * builder so calls can be chained. build() passes the builder to the constructor, which writes
 * twelve values under fixed keys through BlogPreference. Nothing is written until build() runs,
 * and a value that was never set is passed to setPrefString as null. The on/off flags are carried
 * as strings, like the colors.
 */
package com.example.mevoblogs.sdk;

import android.content.Context;

import com.fenririx.app.blogpreference.BlogPreference;

public class BlogInitializer {
    /**
     * Only the context is kept on the instance. After construction the settings themselves live in
     * preferences, not in this object.
     */
    private final Context context;

    /**
     * Constructing an instance persists every builder field as a side effect. If two builds run,
     * the stored values are those of the later build.
     */
    public BlogInitializer(Builder builder) {
        context=builder.context;
        System.out.println("BlogInitializer.BlogInitializer "+builder.instance_color+" builder category "+builder.category_color);
            // Each literal key is the name under which the value is stored. Readers of
            // BlogPreference must use the same string, so changing a key or pairing it with a
            // different builder field changes what they read.
            BlogPreference.getInstance(context).setPrefString("instance_color",builder.instance_color);
            BlogPreference.getInstance(context).setPrefString("instance_short_descrioption_color"                 ,builder.instance_short_descrioption_color);
            BlogPreference.getInstance(context).setPrefString("is_instance_short_descrioption"                     ,builder.is_instance_short_descrioption);
            BlogPreference.getInstance(context).setPrefString("instance_long_descrioption_color"                 ,builder.instance_long_descrioption_color);
            BlogPreference.getInstance(context).setPrefString("is_instance_long_descrioption"                     ,builder.is_instance_long_descrioption);
            BlogPreference.getInstance(context).setPrefString("category_short_descrioption_color"                 ,builder.category_short_descrioption_color);
            BlogPreference.getInstance(context).setPrefString("is_category_short_descrioption"                 ,builder.is_category_short_descrioption);
            BlogPreference.getInstance(context).setPrefString("category_long_descrioption_color"                     ,builder.category_long_descrioption_color);
            BlogPreference.getInstance(context).setPrefString("is_category_long_descrioption"                     ,builder.is_category_long_descrioption);
            BlogPreference.getInstance(context).setPrefString("category_color"                   ,builder.category_color);
            BlogPreference.getInstance(context).setPrefString("category_background_color"                   ,builder.category_background_color);
            BlogPreference.getInstance(context).setPrefString("instance_background_color"                   ,builder.instance_background_color);

    }


    /**
     * A mutable collector for the twelve values. Setters may be called in any order and any number
     * of times, and the last call for a field wins. A field left unset stays null and is written
     * as null.
     */
    public static class Builder {
        private Context context;
        private String instance_color;
        private String instance_short_descrioption_color;
        private String is_instance_short_descrioption;
        private String instance_long_descrioption_color;
        private String is_instance_long_descrioption;
        private String category_short_descrioption_color;
        private String is_category_short_descrioption;
        private String category_long_descrioption_color;
        private String is_category_long_descrioption;
        private String category_color;
        private String category_background_color;

        /**
         * Like every setter in this builder, it stores the value and returns this so calls can be
         * chained.
         */
        public Builder setInstance_background_color(String instance_background_color) {
            this.instance_background_color = instance_background_color;
            return this;
        }

        /**
         * Although it is declared between the setters, this is an ordinary builder field like
         * those above. The constructor writes it under the "instance_background_color" key.
         */
        private String instance_background_color;

        public Builder setCategory_background_color(String category_background_color) {
            this.category_background_color = category_background_color;
            return this;
        }



        /**
         * The context is the only input the constructor requires. It is handed to BlogInitializer
         * and used for every preference write.
         */
        public Builder(Context context) {
            this.context = context;
        }
        public Builder setInstance_color(String instanceColor) {
            this.instance_color = instanceColor;
            return this;
        }
        public Builder setInstance_short_descrioption_color(String instance_short_descrioption_color) {
            this.instance_short_descrioption_color = instance_short_descrioption_color;
            return this;
        }

        public Builder setIs_instance_short_descrioption(String is_instance_short_descrioption) {
            this.is_instance_short_descrioption = is_instance_short_descrioption;
            return this;
        }

        public Builder setInstance_long_descrioption_color(String instance_long_descrioption_color) {
            this.instance_long_descrioption_color = instance_long_descrioption_color;
            return this;
        }

        public Builder setIs_instance_long_descrioption(String is_instance_long_descrioption) {
            this.is_instance_long_descrioption = is_instance_long_descrioption;
            return this;
        }
        public Builder setCategory_color(String category_color) {
            this.category_color = category_color;
            return this;
        }

        public Builder setCategory_short_descrioption_color(String category_short_descrioption_color) {
            this.category_short_descrioption_color = category_short_descrioption_color;
            return this;
        }

        public Builder setIs_category_short_descrioption(String is_category_short_descrioption) {
            this.is_category_short_descrioption = is_category_short_descrioption;
            return this;
        }

        public Builder setCategory_long_descrioption_color(String category_long_descrioption_color) {
            this.category_long_descrioption_color = category_long_descrioption_color;
            return this;
        }

        public Builder setIs_category_long_descrioption(String is_category_long_descrioption) {
            this.is_category_long_descrioption = is_category_long_descrioption;
            return this;
        }


        /**
         * Constructing BlogInitializer here is what triggers all twelve preference writes. The
         * returned object holds only the context.
         */
        public BlogInitializer build() {
            return new BlogInitializer(this);
        }

    }
}
