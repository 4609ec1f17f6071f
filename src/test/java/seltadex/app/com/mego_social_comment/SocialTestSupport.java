package seltadex.app.com.mego_social_comment;

import android.app.Activity;
import android.app.Application;

import com.fenririx.app.blogpreference.BlogPreference;
import com.fenririx.app.megoblogs.BlogServiceHandler;
import com.syrofen.activities.MegoUserDBase;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megoauth.AuthorisedPreference;
import com.telvevel.mevo.TestEnv;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import seltadex.app.com.mego_social_comment.utility.SocialPrefernce;
import seltadex.app.com.mego_social_comment.utility.SocialSDK;

import static org.junit.Assert.assertTrue;

/** What the social and blog tests share: the server, a guest on this install, the social setup, raw server calls. */
public final class SocialTestSupport {

    private SocialTestSupport() {
    }

    /**
     * Starts the server and signs a new guest in. The blog singletons keep the first application they saw, so they
     * are dropped to start each test on its own application.
     */
    public static String guest(String name) throws Exception {
        TestEnv.startServer();
        for (Class<?> type : new Class<?>[]{BlogServiceHandler.class, BlogPreference.class}) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        String token = "tok-" + name + System.nanoTime();
        new AuthorisedPreference(app).setString("tokenkey", token);
        ProfileDetailsResponse profile = new ProfileDetailsResponse();
        profile.firstname = name;
        new MegoUserDBase(app).saveUser("m-" + token, true, name.toLowerCase() + System.nanoTime() + "@guest.example", "", profile);
        return token;
    }

    /** Loads the social setup as the blogs do on their way in (SocialSDK.initSDK). */
    public static void socialSetup() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new SocialSDK(activity).initSDK();
        assertTrue(TestEnv.idleUntil(() -> "stored".equals(SocialPrefernce.getInstance(activity).getString("Socialkey")), 20000));
    }

    /** Posts a JSON body to a server path and returns the reply (for what another user does, or to check the store). */
    public static JSONObject call(String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestEnv.startServer() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return new JSONObject(bytes.toString("UTF-8"));
        }
    }

    public static JSONObject social(String action, Object... keysAndValues) throws Exception {
        JSONObject body = new JSONObject().put("action", action);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return call("/me_base/MeSocial/social", body);
    }
}
