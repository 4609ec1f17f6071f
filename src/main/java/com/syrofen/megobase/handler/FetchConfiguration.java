/*
 * Serves the shop configuration from the local store or, when nothing is kept or a server hit is
 * forced, asks the platform for it. The request goes through MegoAuthorizer.post, which adds the
 * install's token key, meward id and package. The fetcher hears the outcome either right away or
 * later, once the reply arrives.
 */
package com.syrofen.megobase.handler;

import android.content.Context;

import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the shop base's configuration (store id, currency, price display) for the app and keeps it in
 * MeSharedPrefMegoBase, where BaseDataSupplier reads it. A kept configuration serves unless a server hit is
 * compulsory.
 */
public class FetchConfiguration {

    private static final String CONFIG = "me_base/MeBaseConfig/config";
    private static FetchConfiguration instance;

    public enum ConfigType {
        INIT
    }

    public interface IConfigFetcher {
        void ondone(boolean status, String message);
    }

    private FetchConfiguration() {
    }

    public static synchronized FetchConfiguration getInstance() {
        if (instance == null) {
            instance = new FetchConfiguration();
        }
        return instance;
    }

    public void fetchConfig(ConfigType type, Context context, final IConfigFetcher fetcher) {
        final MeSharedPrefMegoBase preference = MeSharedPrefMegoBase.getInstance(context);
        // The server is skipped only when the compulsory-hit flag is not "true" (case ignored) and
        // some configuration text is stored. In that case the fetcher is called synchronously,
        // before fetchConfig returns.
        if (!"true".equalsIgnoreCase(preference.getCompulsurtHit()) && preference.getConfiguration().length() > 0) {
            fetcher.ondone(true, "kept configuration");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("type", type.name());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        MegoAuthorizer.post(context, CONFIG, body, new MegoAuthorizer.IServerReply() {
            @Override
            public void onReply(JSONObject reply, String error) {
                if (reply == null) {
                    // On failure nothing is written, so any previously kept configuration stays as
                    // it was.
                    fetcher.ondone(false, error);
                    return;
                }
                JSONObject configuration = reply.optJSONObject("configuration");
                // A success reply without a "configuration" object stores "{}". Its length of 2
                // counts as kept, so later calls skip the server until a hit is compulsory.
                preference.setConfiguration(configuration == null ? "{}" : configuration.toString());
                fetcher.ondone(true, reply.optString("message"));
            }
        });
    }
}
