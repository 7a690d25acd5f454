/*
 * Drives the room view end to end through its view manager. The view gets a context whose event
 * emitter records each event under "tag name", so commands and touches are checked by what the
 * view sends back. setUp lays the view out at 1000 px square and sets the roomList prop to PLAN.
 * location() asks for the plan with getLocation and reads the reply. The xhdpi qualifier fixes the
 * density at 2, which sets the touch slop and the dp height reported on save.
 */
package com.welvavo.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class RoomViewTest {

    /**
     * Two rooms in grid units with y up: Kitchen spans 1..4.5 by 2..5 and Bath 6..8 by 6..9.25.
     * The numbers are written the way getRoomLocation writes them, so a round trip compares as
     * equal text.
     */
    public static final String PLAN = "[{\"name\":\"Kitchen\",\"location\":[[\"1\",\"2\"],[\"4.5\",\"2\"],[\"4.5\",\"5\"],[\"1\",\"5\"]]},"
            + "{\"name\":\"Bath\",\"location\":[[\"6\",\"6\"],[\"8\",\"6\"],[\"8\",\"9.25\"],[\"6\",\"9.25\"]]}]";

    /**
     * Keyed by "tag name", so a later event of the same name replaces the earlier one.
     */
    private final Map<String, ReadableMap> events = new LinkedHashMap<>();
    private RnRoomView manager;
    private CustomRoomView view;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        manager = (RnRoomView) ((ReactApplication) app).getReactNativeHost().getPackages().get(0)
                .createViewManagers(new ReactApplicationContext(app)).get(0);
        RCTEventEmitter emitter = (tag, name, event) -> events.put(tag + " " + name, event);
        view = manager.createView(7, new ThemedReactContext(app) {
            @Override
            public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
                return jsInterface.cast(emitter);
            }
        });
        // A width of 1000 px gives 0.1 px per plan unit at zoom 1, so grid 1 is 100 px.
        view.layout(0, 0, 1000, 1000);
        manager.updateProperties(view, Collections.singletonMap("roomList", PLAN));
    }

    @Test
    public void commandsEditThePlanThatJsSet() throws Exception {
        assertEquals(PLAN, location());
        command("addRoom", "Hall");
        command("modifyRoomName", "Study", "0");
        // The empty name leaves Bath as it was, as the expected JSON below shows.
        command("modifyRoomName", "", "1");
        // Hall is added last at grid 4..6 on both axes, the middle of the plan.
        assertEquals(PLAN.replace("Kitchen", "Study").replace("]]}]",
                "]]},{\"name\":\"Hall\",\"location\":[[\"4\",\"4\"],[\"6\",\"4\"],[\"6\",\"6\"],[\"4\",\"6\"]]}]"), location());

        // Kitchen's left of 1000 units times 0.1 is 100 px. After zoomIn, 1000 × 0.125 is 125.
        assertEquals(100f, drawnLefts().get(0), 0f);
        command("zoom", "zoomIn");
        assertEquals(125f, drawnLefts().get(0), 0f);
        command("zoom", "zoomOut");
        assertEquals(100f, drawnLefts().get(0), 0f);

        command("zoom", "zoomIn");
        // restRoom after zooming in brings back both the rooms and zoom 1: Bath's left is 6000 ×
        // 0.1 = 600.
        command("restRoom");
        assertEquals(PLAN, location());
        assertEquals(Arrays.asList(100f, 600f), drawnLefts());

        command("saveRoom");
        // The save result comes later through the main looper, so this polls for up to 100 × 50
        // ms.
        for (int i = 0; i < 100 && !events.containsKey("7 saveResult"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ReadableMap saved = events.get("7 saveResult");
        assertTrue(new File(saved.getString("path")).isFile());
        assertEquals(PLAN, saved.getString("location"));
        // 500 is the 1000 px height at xhdpi's density of 2, expressed in dp.
        assertEquals("500", saved.getString("height"));
    }

    @Test
    public void tapAsksToRenameAndDragMovesTheRoom() {
        // (200, 600) px is plan (2000, 6000), inside Kitchen's 1000..4500 by 5000..8000.
        touch(MotionEvent.ACTION_DOWN, 200, 600);
        touch(MotionEvent.ACTION_UP, 200, 600);
        assertTrue(events.containsKey("7 onTouch"));
        assertEquals("0", events.remove("7 modifyRoomName").getString("index"));

        // (700, 200) px lies inside Bath's 6000..8000 by 750..4000. The move of (50, 100) px
        // passes the slop and shifts Bath by 500 and 1000 units, to grid x 6.5..8.5 and y 5..8.25.
        touch(MotionEvent.ACTION_DOWN, 700, 200);
        touch(MotionEvent.ACTION_MOVE, 750, 300);
        touch(MotionEvent.ACTION_UP, 750, 300);
        // A drag never asks for a rename.
        assertFalse(events.containsKey("7 modifyRoomName"));
        assertEquals(PLAN.replace("[\"6\"", "[\"6.5\"").replace("[\"8\"", "[\"8.5\"").replace("\"6\"]", "\"5\"]")
                .replace("9.25", "8.25"), location());
    }

    private void command(String name, String... args) {
        // Arguments are read by index. Commands given none get an empty array.
        manager.receiveCommand(view, manager.getCommandsMap().get(name), i -> args[i]);
    }

    private String location() {
        command("getLocation");
        return events.get("7 getLocation").getString("getLocation");
    }

    private void touch(int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** The left edge of each room's outline as drawn. */
    private List<Float> drawnLefts() {
        List<Float> lefts = new ArrayList<>();
        // A Canvas whose drawRect only records its input, so each outline's left edge is captured
        // as onDraw computes it.
        view.draw(new Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                lefts.add(left);
            }
        });
        return lefts;
    }
}
