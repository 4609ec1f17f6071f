/*
 * Displays the image at the path passed in the "path" intent extra, decoded through
 * AppUtility.decodeFile with a size argument of 256. When the extra is missing, the image view
 * stays empty.
 */
package com.jalvefen.demonew;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.telvevel.mevo.R;
import com.jalvefen.demonew.util.AppUtility;

import java.io.File;

public class CaptureImageResult extends AppCompatActivity {

    private ImageView img_result;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_image_result);
        img_result = (ImageView) findViewById(R.id.img_result);
        String path = getIntent().getStringExtra("path");
        if (path != null){
            img_result.setImageBitmap(AppUtility.decodeFile(new File(path), 256));
        }
    }
}
