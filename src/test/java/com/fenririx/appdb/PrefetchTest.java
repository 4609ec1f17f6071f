/*
 * Checks under Robolectric that the start-up prefetch downloads content whose server version
 * differs from the stored one, and records that version. The test seeds the versions the server
 * reports as process-wide version data and starts PreDataFetcher. It then polls VersionStore until
 * each new version appears. After that, the cached card configuration must parse as a JSON object
 * and the juice list as a non-empty JSON array.
 */
package com.fenririx.appdb;

import android.content.Context;

import com.google.gson.Gson;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.model.VersionContainerEntity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start's prefetch keeps the server's content whose version changed, and the version it was fetched at. */
@RunWith(RobolectricTestRunner.class)
public class PrefetchTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    @Test
    public void newContentVersionIsFetchedAndCached() throws Exception {
        TestEnv.startServer();
        final Context context = RuntimeEnvironment.getApplication();
        VersionContainerEntity.setVersionData(new Gson().fromJson(
                "{\"dashboardCardConfig\":\"v7\",\"foodJuiceItem\":\"j2\"}", VersionContainerEntity.class));
        final CacheSharedData cache = new CacheSharedData(context);
        // Before the fetch the cache answers "NA", so anything read after the fetch is known to
        // come from it.
        assertEquals("NA", cache.getCardConfiguration());

        new PreDataFetcher(context).startFetching();
        // The fetch is not awaited by startFetching, so the test polls for up to 20 seconds until
        // the stored card version equals the seeded "v7".
        assertTrue(TestEnv.idleUntil(() -> "v7".equals(new VersionStore(context).getCardConfigurationVersion()), 20000));
        // Parsing throws, and so fails the test, unless the cached card configuration is now JSON
        // object text instead of "NA".
        new JSONObject(cache.getCardConfiguration());
        // a new juice list is fetched with the start's other changed content
        assertTrue(TestEnv.idleUntil(() -> "j2".equals(new VersionStore(context).getJuiceVersion()), 20000));
        assertTrue(new JSONArray(cache.getJuiceItem()).length() > 0);
    }
}
