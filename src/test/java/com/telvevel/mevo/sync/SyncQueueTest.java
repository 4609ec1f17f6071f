/*
 * Checks AppSyncImpl's upload queue through one record of module 15. An empty queue counts as
 * synced, and repeating a change keeps a single row whose operation becomes 3. A deletion,
 * operation 2, adds a row of its own, and deleteSyncingData clears every row of that record.
 */
package com.telvevel.mevo.sync;

import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.model.AppSyncEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The upload queue (Sync_Table): one row per changed record and module, until the server took it. */
@RunWith(RobolectricTestRunner.class)
public class SyncQueueTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    /**
     * Builds a queue entry for one module, local record id and operation type. Other fields are
     * left at their defaults.
     */
    private static AppSyncEntity row(int module, long localId, int operation) {
        AppSyncEntity entity = new AppSyncEntity();
        entity.setModuleName(module);
        entity.setLocalId(localId);
        entity.setOperationType(operation);
        return entity;
    }

    @Test
    public void queueKeepsOneRowPerRecordAndMarksLaterChangesAsUpdates() {
        AppSyncImpl queue = new AppSyncImpl(RuntimeEnvironment.getApplication());
        assertTrue(queue.isSynced(15));
        queue.insertSyncingData(row(15, 5, 1));
        // A second change to the same record must not add a row.
        queue.insertSyncingData(row(15, 5, 1));
        assertFalse(queue.isSynced(15));
        assertEquals(1, queue.getAllDataToSync(15).size());
        assertEquals(3, queue.getAllDataToSync(15).get(0).getOperationType());
        // A deletion is always its own row; other modules are not touched.
        queue.insertSyncingData(row(15, 5, 2));
        assertEquals(2, queue.getAllDataToSync(15).size());
        assertTrue(queue.isSynced(19));
        // The operation given here does not matter: both rows of record 5 must go, leaving module
        // 15 synced.
        queue.deleteSyncingData(row(15, 5, 0));
        assertTrue(queue.isSynced(15));
    }
}
