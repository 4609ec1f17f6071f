/*
 * RecyclerView adapter that renders each MoreApps entry as a card with its name, credits text and
 * an icon loaded by Picasso. Installed apps are dimmed to alpha 0.2 with a grey "Installed"
 * button. Others show "Free Install" on the button's original background. Tapping install on an
 * app that is not installed opens its app_url with ACTION_VIEW and finishes the host, so ctx must
 * be an Activity.
 */
package com.telvevel.mevo.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrofen.megouserutil.RoundedImageView;
import com.telvevel.mevo.R;
import com.telvevel.mevo.RoundedCornerTransformation;
import com.fenririx.apputil.MyLogger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

class MoreAppsListItemAdapter extends RecyclerView.Adapter<MoreAppsListItemAdapter.MyViewHolder> {
    MoreAppsListItemAdapter.MyViewHolder holder;
    Context ctx;
    ArrayList<MoreApps> moreapps;

    public MoreAppsListItemAdapter(Context ctx, ArrayList<MoreApps> moreapps) {
        this.ctx = ctx;
        this.moreapps = moreapps;
    }

    @Override
    public MoreAppsListItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_more_apps, parent, false);
        return new MoreAppsListItemAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MoreAppsListItemAdapter.MyViewHolder holder, final int position) {
        // Overwritten on each bind, so this field only ever holds the most recently bound holder.
        this.holder = holder;
        holder.name.setText(moreapps.get(position).getAppName());
        holder.text_credits.setText(moreapps.get(position).credits);
        final Transformation transformation = new RoundedCornerTransformation(0, 0);
        Picasso.with(ctx).load(moreapps.get(position).getApp_icon())
                .transform(transformation)
                .into(holder.iv_appIcon);
        // Both branches set background, alpha and text, because recycled holders keep their
        // previous state. Without the else branch, a reused card from an installed app would stay
        // grey.
        if (getPackagename(moreapps.get(position).getPackage_name())) {
            holder.btn_installApp.setBackground(ctx.getResources().getDrawable(R.drawable.btn_grey_solid));
            holder.cvDiet.setAlpha(0.2f);
            holder.btn_installApp.setText("Installed");
        } else {
            // Restores the background captured when the holder was built, before any bind changed
            // it.
            holder.btn_installApp.setBackground(holder.defaultInstallBackground);
            holder.cvDiet.setAlpha(1f);
            holder.btn_installApp.setText("Free Install");
        }
        holder.btn_installApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Installation is checked again at click time, so an app installed after binding
                // does not reopen its store page.
                if(!getPackagename(moreapps.get(position).getPackage_name())) {
                    // The concatenation turns a null app_url into the text "null". The cast
                    // assumes the context passed to the constructor is an Activity.
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("" + moreapps.get(position).app_url)));
                    ((Activity) ctx).finish();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return moreapps.size();
    }


    /**
     * Caches the card's views once per inflated row, so binding needs no repeated lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView iv_appIcon;
        TextView name, install_earn, btn_installApp, text_credits;
        CardView cvDiet;
        Drawable defaultInstallBackground;

        public MyViewHolder(View view) {
            super(view);
            iv_appIcon = (RoundedImageView) view.findViewById(R.id.iv_appIcon);
            name = (TextView) view.findViewById(R.id.tv_appTitle);
            install_earn = (TextView) view.findViewById(R.id.install_earn);
            btn_installApp = (TextView) view.findViewById(R.id.btn_installApp);
            text_credits = (TextView) view.findViewById(R.id.text_credits);
            cvDiet = (CardView) view.findViewById(R.id.cvDiet);
            // Captured here, while the button still has its layout background, so bind can restore
            // it later.
            defaultInstallBackground = btn_installApp.getBackground();

        }
    }

    /**
     * Same scan as in the activity: it fetches all installed applications on every call, which
     * here means once per bind and once per click.
     */
    private boolean getPackagename(String packge_name) {
        boolean installFlag = false;
        PackageManager pm = ctx.getPackageManager();
        List<ApplicationInfo> appliacations = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : appliacations) {
            MyLogger.println("Installed package :" + packageInfo.packageName);
            if (packageInfo.packageName.equalsIgnoreCase(packge_name)) {
                installFlag = true;
                break;

            }

        }
        return installFlag;
    }
}
