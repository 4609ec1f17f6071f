/*
 * Fetches segments from the shop base server and turns each into a view for the caller. getSegemnt
 * posts the segment ids, the configured store id and the theme id through MegoAuthorizer. The
 * reply's "segments" array is read in order, and segmentView builds each entry into a vertical
 * layout of a title and one tappable row per item before it goes to ISegmentPage.onDone. A row tap
 * goes to openCatalogue, which opens AppMainActitivty on that product.
 */
package com.syrofen.megosegment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megosegment.segment.bean.MecomMainView;
import com.syrofen.megosegment.util.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Segments: product sets of the shop that content (a blog post ...) links to by id. The SDK fetches each segment
 * from the shop base and builds a view of it: its title and its products, each opening the catalogue.
 */
public class MegoSegmentSDK {

    private static final String SEGMENTS = "me_base/MeBaseSegment/segments";

    /**
     * The caller's receiver: onDone runs once per segment in the reply, and onFailure runs once
     * when no reply came.
     */
    public interface ISegmentPage {
        void onDone(View view);

        void onFailure(String errorMsg);
    }

    private MegoSegmentSDK() {
    }

    /** Builds a view for each segment id and hands it to the page (in the order given). */
    public static void getSegemnt(final Activity activity, List<String> segments, View scrollView,
                                  final ISegmentPage page, final String themeId) {
        JSONObject body = new JSONObject();
        try {
            body.put("segmentids", new JSONArray(segments));
            // MegoSegmentConfig.getStoreId gives "NA" until a Builder's build sets another store.
            body.put("storeid", MegoSegmentConfig.getStoreId());
            body.put("themeid", themeId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        MegoAuthorizer.post(activity, SEGMENTS, body, new MegoAuthorizer.IServerReply() {
            @Override
            public void onReply(JSONObject reply, String error) {
                // A null reply means the post failed, so the error text goes to onFailure and no
                // view is built.
                if (reply == null) {
                    page.onFailure(error);
                    return;
                }
                JSONArray list = reply.optJSONArray("segments");
                // A reply without a "segments" array calls neither onDone nor onFailure.
                for (int i = 0; list != null && i < list.length(); i++) {
                    page.onDone(segmentView(activity, list.optJSONObject(i)));
                }
            }
        });
    }

    private static View segmentView(final Activity activity, JSONObject segment) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 8 dp in pixels for this screen, e.g. 16 px at density 2. It pads the layout on every
        // side and each row above and below.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activity.getResources().getDisplayMetrics());
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(activity);
        title.setText(segment.optString("title"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The title takes the theme colour saved in AuthorisedPreference. Color.parseColor throws
        // IllegalArgumentException for text it cannot read as a colour.
        title.setTextColor(Color.parseColor(new AuthorisedPreference(activity).getThemeColor()));
        layout.addView(title);
        JSONArray items = segment.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            final JSONObject item = items.optJSONObject(i);
            TextView row = new TextView(activity);
            String price = item.optString("price");
            // When Utility.isValid accepts the price, it follows the title after two spaces, e.g.
            // "Tea" and "120" show as "Tea  120". Otherwise only the title shows.
            row.setText(Utility.isValid(price) ? item.optString("title") + "  " + price : item.optString("title"));
            row.setPadding(0, padding, 0, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCatalogue(activity, item);
                }
            });
            layout.addView(row);
        }
        return layout;
    }

    /** Opens the catalogue's screen on the product, as the other links into the catalogue do. */
    private static void openCatalogue(Activity activity, JSONObject item) {
        MecomMainView view = new MecomMainView();
        view.tittle = item.optString("title");
        view.boxId = item.optString("boxid");
        view.type = "item";
        Bundle bundle = new Bundle();
        // The product travels as a MecomMainView serialised to JSON under "details", with
        // "fromsegment" set to true, inside the bundle that becomes the intent's "details" extra.
        bundle.putString("details", new Gson().toJson(view, MecomMainView.class));
        bundle.putBoolean("fromsegment", true);
        // The target screen is named by its class name rather than by a class reference.
        Intent intent = Utility.getIntentMegobaseActivity(activity, "com.syrofen.megopublish.view.AppMainActitivty");
        intent.putExtra("id", "1");
        intent.putExtra("type", "item");
        intent.putExtra("details", bundle);
        activity.startActivity(intent);
    }
}
