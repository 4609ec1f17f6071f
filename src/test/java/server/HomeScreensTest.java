package server;

import android.app.Activity;

import com.fenririx.appdashboard.CustomDashboard;
import com.fenririx.appdb.AppSharedData;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.model.UserDetailEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The dashboard's cards, as the stand-in keeps them. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /** A first open saves the cards shown, as Done does (Done's own save runs when its slide-out animation ends). */
    @Test
    public void theDashboardCardsSavedAreUploaded() throws Exception {
        TestEnv.signedIn("cards");
        Activity cards = Robolectric.buildActivity(CustomDashboard.class).setup().get();
        Map<String, JSONObject> home = StandInServer.shared("homeUsers", ConcurrentHashMap::new);
        String me = StartEndpoints.key(UserDetailEntity.getInstance(cards).getEmail());
        assertTrue(TestEnv.idleUntil(() -> home.containsKey(me) && home.get(me).has("dashboard"), 20000));
        assertEquals(new JSONObject(new AppSharedData(cards).getSynchedModuleResponse()).toString(),
                home.get(me).getJSONObject("dashboard").toString());
    }
}
