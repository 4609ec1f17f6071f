/*
 * Shows a recipe premium prompt with a close button, a premium button and a "don't show" checkbox.
 * The checkbox is saved to AppSharedData only when the close button is pressed and it is checked.
 * Pressing back or the hardware back key leaves the setting unchanged. The premium button opens
 * PremiumStar with module "17" while leaving this prompt open. Closing plays the
 * slide_down_activity exit animation.
 */
package com.telvevel.mevo.recipies;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.appdb.AppSharedData;

public class RecipesPromptActivity extends AppCompatActivity {

    private Context mContext;
    private AppSharedData mSharedData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.prompt_recipe);

        mContext = this;
        mSharedData = new AppSharedData(mContext);

        ImageView btnCross = (ImageView) findViewById(R.id.btn_cross);
        TextView btnPremium = (TextView) findViewById(R.id.btn_premium);
        final CheckBox cvDontShow = (CheckBox) findViewById(R.id.cvDontShow);

        btnCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking never clears the stored flag; only a checked box writes true.
                if (cvDontShow.isChecked())
                    mSharedData.setRecipeDontShow(true);
                finish();
                // Called after finish() so the exit animation replaces the default transition.
                overridePendingTransition(0, R.anim.slide_down_activity);
            }
        });

        btnPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PremiumStar.class);
                // The same module string "17" is used by RecipeMainFinal when it opens
                // PremiumStar.
                intent.putExtra("receipePurchase_module", "17");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_down_activity);
    }
}
