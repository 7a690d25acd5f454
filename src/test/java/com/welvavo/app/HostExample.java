/*
 * Runs under Robolectric with the app's real Application, so the packages come from
 * MainApplication's host just as React Native receives them. Bluetooth is switched on and
 * WBYService is bound first, so the module's scan and the SDK's connection can work. A
 * ThemedReactContext returns a printing RCTEventEmitter for the view's events. Each step prints
 * its result instead of asserting.
 */
package com.welvavo.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.welvavo.app.ble.BleTest;
import com.welvavo.app.view.AgreementDialog;
import com.welvavo.app.view.RoomViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import aicare.net.cn.iweightlibrary.wby.WBYService;

/**
 * Plays React Native's part for the app's packages: creates their modules and view managers, calls
 * the scan by name, sets the view's prop, sends every command by name, touches the view, clicks
 * through the agreement dialog, and prints what comes back. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        // The shadow adapter starts off. Once it is enabled, startScanBluetooth registers a scan
        // callback instead of logging that Bluetooth is off, as BleTest shows.
        shadowOf(adapter).setEnabled(true);
        // bindService for WBYService then yields the binder of a service that Robolectric has
        // created in-process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WBYService.class),
                Robolectric.buildService(WBYService.class).create().get().onBind(null));
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        // Names of the events seen, so the wait below can stop once saveResult arrives.
        Set<String> events = new HashSet<>();
        ThemedReactContext themedContext = new ThemedReactContext(app) {
            @Override
            public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
                // Every JS module requested gets this lambda cast to the asked interface, so a
                // request for anything other than RCTEventEmitter throws ClassCastException.
                return jsInterface.cast((RCTEventEmitter) (tag, name, event) -> {
                    events.add(name);
                    System.out.println("event " + name + " from view " + tag + ": " + event);
                });
            }
        };
        // Arguments for the commands that read them. Any other command gets an empty array.
        // modifyRoomName's "0" is the room index as a string.
        Map<String, String[]> args = Map.of("addRoom", new String[]{"Hall"}, "zoom", new String[]{"zoomIn"},
                "modifyRoomName", new String[]{"Study", "0"});

        for (ReactPackage reactPackage : ((ReactApplication) app).getReactNativeHost().getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                // Looked up by name with reflection, as the bridge calls methods. getMethod finds
                // public methods only and throws NoSuchMethodException when none matches.
                Method method = module.getClass().getMethod("startScanBluetooth");
                System.out.println("JS calls " + module.getName() + "." + method.getName() + "(), a @ReactMethod: "
                        + method.isAnnotationPresent(ReactMethod.class));
                method.invoke(module);
                // Feeds the scan callback that startScanBluetooth registered with BleTest's scale
                // advertisement. The parsed result is then logged under ElinkManger.
                shadowOf(adapter).getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF"), -60, BleTest.SCALE_RECORD);
                ShadowLog.getLogsForTag("ElinkManger").forEach(log -> System.out.println("logged " + log.msg));
            }
            for (ViewManager manager : reactPackage.createViewManagers(reactContext)) {
                View view = manager.createView(1, themedContext);
                // A 1000 px square gives 0.1 px per plan unit at zoom 1, which the touch
                // coordinates below rely on.
                view.layout(0, 0, 1000, 1000);
                System.out.println("JS shows " + manager.getName() + " with roomList " + RoomViewTest.PLAN);
                manager.updateProperties(view, Collections.singletonMap("roomList", RoomViewTest.PLAN));
                ((Map<String, Integer>) manager.getCommandsMap()).entrySet().stream().sorted(Map.Entry.comparingByValue()).forEach(command -> {
                    String[] commandArgs = args.getOrDefault(command.getKey(), new String[0]);
                    System.out.println("command " + command.getKey() + " " + String.join(", ", commandArgs));
                    // Arguments are read by index through the lambda. An index past commandArgs
                    // throws.
                    manager.receiveCommand(view, command.getValue(), i -> commandArgs[i]);
                });
                // The save result comes later, through the main looper, so this idles the looper
                // for up to 100 × 20 ms.
                for (int i = 0; i < 100 && !events.contains("saveResult"); i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                System.out.println("tap on the first room, then drag the second by (50, 100) px");
                // Triples of action, x and y in px. The gap of (50, 100) px between DOWN and MOVE
                // is well past the touch slop, so the second gesture is a drag.
                float[] touches = {MotionEvent.ACTION_DOWN, 300, 700, MotionEvent.ACTION_UP, 300, 700,
                        MotionEvent.ACTION_DOWN, 850, 300, MotionEvent.ACTION_MOVE, 900, 400, MotionEvent.ACTION_UP, 900, 400};
                for (int i = 0; i < touches.length; i += 3) {
                    // The arguments to obtain are down time, event time, action, x, y and meta
                    // state.
                    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) touches[i], touches[i + 1], touches[i + 2], 0));
                }
                // getLocation reads no arguments, so none are passed.
                manager.receiveCommand(view, (Integer) manager.getCommandsMap().get("getLocation"), null);
            }
        }

        // A dialog needs an activity's window. setup takes the activity through to resumed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementDialog dialog = new AgreementDialog(activity,
                v -> System.out.println("agreement dialog: clicked " + v.getResources().getResourceEntryName(v.getId())));
        dialog.show();
        // Every click should reach the one listener above, which prints the view's resource entry
        // name.
        for (int id : new int[]{R.id.tv_user, R.id.tv_privacy, R.id.bt_pass, R.id.bt_no_pass}) {
            dialog.findViewById(id).performClick();
        }
    }
}
