/*
 * Shows the recipe-post screen by inflating the recipepost layout when the activity is created,
 * and holds no state or handlers.
 */
package com.telvevel.mevo.resipepost;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.telvevel.mevo.R;

public class RecipePostActivity extends AppCompatActivity
{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipepost);


    }
}
