package com.melsavia.android_melsavia_ble.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Message;
import android.util.SparseBooleanArray;

import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;
import com.melsavia.android_melsavia_ble.model.WristBand;
import com.melsavia.android_melsavia_ble.utils.ByteUtil;
import com.melsavia.android_melsavia_ble.utils.LogUtil;
import com.melsavia.android_melsavia_ble.utils.Util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The link to the band over Bluetooth Low Energy: scanning, connecting, the command packets the
 * app sends and the packets the band notifies, which reach the CallbackHandler set last.
 * <p>
 * The band offers one GATT service (SERVICE_UUID) with a write characteristic for commands and a
 * notify characteristic for its answers. Every packet, both ways, is one frame:
 * <pre>
 * byte 0  head: 0xA5 app to band, 0x5A band to app (0x25 band NFC data)
 * byte 1  command
 * byte 2  checksum: command + length + every payload byte, low 8 bits
 * byte 3  payload length N
 * 4..N+3  payload, numbers low byte first
 * </pre>
 * A frame longer than 20 bytes travels in 20-byte pieces; the length byte tells where it ends.
 * Frames whose checksum does not add up are dropped, and the band answers such a frame with
 * command 0xFF. Dates go as year - 2000, month - 1, day - 1.
 * <p>
 * Commands: 0x00 device info, 0x01 battery, 0x02 set clock, 0x15 alarm, 0x19 display settings,
 * 0x1A supported sports, 0x1B sport goals, 0x1C sedentary reminder, 0x28 history (sport, sleep and
 * heart-rate records), 0x29 today's totals, 0x3A selfie mode, 0x3B message to show, 0x40 key
 * pressed on the band.
 */
public class WristBandDevice {

    public static final UUID SERVICE_UUID = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    static final byte HEAD_APP = (byte) 0xA5;
    static final byte HEAD_BAND = 0x5A;
    static final byte HEAD_NFC = 0x25;
    private static final int PACKET_SIZE = 20;
    private static final int WRITE_TIMEOUT_MS = 3000;
    /** Longest message text the band shows, in UTF-8 bytes. */
    private static final int MAX_TEXT = 60;

    private static final int CMD_DEVICE_INFO = 0x00;
    private static final int CMD_POWER = 0x01;
    private static final int CMD_CLOCK = 0x02;
    private static final int CMD_ALARM = 0x15;
    private static final int CMD_SETTINGS = 0x19;
    private static final int CMD_SPORT_TYPES = 0x1A;
    private static final int CMD_SPORT_GOALS = 0x1B;
    private static final int CMD_SEDENTARY = 0x1C;
    private static final int CMD_HISTORY = 0x28;
    private static final int CMD_CURRENT = 0x29;
    private static final int CMD_SELFIE = 0x3A;
    private static final int CMD_MESSAGE = 0x3B;

    /** The 16-bit form of SERVICE_UUID that a band advertises. */
    private static final int SERVICE_SHORT_UUID = 0xFFB0;

    private static WristBandDevice instance;

    private final Context context;
    private volatile CallbackHandler handler;
    private WristBand leDevice;
    private BluetoothGatt gatt;
    private String gattAddress;
    private BluetoothGattCharacteristic writeCharacteristic;
    private volatile boolean connected;
    private volatile CountDownLatch pendingWrite;
    private volatile boolean pendingWriteOk;
    private final Set<String> found = new HashSet<>();
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();

    private WristBandDevice(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WristBandDevice getInstance(Context context) {
        if (instance == null) {
            instance = new WristBandDevice(context);
        }
        return instance;
    }

    /**
     * Scan results, connection changes, write confirmations and parsed band data go to this
     * handler from now on; null drops them.
     */
    public void setCallbackHandler(CallbackHandler handler) {
        this.handler = handler;
    }

    private void post(int what, Object obj) {
        CallbackHandler target = handler;
        if (target != null) {
            Message.obtain(target, what, obj).sendToTarget();
        }
    }

    // ---------------------------------------------------------------- scanning

    public void startLeScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        synchronized (found) {
            found.clear();
        }
        adapter.startLeScan(scanCallback);
    }

