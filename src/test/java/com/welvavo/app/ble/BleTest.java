/*
 * Checks the BLE path from BleModule.startScanBluetooth through BleManger's scan and ElinkManger's
 * parsing and connection, against Robolectric's shadow adapter and a WBYService created
 * in-process. Both managers are process-wide singletons, so setUp clears them by reflection and
 * rebinds WBYService before every test; otherwise one test's scan or bound service would carry
 * into the next. Results are read from the registered scan callbacks, the started and unbound
 * services, the binder's connection flag, and log lines.
 */
package com.welvavo.app.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactApplicationContext;
import com.welvavo.app.wxapi.BleModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

import aicare.net.cn.iweightlibrary.wby.WBYService;

@RunWith(RobolectricTestRunner.class)
public class BleTest {

    /** Flags, then the scale's structure: device type 0x0F, BM15 data 1, 2, unit 1, 72.5, 21.3, adc 500. */
    public static final byte[] SCALE_RECORD = {2, 0x01, 0x06, 11, (byte) 0xFF, 0x0F, 1, 2, 1, 0x02, (byte) 0xD5, 0x00, (byte) 0xD5, 0x01, (byte) 0xF4, 0};

    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter bluetoothAdapter = app.getSystemService(BluetoothManager.class).getAdapter();
    private final ShadowBluetoothAdapter adapter = shadowOf(bluetoothAdapter);
    private ServiceController<WBYService> service;

    @Before
    public void setUp() throws Exception {
        // BleManger and ElinkManger live once per process: each test starts them on its own application.
        Field holder = SingletonHolder.class.getDeclaredField("instance");
        // Clears the instance field that SingletonHolder keeps on BleManger's companion, so the
        // next getInstance builds a new BleManger.
        holder.setAccessible(true);
        holder.set(BleManger.Companion, null);
        // ElinkManger keeps its instance in a static field, hence the null target.
        Field elink = ElinkManger.class.getDeclaredField("mElinkManger");
        elink.setAccessible(true);
        elink.set(null, null);
        service = Robolectric.buildService(WBYService.class).create();
        // Makes bindService for WBYService return this service's binder, the one later checked for
        // a connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WBYService.class), service.get().onBind(null));
    }

    @Test
    public void startScanBluetoothLogsEachScaleAdvertisement() {
        // Gets the module the way React Native does, from the first package of the app's host.
        BleModule module = (BleModule) ((ReactApplication) app).getReactNativeHost().getPackages().get(0)
                .createNativeModules(new ReactApplicationContext(app)).get(0);
        module.startScanBluetooth();
        // With the adapter off, no scan callback is registered and the SDK logs its message under
        // the AiFitSDK tag.
        assertTrue(adapter.getLeScanCallbacks().isEmpty());
        assertEquals("蓝牙未开启", ShadowLog.getLogsForTag("AiFitSDK").get(0).msg);

        adapter.setEnabled(true);
        module.startScanBluetooth();
        BluetoothAdapter.LeScanCallback scan = adapter.getSingleLeScanCallback();
        scan.onLeScan(bluetoothAdapter.getRemoteDevice("AA:BB:CC:DD:EE:FF"), -60, SCALE_RECORD);
        // An advertisement that does not match the scale's record logs nothing, so the count stays
        // at one.
        scan.onLeScan(bluetoothAdapter.getRemoteDevice("AA:BB:CC:DD:EE:00"), -60, new byte[]{3, (byte) 0xFF, 0x0E, 1, 0});
        assertEquals(1, ShadowLog.getLogsForTag("ElinkManger").size());
        // The expected text is WeightData's toString for SCALE_RECORD, so any change to that
        // format fails this check.
        assertEquals("weightData=WeightData{cmdType=1, deviceType=15, algorithmType=2, weight=72.5, temp=21.3, adc=500, "
                + "decimalInfo=DecimalInfo[1, 1, 1, 1, 1, 2]}",
                ShadowLog.getLogsForTag("ElinkManger").get(0).msg);

        // The system drops the scan: a second call while ElinkManger still scans starts none.
        bluetoothAdapter.stopLeScan(scan);
        module.startScanBluetooth();
        assertTrue(adapter.getLeScanCallbacks().isEmpty());
    }

    @Test
    public void connectFollowsTheScaleUntilBluetoothTurnsOff() {
        adapter.setEnabled(true);
        // A scan is started first, so the test also checks that startConnect stops it.
        BleManger.Companion.getInstance(app).startScan();
        ElinkManger.getInstance().startConnect("AA:BB:CC:DD:EE:FF");
        assertTrue(adapter.getLeScanCallbacks().isEmpty());
        List<Intent> intents = shadowOf(app).getAllStartedServices();
        // The most recently started service is the connect request, carrying the address in the
        // SDK's extra.
        Intent started = intents.get(intents.size() - 1);
        assertEquals(new ComponentName(app, WBYService.class), started.getComponent());
        assertEquals("AA:BB:CC:DD:EE:FF", started.getStringExtra("aicare.net.cn.fatscale.extra.DEVICE_ADDRESS"));
        // Robolectric does not run started services by itself, so the intent is delivered by hand.
        // The looper then runs the work it posted.
        service.withIntent(started).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        WBYService.WBYBinder binder = (WBYService.WBYBinder) service.get().onBind(started);
        assertTrue(binder.isConnected());

        // A scan is running again, so the Bluetooth-off broadcast is checked to stop it as well as
        // to disconnect and unbind.
        BleManger.Companion.getInstance(app).startScan();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binder.isConnected());
        assertTrue(adapter.getLeScanCallbacks().isEmpty());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());

        // A disconnect when nothing is bound any more, where Android's unbindService throws.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        // The SDK's own disconnect broadcast. With no assertion, the test passes as long as
        // handling it throws nothing out.
        app.sendBroadcast(new Intent("aicare.net.cn.fatscale.action.CONNECT_STATE_CHANGED")
                .putExtra("aicare.net.cn.fatscale.extra.CONNECT_STATE", BluetoothProfile.STATE_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onDestroyStopsTheScanAndUnbinds() {
        adapter.setEnabled(true);
        // onDestroy must both stop a running scan and unbind the service.
        BleManger.Companion.getInstance(app).startScan();
        ElinkManger.getInstance().onDestroy();
        assertTrue(adapter.getLeScanCallbacks().isEmpty());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
