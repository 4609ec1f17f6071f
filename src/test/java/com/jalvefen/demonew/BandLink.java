package com.jalvefen.demonew;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.jalvefen.demonew.util.AppPreference;
import com.jalvefen.demonew.version2.UserConfig;
import com.melsavia.android_melsavia_ble.bluetooth.BluetoothDataParseBiz;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import bandsim.BandSimulator;

import static org.robolectric.Shadows.shadowOf;

/**
 * The radio between the app and the band stand-in (bandsim.BandSimulator) under Robolectric: the
 * band advertises to the app's scan, and a GATT connection to its address gets the band's service;
 * what the app writes reaches the band and the band's pieces come back as notifications.
 */
final class BandLink {

    static final String NAME = "MD-01A2B3C4";
    static final String ADDRESS = "C0:FF:EE:1A:2B:3C";

    private BandLink() {
    }

    /** A fresh band in range, Bluetooth on and its permissions granted; the app's band singletons start over. */
    static BandSimulator attach() throws Exception {
        reset(WristBandDevice.class, "instance", null);
        reset(BluetoothDataParseBiz.class, "instance", null);
        reset(NewAgreementBackgroundThreadManager.class, "instance", null);
        reset(AppPreference.class, "appPreference", null);
        Constructor<UserConfig> config = UserConfig.class.getDeclaredConstructor();
        config.setAccessible(true);
        reset(UserConfig.class, "ourInstance", config.newInstance());
        reset(ConnectionService.class, "lastFetchTime", 0L);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        // The band screens play the find-my-phone sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + com.telvevel.mevo.R.raw.alarmsound),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        final BandSimulator band = new BandSimulator(NAME, ADDRESS, 4321);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(gatt -> wire(gatt, band));
        return band;
    }

    /** The band's advertisement reaches every scan running now. */
    static void advertise(BandSimulator band) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(adapter.getRemoteDevice(band.address()), -58, band.advertisement());
        }
    }

    private static void wire(final BluetoothGatt gatt, final BandSimulator band) {
        BluetoothGattService service = new BluetoothGattService(WristBandDevice.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WristBandDevice.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(WristBandDevice.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(WristBandDevice.CLIENT_CONFIG_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        final ShadowBluetoothGatt shadow = shadowOf(gatt);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        final BluetoothGattCallback app = shadow.getGattCallback();
        band.setRadio(piece -> app.onCharacteristicChanged(gatt, notify, piece));
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                band.receive(characteristic.getValue());
                app.onCharacteristicWrite(g, characteristic, status);
            }
        });
        // The link comes up once connectGatt has returned, as a real one would.
        new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(band.address()));
    }

    /**
     * Ends the connection service as the system does, then waits for its polling thread, which goes on for one more
     * round after onDestroy and would reconnect the service's band during the next test.
     */
    static void stop(org.robolectric.android.controller.ServiceController<ConnectionService> service) throws Exception {
        Field field = ConnectionService.class.getDeclaredField("workThread");
        field.setAccessible(true);
        Thread polling = (Thread) field.get(service.get());
        service.destroy();
        if (polling != null) {
            polling.join(20000);
        }
    }

    private static void reset(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The dashboard as a guest reaches it: the start (which authorizes the install), then Get started. */
    static android.app.Activity dashboard() throws Exception {
        return org.robolectric.Robolectric.buildActivity(com.fenririx.appdashboard.DashBoardDemo.class,
                com.telvevel.mevo.TestEnv.guestDashboard()).setup().get();
    }
}
