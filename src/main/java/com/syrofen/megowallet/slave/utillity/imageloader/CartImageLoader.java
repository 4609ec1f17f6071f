/*
 * Loads images into ImageViews with Picasso, showing a transparent placeholder while loading and
 * the default drawable on failure. Each overload does nothing when the source or the target view
 * is missing. Each turns off Picasso's memory cache for both reading and storing, so every call
 * decodes the image again. The methods are static and synchronized on the class, so callers wait
 * for each other only while a request is set up, because Picasso's into() loads asynchronously.
 */
package com.syrofen.megowallet.slave.utillity.imageloader;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.syrofen.megowallet.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class CartImageLoader {

    /**
     * Takes width and height but does not resize with them. The callbacks only print the URL on
     * success or failure.
     */
    public static synchronized void loadImage(final String url,
                                              final ImageView imageView, int widthPaytm, int heightPaytm) {

        if (url != null && !url.isEmpty() && imageView != null) {

            Picasso.with(imageView.getContext())
                    .load(url)
                    .placeholder(android.R.color.transparent)
                    .error(R.drawable.megopublish_default_img)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            System.out.println("<<<checking CartImageLoader.onPaytmSuccess " + url);

                        }

                        @Override
                        public void onError() {
                            System.out.println("<<<checking CartImageLoader.onError " + url);
                        }
                    });
        }
    }


    /**
     * Builds the same request as the four-argument string overload, with callbacks that do
     * nothing.
     */
    public static synchronized void loadImage(final String url,
                                              final ImageView imageView) {

        if (url != null && !url.isEmpty() && imageView != null) {

            Picasso.with(imageView.getContext()).load(url)
                    .placeholder(android.R.color.transparent)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .error(R.drawable.megopublish_default_img)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {


                        }

                        @Override
                        public void onError() {

                        }
                    });
        }

    }

    /**
     * A Uri has no emptiness check, only a null check. The decoded image is resized to width by
     * height pixels before it is shown.
     */
    public static synchronized void loadImage(final Uri url,
                                              final ImageView imageView, int width, int height) {

        if (url != null && imageView != null) {

            Picasso.with(imageView.getContext()).load(url)
                    .placeholder(android.R.color.transparent)
                    .error(R.drawable.megopublish_default_img).resize(width, height)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {


                        }

                        @Override
                        public void onError() {

                        }
                    });
        }

    }

    /**
     * Callback interface that hands over a finished Bitmap.
     */
    public interface BitmapListener {
        void onFinish(Bitmap btmap);
    }


}
