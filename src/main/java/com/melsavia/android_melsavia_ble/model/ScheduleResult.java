package com.melsavia.android_melsavia_ble.model;

/**
 * Answers about the band's schedule reminders: the number stored (command 0x1D), or the outcome
 * of an operation with the slot number and the new count (command 0x1E).
 */
public class ScheduleResult extends Result {

    private int result;
    private int num;
    private int count;

    public ScheduleResult() {
    }

    public ScheduleResult(int result, int num, int count) {
        this.result = result;
        this.num = num;
        this.count = count;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
