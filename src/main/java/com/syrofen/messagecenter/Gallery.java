/*
 * Builds a tap-to-pick grid of device images. onCreate reads image file paths from MediaStore once
 * into paths, and keeps only those that still exist as files. The adapter and the click listener
 * both index into that list by grid position. Each cell is a square ImageView that Picasso fills,
 * sized to a third of the screen width. Tapping a cell returns RESULT_OK with the chosen path and
 * closes the activity.
 */
package com.syrofen.messagecenter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's pictures, newest first. The one the user taps goes back as the result's "key" (its
 * file path).
 */
public class Gallery extends AppCompatActivity {

    /**
     * Filled only in onCreate before the adapter is set; grid positions map one-to-one onto its
     * indices.
     */
    private final List<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);
        Cursor cursor = null;
        try {
            // Only the DATA column is projected, so column 0 of each row is the file path.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with a null path or a file that no longer exists are dropped, so every
                // listed entry can be loaded and returned.
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        } catch (SecurityException noPermission) {
            // the list stays empty
        } finally {
            // Runs in finally so the cursor is closed even when the query or a read throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        // The empty view also shows when the permission was missing, since the list then stays
        // empty.
        findViewById(R.id.gallery_empty).setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
        GridView grid = (GridView) findViewById(R.id.gallery_grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused only if it is an ImageView; otherwise a new one is
                // made.
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(Gallery.this);
                // A width of 1080 px gives 360 px squares; Picasso resizes to the same side, so
                // bitmaps are decoded no larger than the cell.
                int side = getResources().getDisplayMetrics().widthPixels / 3;
                image.setLayoutParams(new GridView.LayoutParams(side, side));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(Gallery.this).load(new File(paths.get(position))).resize(side, side).centerCrop().into(image);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(Activity.RESULT_OK, new Intent().putExtra("key", paths.get(position)));
                finish();
            }
        });
    }
}
