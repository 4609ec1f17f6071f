/*
 * Stand-in for the wristband itself (the "MevoFit Drive" BLE band), which these machines lack.
 * It answers the band protocol the app speaks through com.melsavia.android_melsavia_ble
 * .bluetooth.WristBandDevice: frames of head, command, checksum, length and payload (see that
 * class), arriving and leaving in 20-byte pieces. It keeps what a band keeps: its clock, today's
 * activity, a week of sport, sleep and heart-rate records, alarms, display settings, the sedentary
 * reminder, sport goals, selfie mode and the texts it was sent. Whatever carries its pieces (under
 * Robolectric: the test's GATT hook) calls receive() with what the app wrote and hands every piece
 * given to the Radio back to the app as a notification.
 */
package bandsim;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class BandSimulator {

    /** Carries the band's notifications back to the phone, one piece (at most 20 bytes) a call. */
    public interface Radio {
        void notify(byte[] piece);
    }

    private static final byte HEAD_APP = (byte) 0xA5;
    private static final byte HEAD_BAND = 0x5A;
    private static final int PIECE = 20;
    private static final int[] SPORTS = {0x01, 0x02, 0x03, 0x04, 0x88, 0x90};

    private final String name;
    private final String address;
    private final int pairCode;
    private Radio radio;
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private final List<byte[]> received = new ArrayList<>();

    private Calendar clock;
    private long clockSetAt;
    private int battery = 86;

    private int steps;
    private int activeMinutes;
    private int firstMinute = -1;
    private int lastMinute = -1;
    private long stepsBefore = 120000;

    private final List<int[]> sleeps = new ArrayList<>();     // days ago, type, start minute, end minute
    private final List<int[]> sports = new ArrayList<>();     // days ago, sport, count, metres, minutes, kcal
    private final List<int[]> heartRates = new ArrayList<>(); // days ago, hour, minute, bpm

    private final int[][] alarms = new int[8][];
    private byte[] settings = {1, 0, 0, 1, 1, 7, 8, 23};
    private int[] sedentary;
    private byte[] sportGoals;
    private boolean selfie;
    private final List<String> texts = new ArrayList<>();

    public BandSimulator(String name, String address, int pairCode) {
        this.name = name;
        this.address = address;
        this.pairCode = pairCode;
    }

    public String name() {
        return name;
    }

    public String address() {
        return address;
    }

    public void setRadio(Radio radio) {
        this.radio = radio;
    }

    /**
     * What the band advertises: flags, its service (0xFFB0), its name, and the maker data with its
     * pairing code.
     */
    public byte[] advertisement() {
        byte[] nameBytes = name.getBytes(Charset.forName("UTF-8"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        out.write(new byte[]{3, 0x03, (byte) 0xB0, (byte) 0xFF}, 0, 4);
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        out.write(new byte[]{5, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) pairCode, (byte) (pairCode >> 8)}, 0, 6);
        return out.toByteArray();
    }

    // ------------------------------------------------------------ what happens on the wrist

    /** The wearer walks: steps counted now (distance 0.7 m and 0.04 kcal a step). */
    public synchronized void walk(int count, int minutes) {
        Calendar now = now();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        if (firstMinute < 0) {
            firstMinute = minute;
        }
        lastMinute = minute;
        steps += count;
        activeMinutes += minutes;
    }

    /** A stretch of sleep the band recorded daysAgo days back (type 3 deep, 4 light, 5 awake). */
    public synchronized void sleep(int daysAgo, int type, int startMinute, int endMinute) {
        sleeps.add(new int[]{daysAgo, type, startMinute, endMinute});
    }

    /** A finished day of a sport, daysAgo days back. */
    public synchronized void sport(int daysAgo, int sport, int count, int metres, int minutes, int kcal) {
        sports.add(new int[]{daysAgo, sport, count, metres, minutes, kcal});
    }

    /** A heart-rate reading the band took, daysAgo days back. */
    public synchronized void heartRate(int daysAgo, int hour, int minute, int bpm) {
        heartRates.add(new int[]{daysAgo, hour, minute, bpm});
    }

    /** The wearer presses the key: the shutter (1) in selfie mode, else find my phone (2). */
    public void pressKey() {
        send(0x40, selfie ? 1 : 2);
    }

    // ------------------------------------------------------------ what the app left on the band

    /** The alarm in slot id: on, repeat mask, hour, minute; null when never written. */
    public synchronized int[] alarm(int id) {
        return alarms[id];
    }

    /** Lift-to-light, gesture, imperial, 24 h, auto sleep, switch bits, gesture hours. */
    public synchronized byte[] settings() {
        return settings.clone();
    }

    /** Day mask, start hour, end hour, interval minutes; null when never written. */
    public synchronized int[] sedentary() {
        return sedentary;
    }

    /** The last goal block: the day byte, then goal low, goal high and sport id per sport. */
    public synchronized byte[] sportGoals() {
        return sportGoals;
    }

    public synchronized boolean selfie() {
        return selfie;
    }

    /** The texts shown, as "type:text". */
    public synchronized List<String> texts() {
        return new ArrayList<>(texts);
    }

    /** When the app last set the clock (System.currentTimeMillis), 0 if never. */
    public synchronized long clockSetAt() {
        return clockSetAt;
    }

    /** Every whole frame received, bad ones included. */
    public synchronized List<byte[]> received() {
        return new ArrayList<>(received);
    }

    // ------------------------------------------------------------ the protocol

    /**
     * A piece the app wrote. Pieces are joined into frames by the length byte; a frame whose
     * checksum is wrong is answered with command 0xFF naming it.
     */
    public void receive(byte[] piece) {
        List<byte[]> frames = new ArrayList<>();
        synchronized (this) {
            if (incoming.size() == 0 && piece[0] != HEAD_APP) {
                return;
            }
            incoming.write(piece, 0, piece.length);
            byte[] buffer = incoming.toByteArray();
            int offset = 0;
            while (buffer.length - offset >= 4 && buffer.length - offset >= 4 + (buffer[offset + 3] & 0xFF)) {
                int total = 4 + (buffer[offset + 3] & 0xFF);
                frames.add(Arrays.copyOfRange(buffer, offset, offset + total));
                offset += total;
            }
            incoming.reset();
            incoming.write(buffer, offset, buffer.length - offset);
            received.addAll(frames);
        }
        for (byte[] frame : frames) {
            if (frame[2] != checksum(frame)) {
                send(0xFF, frame[1] & 0xFF);
            } else {
                handle(frame[1] & 0xFF, Arrays.copyOfRange(frame, 4, frame.length));
            }
        }
    }

    private void handle(int cmd, byte[] p) {
        switch (cmd) {
            case 0x00:
                byte[] mac = new byte[6];
                String[] parts = address.split(":");
                for (int i = 0; i < 6; i++) {
                    mac[i] = (byte) Integer.parseInt(parts[i], 16);
                }
                byte[] info = new byte[18];
                info[0] = 3;
                info[1] = 1;
                System.arraycopy("MD01".getBytes(Charset.forName("US-ASCII")), 0, info, 2, 4);
                info[8] = 1;
                info[9] = 2;
                info[10] = 0;
                info[11] = 5;
                System.arraycopy(mac, 0, info, 12, 6);
                send(0x00, info);
                break;
            case 0x01:
                send(0x01, battery);
                break;
            case 0x02:
                synchronized (this) {
                    clock = Calendar.getInstance();
                    clock.set(2000 + (p[0] & 0xFF), p[1] & 0xFF, (p[2] & 0xFF) + 1, p[3] & 0xFF, p[4] & 0xFF, p[5] & 0xFF);
                    clockSetAt = System.currentTimeMillis();
                }
                send(0x02, 0);
                break;
            case 0x15:
                int id = p[0] & 0xFF;
                synchronized (this) {
                    if (p.length >= 5) {
                        alarms[id] = new int[]{p[1] & 0xFF, p[2] & 0xFF, p[3] & 0xFF, p[4] & 0xFF};
                    }
                }
                int[] slot = alarm(id) == null ? new int[4] : alarm(id);
                send(0x15, id, slot[0], slot[1], slot[2], slot[3]);
                break;
            case 0x19:
                synchronized (this) {
                    if (p.length == 8) {
                        settings = p.clone();
                    }
                }
                send(0x19, settings());
                break;
            case 0x1A:
                int[] list = new int[SPORTS.length + 1];
                list[0] = SPORTS.length;
                System.arraycopy(SPORTS, 0, list, 1, SPORTS.length);
                send(0x1A, list);
                break;
            case 0x1B:
                synchronized (this) {
                    sportGoals = p.clone();
                }
                send(0x1B, 0);
                break;
            case 0x1C:
                synchronized (this) {
                    sedentary = new int[]{p[0] & 0xFF, p[1] & 0xFF, p[2] & 0xFF, p[3] & 0xFF};
                }
                send(0x1C, 0);
                break;
            case 0x28:
                history(p.length > 1 && p[1] == 1, p.length > 2 ? p[2] & 0xFF : 0);
                break;
            case 0x29:
                current();
                break;
            case 0x3A:
                synchronized (this) {
                    selfie = p[0] == 1;
                }
                send(0x3A, 0);
                break;
            case 0x3B:
                synchronized (this) {
                    texts.add((p[0] & 0xFF) + ":" + new String(p, 1, p.length - 1, Charset.forName("UTF-8")));
                }
                send(0x3B, 0);
                break;
            default:
                send(0xFF, cmd);
        }
    }

    /**
     * Today's totals: steps, metres, kcal, active minutes, first and last active minute, and the
     * totals since the band was set up.
     */
    private void current() {
        int[] p;
        synchronized (this) {
            long total = stepsBefore + steps;
            p = concat(le(steps, 4), le(steps * 7 / 10, 4), le(steps * 4 / 100, 2), le(activeMinutes, 2),
                    le(Math.max(firstMinute, 0), 2), le(Math.max(lastMinute, 0), 2), le((int) total, 4), le((int) (total * 4 / 100), 4));
        }
        send(0x29, p);
    }

    /**
     * The records of the last week (or of one day): each day's sports with today's walk as its
     * pedometer record, the sleep stretches, the hours with heart-rate readings, then the end mark
     * (record kind 0xFF).
     */
    private void history(boolean all, int onlyDay) {
        List<int[]> records = new ArrayList<>();
        synchronized (this) {
            List<int[]> daySports = new ArrayList<>(sports);
            if (steps > 0) {
                daySports.add(new int[]{0, 0x01, steps, steps * 7 / 10, activeMinutes, steps * 4 / 100});
            }
            for (int[] s : daySports) {
                if (all ? s[0] < 7 : s[0] == onlyDay) {
                    int[] d = date(s[0]);
                    records.add(new int[]{0x28, d[0], d[1], d[2], s[1], s[2] & 0xFF, s[2] >> 8 & 0xFF, s[3] & 0xFF, s[3] >> 8 & 0xFF,
                            s[4] & 0xFF, s[4] >> 8 & 0xFF, s[5] & 0xFF, s[5] >> 8 & 0xFF, 0, 0});
                }
            }
            for (int[] s : sleeps) {
                if (all ? s[0] < 7 : s[0] == onlyDay) {
                    int[] d = date(s[0]);
                    records.add(new int[]{0x28, d[0], d[1], d[2], 0, s[1], s[2] & 0xFF, s[2] >> 8, s[3] & 0xFF, s[3] >> 8});
                }
            }
            for (int days = 0; days < 7; days++) {
                for (int hour = 0; hour < 24; hour++) {
                    int[] minutes = new int[60];
                    boolean any = false;
                    for (int[] h : heartRates) {
                        if (h[0] == days && h[1] == hour && (all || days == onlyDay)) {
                            minutes[h[2]] = h[3];
                            any = true;
                        }
                    }
                    if (any) {
                        int[] d = date(days);
                        int[] record = new int[5 + 60];
                        record[0] = 0x53;
                        record[1] = d[0];
                        record[2] = d[1];
                        record[3] = d[2];
                        record[4] = hour;
                        System.arraycopy(minutes, 0, record, 5, 60);
                        records.add(record);
                    }
                }
            }
        }
        int count = records.size();
        for (int i = 0; i < count; i++) {
            int[] r = records.get(i);
            int[] payload = new int[r.length + 1];
            payload[0] = i;
            payload[1] = count;
            System.arraycopy(r, 1, payload, 2, r.length - 1);
            send(r[0], payload);
        }
        int[] today = date(0);
        send(0x28, count, count, today[0], today[1], today[2], 0xFF);
    }

    /** Year - 2000, month - 1, day - 1 of the day daysAgo back on the band's clock. */
    private int[] date(int daysAgo) {
        Calendar day = now();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new int[]{day.get(Calendar.YEAR) - 2000, day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH) - 1};
    }

    private synchronized Calendar now() {
        Calendar now = Calendar.getInstance();
        if (clock != null) {
            now.setTimeInMillis(clock.getTimeInMillis() + System.currentTimeMillis() - clockSetAt);
        }
        return now;
    }

    private static int[] le(int value, int bytes) {
        int[] out = new int[bytes];
        for (int i = 0; i < bytes; i++) {
            out[i] = value >> (8 * i) & 0xFF;
        }
        return out;
    }

    private static int[] concat(int[]... parts) {
        int length = 0;
        for (int[] part : parts) {
            length += part.length;
        }
        int[] out = new int[length];
        int at = 0;
        for (int[] part : parts) {
            System.arraycopy(part, 0, out, at, part.length);
            at += part.length;
        }
        return out;
    }

    static byte checksum(byte[] frame) {
        int sum = (frame[1] & 0xFF) + (frame[3] & 0xFF);
        for (int i = 4; i < frame.length; i++) {
            sum += frame[i] & 0xFF;
        }
        return (byte) sum;
    }

    private void send(int cmd, byte[] payload) {
        byte[] frame = new byte[4 + payload.length];
        frame[0] = HEAD_BAND;
        frame[1] = (byte) cmd;
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        frame[2] = checksum(frame);
        Radio target = radio;
        if (target == null) {
            return;
        }
        for (int offset = 0; offset < frame.length; offset += PIECE) {
            target.notify(Arrays.copyOfRange(frame, offset, Math.min(frame.length, offset + PIECE)));
        }
    }

    private void send(int cmd, int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        send(cmd, bytes);
    }
}
