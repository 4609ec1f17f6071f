/*
 * Finds the device's position, asks the server for places near it and shows them in a
 * RecyclerView. onCreate sets up the themed toolbar and the list, then calls locate, which either
 * uses a cached fix at once or registers a one-shot listener. Both paths end in fetchPlaces, whose
 * reply arrives in onResponseObtained or onErrorObtained. Any outcome without places hides the
 * progress bar and shows the empty text.
 */
package seltadex.app.com.mego_social_comment.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.megoauth.AuthUtility;
import com.syrofen.megoauth.AuthorisedPreference;

import seltadex.app.com.mego_social_comment.R;
import seltadex.app.com.mego_social_comment.adapter.CheckInAdapter;
import seltadex.app.com.mego_social_comment.checkin.CheckInPlaces;
import seltadex.app.com.mego_social_comment.listener.Response;
import seltadex.app.com.mego_social_comment.server.Outgoing.CheckInRequest;
import seltadex.app.com.mego_social_comment.server.RestApiController;

/**
 * Lists the places near the device's position; tapping one returns it to the post screen as
 * "place" (see CheckInAdapter).
 */
public class CheckInActivity extends AppCompatActivity implements Response {

    private RecyclerView placeList;
    private TextView empty;
    private ProgressBar progress;
    private LocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar and the status bar take the theme colour string stored in
        // AuthorisedPreference.
        toolbar.setBackgroundColor(Color.parseColor(new AuthorisedPreference(this).getThemeColor()));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back);
        actionBar.setTitle(R.string.social_checkin_title);
        AuthUtility.setThemeColorInStatusBar(this);
        placeList = (RecyclerView) findViewById(R.id.checkin_list);
        placeList.setLayoutManager(new LinearLayoutManager(this));
        empty = (TextView) findViewById(R.id.checkin_empty);
        progress = (ProgressBar) findViewById(R.id.checkin_progress);
        locate();
    }

    /**
     * Uses the last known position (GPS first); without one it waits for a single fix.
     */
    @SuppressLint("MissingPermission")
    private void locate() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A provider that throws is skipped, so the next one is still tried.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                android.location.Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    fetchPlaces(last);
                    return;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // that provider can't be read
            }
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                // In the second pass, only the first enabled provider is asked, and only for one
                // update. That update is delivered on the main looper, so fetchPlaces and the
                // later view changes run on the UI thread.
                if (manager.isProviderEnabled(provider)) {
                    // The listener is kept in a field so onDestroy can unregister it if the
                    // activity closes before a fix arrives.
                    manager.requestSingleUpdate(provider, locationListener = new LocationListener() {
                        @Override
                        public void onLocationChanged(android.location.Location location) {
                            fetchPlaces(location);
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                        }
                    }, Looper.getMainLooper());
                    return;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // that provider can't be used
            }
        }
        // This line is reached when no provider has a cached fix or is enabled, for example with
        // location switched off. The empty state is shown and no request is made.
        showEmpty();
    }

    private void fetchPlaces(android.location.Location location) {
        // Request code 18 is passed to the response callbacks as given.
        new RestApiController(this, this, 18)
                .makemebasedRequest(new CheckInRequest(location.getLatitude(), location.getLongitude()));
    }

    private void showEmpty() {
        progress.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponseObtained(Object response, int requestCode, boolean isValidated) {
        // Every reply is parsed from its string form as CheckInPlaces, and a null or empty data
        // list counts as no places.
        CheckInPlaces places = new Gson().fromJson(response.toString(), CheckInPlaces.class);
        if (places.data == null || places.data.isEmpty()) {
            showEmpty();
            return;
        }
        // The progress bar is hidden on this path too, so it ends hidden on every outcome.
        progress.setVisibility(View.GONE);
        placeList.setAdapter(new CheckInAdapter(this, places.data));
    }

    @Override
    public void onErrorObtained(String errorMessage, int requestCode) {
        // Any server error is treated as no places, and its message is not shown.
        showEmpty();
    }

    @Override
    protected void onDestroy() {
        if (locationListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
            locationListener = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes the screen without setting a result, so no place is
            // returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
