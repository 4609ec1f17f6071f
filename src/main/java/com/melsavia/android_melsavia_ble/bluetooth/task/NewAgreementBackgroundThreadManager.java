package com.melsavia.android_melsavia_ble.bluetooth.task;

import com.melsavia.android_melsavia_ble.utils.LogUtil;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs the band write tasks one after the other on one background thread, in the order they were
 * added, so a frame is only sent once the one before it is confirmed.
 */
public class NewAgreementBackgroundThreadManager {

    private static NewAgreementBackgroundThreadManager instance;

    private final LinkedBlockingQueue<WriteOneDataTask> tasks = new LinkedBlockingQueue<>();
    private Thread worker;

    private NewAgreementBackgroundThreadManager() {
    }

    public static synchronized NewAgreementBackgroundThreadManager getInstance() {
        if (instance == null) {
            instance = new NewAgreementBackgroundThreadManager();
        }
        return instance;
    }

    public synchronized void addTask(WriteOneDataTask task) {
        tasks.add(task);
        if (worker == null || !worker.isAlive()) {
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        WriteOneDataTask next;
                        try {
                            next = tasks.take();
                        } catch (InterruptedException e) {
                            return;
                        }
                        try {
                            next.run();
                        } catch (RuntimeException e) {
                            LogUtil.i("band write failed: " + e);
                        }
                    }
                }
            }, "band-writes");
            worker.setDaemon(true);
            worker.start();
        }
    }
}
