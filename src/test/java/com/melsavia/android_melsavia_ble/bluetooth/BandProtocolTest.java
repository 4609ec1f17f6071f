/*
 * Tests the wrist band protocol inside WristBandDevice in both directions. Commands built by the
 * shared device are checked byte by byte, including their checksum. Frames from the band are made
 * with bandFrame, split, mixed with junk or corrupted, and fed to receive through deliver. A
 * Recorder then keeps each flag and parsed result the parser hands to getData, in order, so the
 * tests check which frames got through and what fields were parsed.
 */
package com.melsavia.android_melsavia_ble.bluetooth;

import android.content.Context;
import android.util.SparseBooleanArray;

import com.melsavia.android_melsavia_ble.model.CurrData_0x29;
import com.melsavia.android_melsavia_ble.model.Result;
import com.melsavia.android_melsavia_ble.model.TB_v3_sleep_data;
import com.melsavia.android_melsavia_ble.model.TB_v3_sport_data;
import com.telvevel.mevo.TestEnv;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The band protocol: how commands are framed and how the band's frames are joined, checked and parsed. */
@RunWith(RobolectricTestRunner.class)
public class BandProtocolTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /** What the parser handed on, in order. */
    private static class Recorder extends BluetoothDataParseBiz {
        /**
         * One flag per getData call, in arrival order; results holds the matching parsed object at
         * the same index.
         */
        final List<Integer> cmds = new ArrayList<>();
        final List<Result> results = new ArrayList<>();

        Recorder(Context context) {
            super(context);
        }

        /**
         * Overridden so nothing else handles the data; the result is stored as given, null
         * included, as for the error frame.
         */
        @Override
        public void getData(int flag, Result result) {
            cmds.add(flag);
            results.add(result);
        }
    }

    /**
     * Builds a band-to-phone frame: head 0x5A, the command, a checksum, the payload length, then
     * the payload. The checksum is the low byte of command plus length plus each payload byte read
     * unsigned. For example, bandFrame(0x01, 80) gives sum 1 + 1 + 80 = 82, so the frame is {0x5A,
     * 1, 82, 1, 80}.
     */
    private static byte[] bandFrame(int cmd, int... payload) {
        byte[] frame = new byte[4 + payload.length];
        frame[0] = 0x5A;
        frame[1] = (byte) cmd;
        frame[3] = (byte) payload.length;
        int sum = cmd + payload.length;
        for (int i = 0; i < payload.length; i++) {
            frame[4 + i] = (byte) payload[i];
            sum += payload[i] & 0xFF;
        }
        frame[2] = (byte) sum;
        return frame;
    }

    private Recorder deliver(byte[]... pieces) {
        WristBandDevice device = WristBandDevice.getInstance(context);
        Recorder recorder = new Recorder(context);
        device.setCallbackHandler(recorder);
        for (byte[] piece : pieces) {
            device.receive(piece);
        }
        // Runs the main looper's pending tasks before the lists are read, so callbacks the device
        // posts there get recorded.
        shadowOf(getMainLooper()).idle();
        return recorder;
    }

    @Test
    public void commandsAreFramedWithHeadLengthChecksumAndZeroBasedDates() {
        WristBandDevice device = WristBandDevice.getInstance(context);
        Calendar now = Calendar.getInstance();
        byte[] clock = device.writeWristBandDateNew();
        assertEquals((byte) 0xA5, clock[0]);
        assertEquals(0x02, clock[1]);
        assertEquals(7, clock[3]);
        // Year is sent minus 2000, and month as Calendar's zero-based month. The day of the month
        // is also sent zero-based.
        assertEquals(now.get(Calendar.YEAR) - 2000, clock[4]);
        assertEquals(now.get(Calendar.MONTH), clock[5]);
        assertEquals(now.get(Calendar.DAY_OF_MONTH) - 1, clock[6]);
        // Turns Calendar's Sunday-first numbering into Monday = 1. For Monday (2), (2 + 5) % 7 + 1
        // = 1; for Sunday (1), (1 + 5) % 7 + 1 = 7.
        int monday1 = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        assertEquals(monday1, clock[10]);
        // Command frames use the same checksum rule as band frames: command plus length plus each
        // payload byte.
        int sum = 0x02 + 7;
        for (int i = 4; i < clock.length; i++) {
            sum += clock[i] & 0xFF;
        }
        assertEquals((byte) sum, clock[2]);

        SparseBooleanArray config = new SparseBooleanArray();
        config.put(0, true);
        config.put(3, true);
        config.put(5, true);
        config.put(6, true);
        byte[] settings = device.setWristBandGestureAndLight(config, 8, 23);
        // The payload starts at index 4, after head, command, checksum and length.
        assertArrayEquals(new byte[]{1, 0, 0, 1, 0, 3, 8, 23}, Arrays.copyOfRange(settings, 4, settings.length));

        // Checksum worked out: 0x15 + length 1 + payload 3 = 25 = 0x19.
        assertArrayEquals(new byte[]{(byte) 0xA5, 0x15, 0x19, 1, 3}, device.readWristBandClock(3));
    }

    @Test
    public void bandFramesAreJoinedFromPiecesAndDroppedOnBadChecksum() {
        byte[] today = bandFrame(0x29, 0x10, 0x27, 0, 0, 0x58, 0x1B, 0, 0, 0x90, 1, 45, 0, 0x1C, 2, 0xD0, 2,
                0x20, 0xA1, 7, 0, 0x28, 0x19, 0, 0);
        byte[] broken = bandFrame(0x01, 80);
        broken[2]++;
        // Junk comes first, then the frame split after 20 bytes, then a frame whose checksum was
        // raised by one. Only the joined 0x29 frame may come through: the junk is skipped and the
        // broken frame is dropped silently.
        Recorder recorder = deliver(new byte[]{0x11, 0x22}, Arrays.copyOfRange(today, 0, 20),
                Arrays.copyOfRange(today, 20, today.length), broken);

        assertEquals(Arrays.asList(0x29), recorder.cmds);
        CurrData_0x29 data = (CurrData_0x29) recorder.results.get(0);
        assertEquals("10000", data.getSportSteps());
        assertEquals("7000", data.getSportDistances());
        assertEquals("400", data.getSportCalories());
        assertEquals(45, data.getActivityTime());
        assertEquals(540, data.getStartTime());
        assertEquals(720, data.getEndTime());
        assertEquals(500000, data.getTotalSteps());
        assertEquals(6440, data.getTotalCalories());
    }

    @Test
    public void historyRecordsParseAsSleepAndSportAndTheEndMarkIsSilent() throws Exception {
        byte[] sleep = bandFrame(0x28, 0, 3, 24, 2, 9, 0, 3, 30, 0, 0x68, 1);
        byte[] sport = bandFrame(0x28, 1, 3, 24, 2, 9, 0x03, 40, 0, 0, 0, 5, 0, 14, 0, 0, 0);
        byte[] end = bandFrame(0x28, 3, 3, 24, 2, 9, 0xFF);
        Recorder recorder = deliver(sleep, sport, end);

        // Both records arrive under flag 40, which is 0x28, and the end-of-records frame produces
        // no callback.
        assertEquals(Arrays.asList(40, 40), recorder.cmds);
        TB_v3_sleep_data night = (TB_v3_sleep_data) recorder.results.get(0);
        assertEquals(2024, night.getYear());
        assertEquals(3, night.getMonth());
        assertEquals(10, night.getDay());
        assertEquals(3, night.getSleep_type());
        assertEquals(30, night.getStart_time());
        assertEquals(360, night.getEnd_time());
        TB_v3_sport_data pushUps = (TB_v3_sport_data) recorder.results.get(1);
        assertEquals(0x03, pushUps.getSport_type());
        JSONObject detail = new JSONObject(pushUps.getDetail_data());
        assertEquals(40, detail.getInt("count"));
        assertEquals(5, detail.getInt("activity"));
        assertEquals(10000, detail.getInt("goal"));
    }

    @Test
    public void heartRateHourAlarmsDeviceInfoAndErrorsParse() throws Exception {
        // The 66-byte payload has a 6-byte head before 60 values. The value at 6 + 15 is expected
        // back as detail entry 15 of a 60-entry list.
        int[] hour = new int[66];
        hour[0] = 0;
        hour[1] = 1;
        hour[2] = 24;
        hour[3] = 2;
        hour[4] = 9;
        hour[5] = 7;
        hour[6 + 15] = 72;
        byte[] alarmWithId = bandFrame(0x15, 2, 1, 0xC0, 6, 45);
        byte[] alarmWithoutId = bandFrame(0x15, 1, 0, 7, 5);
        byte[] info = bandFrame(0x00, 3, 1, 'M', 'D', '0', '1', 0, 0, 1, 2, 0, 5, 0xC0, 0xFF, 0xEE, 0x1A, 0x2B, 0x3C);
        byte[] error = bandFrame(0xFF, 0x15);
        Recorder recorder = deliver(bandFrame(0x53, hour), alarmWithId, alarmWithoutId, info, error);

        // The flags are the command bytes in decimal: 0x53 = 83, 0x15 = 21, 0x00 = 0 and 0xFF =
        // 255.
        assertEquals(Arrays.asList(83, 21, 21, 0, 255), recorder.cmds);
        JSONObject hours = new JSONObject(recorder.results.get(0).toJson());
        assertEquals(7, hours.getInt("hours"));
        assertEquals(60, hours.getJSONArray("detail_data").length());
        assertEquals(72, hours.getJSONArray("detail_data").getInt(15));
        JSONObject first = new JSONObject(recorder.results.get(1).toJson());
        assertEquals(2, first.getInt("id"));
        assertEquals(0xC0, first.getInt("repeat"));
        assertEquals(45, first.getInt("min"));
        JSONObject second = new JSONObject(recorder.results.get(2).toJson());
        assertEquals(0, second.getInt("id"));
        assertEquals(7, second.getInt("hour"));
        JSONObject device = new JSONObject(recorder.results.get(3).toJson());
        assertEquals("MD01", device.getString("model"));
        assertEquals("1.2.0.5", device.getString("swversion"));
        assertEquals(1020005, device.getInt("intSwversion"));
        assertEquals("C0:FF:EE:1A:2B:3C", device.getString("bleAddr"));
        // The error frame reaches getData with a null result.
        assertNull(recorder.results.get(4));
        assertTrue(recorder.cmds.size() == 5);
    }
}
