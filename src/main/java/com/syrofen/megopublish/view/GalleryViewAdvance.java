/*
 * Shows an item's pictures one per page in a ViewPager. onCreate collects the image URLs from the
 * intent into a list that the pager adapter reads. Each page is a new ImageView loaded through
 * Utility.makeImageRequest, and it is removed again when the pager drops it. The close button ends
 * the screen.
 */
package com.syrofen.megopublish.view;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrofen.megopublish.R;
import com.syrofen.megopublish.util.Utility;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * An item's pictures full screen, to swipe through: the "list_big_images" array, or the single
 * "list_big_image" when there is no array.
 */
public class GalleryViewAdvance extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_view_advance);
        final ArrayList<String> images = new ArrayList<>();
        String[] bigImages = getIntent().getStringArrayExtra("list_big_images");
        // The array wins when it has entries. The single image is used only when the array is
        // missing or empty. When neither is valid, the pager has zero pages.
        if (bigImages != null && bigImages.length > 0) {
            images.addAll(Arrays.asList(bigImages));
        } else if (Utility.isValid(getIntent().getStringExtra("list_big_image"))) {
            images.add(getIntent().getStringExtra("list_big_image"));
        }
        ViewPager pager = findViewById(R.id.gallery_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page's view itself as the key, so identity is the
                // test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(GalleryViewAdvance.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // With no placeholder and no size, the picture loads at full size and full
                // opacity, and an invalid URL shows the default image.
                Utility.makeImageRequest(image, null, images.get(position), GalleryViewAdvance.this);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        findViewById(R.id.gallery_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
