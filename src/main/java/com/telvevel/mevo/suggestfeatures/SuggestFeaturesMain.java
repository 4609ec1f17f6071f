/*
 * Sends a suggestion typed by the user to the feedback web service and closes the screen once the
 * server accepts it. The submit click checks the trimmed text and builds a JSON body from the
 * stored user's e-mail, the suggest-feature module constant and the text. It hands that body to
 * the Volley client with the tag InsertFeedback, and the client answers through the
 * IResponseUpdater methods below. Of the action bar callbacks, only back does anything.
 */
package com.telvevel.mevo.suggestfeatures;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.WebServicesUrl;
import com.fenririx.server.utils.Utils;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.UserDetailEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Get in touch" / suggestions: the user writes a message, which is sent to the server as user
 * feedback for the suggest-feature module; the screen closes once the server has it.
 */
public class SuggestFeaturesMain extends AppCompatActivity implements ActionBarClicks, IResponseUpdater {

    ShadowActionBar actionBar;
    EditText suggestion;
    TextView submit;
    VolleyClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggest_features);
        actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.get_in_touch), false, false, false, false);
        // The activity is both the context and the response listener, so server results come back
        // to onServerResponseSuccess and onServerResponseError.
        client = new VolleyClient(this, this);
        suggestion = (EditText) findViewById(R.id.et_suggestion);
        submit = (TextView) findViewById(R.id.tv_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = suggestion.getText().toString().trim();
                // Blank or whitespace-only input, such as three spaces trimmed to length 0, shows
                // a toast and sends nothing.
                if (text.length() == 0) {
                    Utils.showToast(SuggestFeaturesMain.this, getResources().getString(R.string.suggestion_missing));
                    return;
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("email", UserDetailEntity.getInstance(SuggestFeaturesMain.this).getEmail());
                    json.put("module", AppConstants.MODULE_SUGGESTFEATURE);
                    json.put("feedback", text);
                    // The tag InsertFeedback is what onServerResponseSuccess compares against to
                    // recognise this reply.
                    client.makeRequest(WebServicesUrl.INSERT_FEEDBACK, json.toString(), "InsertFeedback", true,
                            VolleyClient.PromptTypes.CircleWithBackground, "Sending...");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onServerResponseSuccess(String requestTag, String response) throws Exception {
        // The tag is compared ignoring case, and replies with any other tag leave the screen open
        // without a toast.
        if (requestTag.equalsIgnoreCase("InsertFeedback")) {
            Utils.showToast(this, getResources().getString(R.string.suggestion_sent));
            finish();
        }
    }

    @Override
    public void onServerResponseError(String requestTag, String errorResponse) {
        // Every error shows the no-internet message, whatever its tag or content, and the screen
        // stays open so the user can submit again.
        Utils.showToast(this, getResources().getString(R.string.no_internet));
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackHeadClick() {
    }

    @Override
    public void onCrossIconClick() {
    }

    @Override
    public void onFilterClick() {
    }

    @Override
    public void onPremiumClick() {
    }

    @Override
    public void onSearchClick() {
    }
}
