/*
 * Lists the shop's categories fetched from the server and, on a tap, starts the catalogue's item
 * screen for the tapped category with the user's credits read from MePreference. onCreate wires up
 * the list, then makes the credits call and the category request. The request's answer arrives in
 * onResponseObtained, which refills the categories list and the adapter together, or in
 * onErrorObtained. The two lists must stay index-aligned, since a tap looks up its category by row
 * position.
 */
package com.syrofen.megobase.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.megobase.handler.MegoBaseController;
import com.syrofen.megopublish.socket.Response;
import com.syrofen.megopublish.socket.RestApiController;
import com.syrofen.megopublish.view.Merchandise;
import com.syrofen.merchandising.coinsetting.CoinConversionManager;
import com.syrofen.merchandising.utility.MePreference;
import com.syrofen.rest.incoming.GetCategoryRequest;
import com.syrofen.rest.outgoing.AllCategoryResponse;
import com.syrofen.rest.outgoing.CategoryData;
import com.telvevel.mevo.R;

import java.util.ArrayList;

/**
 * The shop's home (extras "boxId", the shop's box, and "title"): the catalogue's categories, each opening the
 * catalogue's item screen for that category with the user's credits (refreshed from the server on opening).
 */
public class HomeActivity extends AppCompatActivity implements Response {

    /**
     * Request code given to RestApiController for the category fetch; neither reply method here
     * branches on it.
     */
    private static final int CATEGORIES = 1;

    /**
     * Parallel to the adapter's titles: row n of the list shows categories.get(n).MCATCAT_TITLE.
     */
    private final ArrayList<CategoryData> categories = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ProgressBar progress;
    private TextView empty;
    private String boxId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.megobase_home);
        boxId = getIntent().getStringExtra("boxId");
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        MegoBaseController.getInstance(this);
        progress = (ProgressBar) findViewById(R.id.megobase_progress);
        empty = (TextView) findViewById(R.id.megobase_empty);
        ListView list = (ListView) findViewById(R.id.megobase_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openCategory(categories.get(position));
            }
        });
        new CoinConversionManager(this).getCoinsTotal(this);
        new RestApiController(this, this, CATEGORIES).getAllCategory(new GetCategoryRequest(this));
    }

    /** Opens the category with the user's credits and what they are worth (credits / credits per unit of price). */
    private void openCategory(CategoryData category) {
        MePreference preference = MePreference.getInstance(this);
        int coins;
        try {
            // A missing or non-numeric total counts as zero credits rather than failing the tap.
            coins = Integer.parseInt(preference.getTotalCoins());
        } catch (NumberFormatException e) {
            coins = 0;
        }
        int perUnit = preference.getCoinsPerUnit();
        Intent intent = new Intent(this, Merchandise.class);
        intent.putExtra("catagoryid", category.MBOXCAT_BUID);
        intent.putExtra("coins", String.valueOf(coins));
        // Integer division of credits by credits per unit, e.g. 250 credits at 100 per unit gives
        // "2"; a zero or negative rate gives "0" instead of dividing by zero.
        intent.putExtra("coinsvalue", String.valueOf(perUnit > 0 ? coins / perUnit : 0));
        intent.putExtra("userboxid", boxId);
        startActivity(intent);
    }

    @Override
    public void onResponseObtained(Object result, int code, boolean cached) {
        progress.setVisibility(View.GONE);
        AllCategoryResponse response = new Gson().fromJson(String.valueOf(result), AllCategoryResponse.class);
        // Both lists are cleared before refilling, so a repeated answer neither duplicates rows
        // nor misaligns positions.
        categories.clear();
        adapter.clear();
        // A reply that parses to null, or that has no category array, leaves the list empty and
        // shows the empty view.
        if (response != null && response.categoryData != null) {
            for (CategoryData category : response.categoryData) {
                categories.add(category);
                adapter.add(category.MCATCAT_TITLE);
            }
        }
        empty.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onErrorObtained(String message, int code) {
        progress.setVisibility(View.GONE);
        // Replaces the empty view's text, so the user sees that the service is unavailable instead
        // of a blank list.
        empty.setText(R.string.megobase_unavailable);
        empty.setVisibility(View.VISIBLE);
    }
}