    public void stopLeScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.stopLeScan(scanCallback);
        }
    }

    /**
     * Only devices advertising the band service count; each is reported once a scan.
     */
    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            Advertisement ad = Advertisement.parse(scanRecord);
            if (!ad.band) {
                return;
            }
            synchronized (found) {
                if (!found.add(device.getAddress())) {
                    return;
                }
            }
            String name = ad.name != null ? ad.name : device.getName();
            post(CallbackHandler.SCAN_FLAG, new Object[]{new WristBand(name == null ? "Band" : name, device.getAddress(), rssi, ad.pairCode)});
        }
    };

    /**
     * The parts of an advertisement the scan looks at: length-type-value structures with the
     * 16-bit service list (types 0x02, 0x03), the name (0x08, 0x09) and the maker data (0xFF: two
     * bytes of maker id, then the band's pairing code).
     */
    static class Advertisement {
        boolean band;
        String name;
        int pairCode;

        static Advertisement parse(byte[] record) {
            Advertisement ad = new Advertisement();
            int i = 0;
            while (record != null && i < record.length) {
                int length = record[i] & 0xFF;
                if (length == 0 || i + length >= record.length) {
                    break;
                }
                int type = record[i + 1] & 0xFF;
                byte[] value = Arrays.copyOfRange(record, i + 2, i + 1 + length);
                if (type == 0x02 || type == 0x03) {
                    for (int j = 0; j + 1 < value.length; j += 2) {
                        if (ByteUtil.bytesToInt(Arrays.copyOfRange(value, j, j + 2)) == SERVICE_SHORT_UUID) {
                            ad.band = true;
                        }
                    }
                } else if (type == 0x08 || type == 0x09) {
                    ad.name = new String(value, Charset.forName("UTF-8"));
                } else if (type == 0xFF && value.length > 2) {
                    ad.pairCode = ByteUtil.bytesToInt(Arrays.copyOfRange(value, 2, Math.min(value.length, 6)));
                }
                i += 1 + length;
            }
            return ad;
        }
    }

    // ---------------------------------------------------------------- connection

    public WristBand getLeDevice() {
        return leDevice;
    }

    public void setLeDevice(WristBand leDevice) {
        this.leDevice = leDevice;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Connects to the band. Asking again for the band already connected reports the connection
     * once more; asking while its connection is being set up does nothing; another band replaces
     * the current one.
     */
    public void connect(WristBand band) {
        if (band == null || band.getAddress() == null) {
            return;
        }
        leDevice = band;
        synchronized (this) {
            if (gatt != null) {
                if (band.getAddress().equalsIgnoreCase(gattAddress)) {
                    if (connected) {
                        post(CallbackHandler.CONNECT_FLAG, new Object[]{true});
                    }
                    return;
                }
                closeGatt();
            }
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null || !adapter.isEnabled()) {
                return;
            }
            BluetoothDevice device = adapter.getRemoteDevice(band.getAddress());
            gattAddress = band.getAddress();
            gatt = device.connectGatt(context, false, gattCallback);
        }
    }

    /**
     * Drops the link; a band that was connected is reported disconnected.
     */
    public void disconnect() {
        boolean was;
        synchronized (this) {
            was = connected;
            closeGatt();
        }
        if (was) {
            post(CallbackHandler.CONNECT_FLAG, new Object[]{false});
        }
    }

    private void closeGatt() {
        BluetoothGatt old = gatt;
        gatt = null;
        gattAddress = null;
        writeCharacteristic = null;
        connected = false;
        releasePendingWrite();
        if (old != null) {
            old.disconnect();
            old.close();
        }
    }

    private void releasePendingWrite() {
        CountDownLatch latch = pendingWrite;
        if (latch != null) {
            latch.countDown();
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            synchronized (WristBandDevice.this) {
                if (g != gatt) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    g.discoverServices();
                    return;
                }
                if (newState != BluetoothProfile.STATE_DISCONNECTED) {
                    return;
                }
                gatt = null;
                gattAddress = null;
                writeCharacteristic = null;
                connected = false;
                releasePendingWrite();
            }
            g.close();
            post(CallbackHandler.CONNECT_FLAG, new Object[]{false});
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattDescriptor config = null;
            synchronized (WristBandDevice.this) {
                if (g != gatt) {
                    return;
                }
                post(CallbackHandler.SERVICESDISCOVERED, new Object[]{status});
                BluetoothGattService service = g.getService(SERVICE_UUID);
                if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
                    LogUtil.i("no band service on " + gattAddress);
                    closeGatt();
                    post(CallbackHandler.CONNECT_FLAG, new Object[]{false});
                    return;
                }
                writeCharacteristic = service.getCharacteristic(WRITE_UUID);
                BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY_UUID);
                g.setCharacteristicNotification(notify, true);
                config = notify.getDescriptor(CLIENT_CONFIG_UUID);
                if (config != null) {
                    config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                }
            }
            if (config == null || !g.writeDescriptor(config)) {
                onReady(g);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (CLIENT_CONFIG_UUID.equals(descriptor.getUuid())) {
                onReady(g);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (g == gatt) {
                pendingWriteOk = status == BluetoothGatt.GATT_SUCCESS;
                releasePendingWrite();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            if (g == gatt && NOTIFY_UUID.equals(characteristic.getUuid())) {
                receive(characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            if (g == gatt && NOTIFY_UUID.equals(characteristic.getUuid())) {
                receive(value);
            }
        }
    };

    /**
     * Notifications are on: the band counts as connected, and its identity and battery level are
     * asked for.
     */
    private void onReady(BluetoothGatt g) {
        synchronized (this) {
            if (g != gatt) {
                return;
            }
            connected = true;
        }
        synchronized (incoming) {
            incoming.reset();
        }
        post(CallbackHandler.CONNECT_FLAG, new Object[]{true});
        queue(frame(CMD_DEVICE_INFO));
        queue(frame(CMD_POWER));
    }

    // ---------------------------------------------------------------- frames in

    /**
     * Joins the notified pieces into frames and hands each whole frame with a good checksum to the
     * handler (DATA_FLAG). A piece that does not start a frame while none is open is dropped.
     */
    void receive(byte[] piece) {
        if (piece == null || piece.length == 0) {
            return;
        }
        ArrayList<byte[]> frames = new ArrayList<>();
        synchronized (incoming) {
            if (incoming.size() == 0 && piece[0] != HEAD_BAND && piece[0] != HEAD_NFC) {
                return;
            }
            incoming.write(piece, 0, piece.length);
            byte[] buffer = incoming.toByteArray();
            int offset = 0;
            while (buffer.length - offset >= 4) {
                int total = 4 + (buffer[offset + 3] & 0xFF);
                if (buffer.length - offset < total) {
                    break;
                }
                frames.add(Arrays.copyOfRange(buffer, offset, offset + total));
                offset += total;
            }
            incoming.reset();
            incoming.write(buffer, offset, buffer.length - offset);
        }
        for (byte[] frame : frames) {
            if (frame[2] != checksum(frame)) {
                LogUtil.i("checksum mismatch, dropped " + Util.bytesToString(frame));
                continue;
            }
            int cmd = frame[1] & 0xFF;
            // Commands up to 0x7F go boxed as Byte, higher ones (0xFF) as Integer so that they
            // stay positive in CallbackHandler.
            Object boxed = cmd < 0x80 ? (Object) Byte.valueOf(frame[1]) : (Object) Integer.valueOf(cmd);
            post(CallbackHandler.DATA_FLAG, new Object[]{boxed, frame});
        }
    }

    // ---------------------------------------------------------------- frames out

    static byte checksum(byte[] frame) {
        int sum = (frame[1] & 0xFF) + (frame[3] & 0xFF);
        for (int i = 4; i < frame.length; i++) {
            sum += frame[i] & 0xFF;
        }
        return (byte) sum;
    }

    static byte[] frame(int cmd, byte... payload) {
        byte[] frame = new byte[4 + payload.length];
        frame[0] = HEAD_APP;
        frame[1] = (byte) cmd;
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        frame[2] = checksum(frame);
        return frame;
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    private void queue(byte[] frame) {
        NewAgreementBackgroundThreadManager.getInstance().addTask(new WriteOneDataTask(context, frame));
    }

    /**
     * Sends one frame in 20-byte pieces, each waiting for the band's write confirmation; called on
     * the task thread. False when the band is not connected or a piece is not confirmed.
     */
    public boolean write(byte[] frame) {
        BluetoothGatt g;
        BluetoothGattCharacteristic characteristic;
        synchronized (this) {
            g = gatt;
            characteristic = writeCharacteristic;
        }
        if (!connected || g == null || characteristic == null) {
            return false;
        }
        for (int offset = 0; offset < frame.length; offset += PACKET_SIZE) {
            CountDownLatch latch = new CountDownLatch(1);
            pendingWriteOk = false;
            pendingWrite = latch;
            characteristic.setValue(Arrays.copyOfRange(frame, offset, Math.min(frame.length, offset + PACKET_SIZE)));
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            try {
                if (!g.writeCharacteristic(characteristic) || !latch.await(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS) || !connected || !pendingWriteOk) {
                    return false;
                }
            } catch (InterruptedException e) {
                return false;
            }
        }
        post(CallbackHandler.CHARACTIC_FLAG, null);
        return true;
    }

    /**
     * Sets the band's clock to now: year - 2000, month - 1, day - 1, hour, minute, second and the
     * weekday (1 Monday ... 7 Sunday).
     */
    public byte[] writeWristBandDateNew() {
        Calendar now = Calendar.getInstance();
        int weekday = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        return frame(CMD_CLOCK, bytes(now.get(Calendar.YEAR) - 2000, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH) - 1,
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND), weekday));
    }

    /** Asks for alarm slot id; the band answers with the slot (an Alerm). */
    public byte[] readWristBandClock(int id) {
        return frame(CMD_ALARM, bytes(id));
    }

    /**
     * Writes alarm slot id and sends it at once: repeat is the day mask (bit 6 Monday ... bit 0
     * Sunday, bit 7 repeat weekly). All of repeat, hour and minute 0 switches the slot off.
     */
    public void writeClock(int id, int repeat, int hour, int minute) {
        int on = (repeat | hour | minute) != 0 ? 1 : 0;
        queue(frame(CMD_ALARM, bytes(id, on, repeat, hour, minute)));
    }

    /**
     * The display settings: config keys 0 lift-to-light, 1 wrist gesture, 2 imperial units,
     * 3 24-hour clock, 4 automatic sleep; keys 5 to 7 go as the bits of one byte. The gesture works
     * from startHour to endHour.
     */
    public byte[] setWristBandGestureAndLight(SparseBooleanArray config, int startHour, int endHour) {
        int flags = (config.get(5) ? 1 : 0) | (config.get(6) ? 2 : 0) | (config.get(7) ? 4 : 0);
        return frame(CMD_SETTINGS, bytes(config.get(0) ? 1 : 0, config.get(1) ? 1 : 0, config.get(2) ? 1 : 0,
                config.get(3) ? 1 : 0, config.get(4) ? 1 : 0, flags, startHour, endHour));
    }

    /**
     * Asks for the history records of type (1 = sport, sleep and heart rate): all days the band
     * keeps, or only the day dayOffset days back.
     */
    public byte[] setWristBand_3BVersion_Dialydata(int type, boolean all, int dayOffset) {
        return frame(CMD_HISTORY, bytes(type, all ? 1 : 0, dayOffset));
    }

    /** Asks for today's running totals (a CurrData_0x29). */
    public byte[] setWristBand_3BVersion_DialydataCurr(int type) {
        return frame(CMD_CURRENT, bytes(type));
    }

    /** Asks which sports the band tracks (a SportType). */
    public byte[] get3VersionSupportSports() {
        return frame(CMD_SPORT_TYPES);
    }

    /**
     * The sport goals for a day: the day byte, then goal low byte, goal high byte and sport id for
     * each sport, as the app lays them out.
     */
    public byte[] setSportGole(ArrayList<Byte> goals) {
        byte[] payload = new byte[goals.size()];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = goals.get(i);
        }
        return frame(CMD_SPORT_GOALS, payload);
    }

    /** Selfie mode on: the band's key then works as the camera shutter (key code 1). */
    public byte[] setWristBandSelfie(boolean on) {
        return frame(CMD_SELFIE, bytes(on ? 1 : 0));
    }

    /**
     * Sends the sedentary reminder at once: the day mask, the hours it runs between and the
     * interval in minutes (0 = off).
     */
    public void writeDataToPedomater(int repeat, int startHour, int endHour, int interval) {
        queue(frame(CMD_SEDENTARY, bytes(repeat, startHour, endHour, interval)));
    }

    /**
     * Sends a text for the band to show at once: type 1 an incoming call (the caller), 2 a message
     * or notification. The text goes as UTF-8, cut to the band's 60 bytes at a character
     * boundary.
     */
    public void writeWristBandFontLibrary(Context context, int type, String text) {
        byte[] utf8 = (text == null ? "" : text).getBytes(Charset.forName("UTF-8"));
        int length = Math.min(utf8.length, MAX_TEXT);
        while (length < utf8.length && length > 0 && (utf8[length] & 0xC0) == 0x80) {
            length--;
        }
        byte[] payload = new byte[1 + length];
        payload[0] = (byte) type;
        System.arraycopy(utf8, 0, payload, 1, length);
        queue(frame(CMD_MESSAGE, payload));
    }
}
