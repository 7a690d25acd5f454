/*
 * Keeps two room lists: the plan JS last set, which stays untouched, and a working copy that
 * adding, renaming, dragging and drawing act on. restRoom rebuilds the working copy from the first
 * list. A gesture is tracked across DOWN, MOVE and UP in fields set at DOWN. scale() converts
 * between px and plan units from the current width and zoom. getRoomLocation and save turn the
 * working copy into JSON and a PNG for the caller to report.
 */
package com.welvavo.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Room-plan editor. Rooms are kept in units of 1000 a grid unit with y down, on a plan of 10 grid
 * units square, and drawn scaled to the view's width times the zoom, each as an outlined rectangle
 * with its name. A drag that starts on a room moves it; a tap on a room asks to rename it.
 */
public class CustomRoomView extends ViewGroup {

    /**
     * grid() divides by 1000 through three decimal places, so changing this value means changing
     * grid too.
     */
    private static final int UNIT = 1000;
    private static final int PLAN_SIZE = 10 * UNIT;
    /**
     * Zooming in and then out multiplies and divides by the same step, so 1 × 1.25 ÷ 1.25 brings
     * the zoom back to 1.
     */
    private static final float ZOOM_STEP = 1.25f;

    private final Paint mRoomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    /**
     * The working copy that drawing, touch and getRoomLocation use.
     */
    private List<Room> mRooms = new ArrayList<>();
    /**
     * The list as JS gave it. It is only ever copied from, so restRoom can bring it back.
     */
    private List<Room> mRnRooms = new ArrayList<>();
    private boolean mRnSet;
    private float mZoom = 1;
    private int mSaveHeight;
    private ModifyNameInterface mModifyNameInterface;
    private RoomTouchLister mRoomTouchLister;

    /**
     * Gesture state set at ACTION_DOWN: the touched room's index (-1 when the touch began off
     * every room), the down point in px, the room's left and top at that moment in plan units, and
     * whether the finger has passed the touch slop.
     */
    private int mTouchIndex = -1;
    private float mDownX;
    private float mDownY;
    private int mDownLeft;
    private int mDownTop;
    private boolean mMoved;

    public CustomRoomView(Context context) {
        super(context);
        // ViewGroup skips onDraw unless this is cleared, and the rooms are drawn only there.
        setWillNotDraw(false);
        mRoomPaint.setStyle(Paint.Style.STROKE);
        mRoomPaint.setStrokeWidth(3);
        mTextPaint.setTextSize(36);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Movement within this many px counts as a tap, not a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setModifyNameInterface(ModifyNameInterface modifyNameInterface) {
        mModifyNameInterface = modifyNameInterface;
    }

    public void setRoomTouchLister(RoomTouchLister roomTouchLister) {
        mRoomTouchLister = roomTouchLister;
    }

    /** Records that the rooms come from JS, so that restRoom brings them back. */
    public void setRnSet(boolean rnSet) {
        mRnSet = rnSet;
    }

    public void setRoomList(List<Room> rooms) {
        mRnRooms = rooms;
        // Edits go to a copy, so drags and renames leave mRnRooms intact for restRoom.
        mRooms = copy(rooms);
        invalidate();
    }

    /** Back to the rooms from JS (none if none came) at zoom 1. */
    public void restRoom() {
        // A fresh copy each time, so a second reset still finds the original bounds.
        mRooms = mRnSet ? copy(mRnRooms) : new ArrayList<Room>();
        mZoom = 1;
        invalidate();
    }

    /** Adds a room of 2 by 2 grid units in the middle of the plan. */
    public void addRoom(String name) {
        Room room = new Room();
        room.setRoomName(name);
        // With PLAN_SIZE 10000 and UNIT 1000, this is 4000..6000 on both axes, which is grid 4 to
        // 6, as RoomViewTest's Hall shows.
        room.setRect(new Rect(PLAN_SIZE / 2 - UNIT, PLAN_SIZE / 2 - UNIT, PLAN_SIZE / 2 + UNIT, PLAN_SIZE / 2 + UNIT));
        mRooms.add(room);
        invalidate();
    }

    public List<Room> getRoomList() {
        return mRooms;
    }

    /**
     * The rooms as the JSON of RnRoomView's roomList (grid units, y up, points bottom-left,
     * bottom-right, top-right, top-left): the inverse of its conversion.
     */
    public String getRoomLocation() {
        List<RnRoom> rnRooms = new ArrayList<>();
        for (Room room : mRooms) {
            Rect r = room.getRect();
            String left = grid(r.left);
            String right = grid(r.right);
            // Flips y to the JSON's y-up: a view top of 750 becomes grid 9.25 and a view bottom of
            // 4000 becomes grid 6, so the room's upper edge gets the larger value.
            String top = grid(PLAN_SIZE - r.top);
            String bottom = grid(PLAN_SIZE - r.bottom);
            // The order of the points is fixed: bottom-left, bottom-right, top-right, top-left.
            rnRooms.add(new RnRoom(room.getRoomName(), Arrays.asList(Arrays.asList(left, bottom),
                    Arrays.asList(right, bottom), Arrays.asList(right, top), Arrays.asList(left, top))));
        }
        return new Gson().toJson(rnRooms);
    }

    public void zoomInView() {
        mZoom *= ZOOM_STEP;
        invalidate();
    }

    public void zoomOutView() {
        mZoom /= ZOOM_STEP;
        invalidate();
    }

    /**
     * index counts in mRooms, as modifyRoom reports it. An index out of range throws
     * IndexOutOfBoundsException.
     */
    public void modifyRoomName(String name, int index) {
        mRooms.get(index).setRoomName(name);
        invalidate();
    }

    /**
     * Draws the view on white into a PNG in the app's files folder, named name.png or, for "", a
     * new name, and returns its path.
     */
    public String save(String name) throws IOException {
        // Sized to the view, so the view must be laid out first: a width or height of 0 makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // draw runs onDraw at the current zoom, so the image shows what the view shows, and rooms
        // past the edge are cut off.
        draw(canvas);
        // TextUtils.isEmpty treats null like "", so both get a name from the current time.
        String fileName = TextUtils.isEmpty(name) ? "room_" + System.currentTimeMillis() : name;
        File file = new File(getContext().getFilesDir(), fileName + ".png");
        // The stream is closed even when writing fails. An IOException reaches the caller before
        // mSaveHeight changes.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        mSaveHeight = bitmap.getHeight();
        return file.getAbsolutePath();
    }

    /** The height in px of the last saved image. */
    public int getSaveHeight() {
        return mSaveHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Plan units to px. At width 1000 and zoom 1 the scale is 0.1, so a left of 1000 is drawn
        // at 100 px.
        float scale = scale();
        for (Room room : mRooms) {
            Rect r = room.getRect();
            canvas.drawRect(r.left * scale, r.top * scale, r.right * scale, r.bottom * scale, mRoomPaint);
            // Align.CENTER centres the name horizontally. y is the text baseline, so the name sits
            // just above the room's middle.
            canvas.drawText(room.getRoomName(), r.exactCenterX() * scale, r.exactCenterY() * scale, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float scale = scale();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The listener is told on every down, whether or not it lands on a room.
                mRoomTouchLister.onTouchDown();
                mDownX = event.getX();
                mDownY = event.getY();
                mMoved = false;
                // px to plan units: at scale 0.1, (200, 600) px becomes (2000, 6000), which lies
                // inside a room spanning 1000..4500 by 5000..8000.
                mTouchIndex = roomAt((int) (mDownX / scale), (int) (mDownY / scale));
                if (mTouchIndex >= 0) {
                    // Bounds at the moment of down. Each MOVE offsets from these by the total
                    // movement so far, so rounding does not build up across moves.
                    mDownLeft = mRooms.get(mTouchIndex).getRect().left;
                    mDownTop = mRooms.get(mTouchIndex).getRect().top;
                }
                // Returning true at down keeps the rest of the gesture coming to this view, even
                // when no room was hit.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                // The |= keeps this true once the slop is passed, so a finger that comes back to
                // its start still ends as a drag, not a tap.
                mMoved |= Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop;
                if (mMoved && mTouchIndex >= 0) {
                    // At scale 0.1, a move of (50, 100) px is (500, 1000) plan units. A room with
                    // left 6000 and top 750 goes to 6500 and 1750; offsetTo keeps its size.
                    mRooms.get(mTouchIndex).getRect().offsetTo(mDownLeft + (int) (dx / scale), mDownTop + (int) (dy / scale));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a touch that began on a room and never passed the slop counts as a tap. The
                // index it passes is the one modifyRoomName expects.
                if (!mMoved && mTouchIndex >= 0) {
                    mModifyNameInterface.modifyRoom(mTouchIndex);
                }
                mTouchIndex = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Plan units to px. */
    private float scale() {
        // px per plan unit: width 1000 at zoom 1.25 gives 0.125.
        return getWidth() * mZoom / PLAN_SIZE;
    }

    /** The index of the topmost room holding the point, or -1. */
    private int roomAt(int x, int y) {
        // Searched from last to first, because later rooms are drawn over earlier ones.
        // Rect.contains leaves out the right and bottom edges.
        for (int i = mRooms.size() - 1; i >= 0; i--) {
            if (mRooms.get(i).getRect().contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    private static List<Room> copy(List<Room> rooms) {
        List<Room> copies = new ArrayList<>();
        for (Room room : rooms) {
            Room copy = new Room();
            copy.setRoomName(room.getRoomName());
            // setRect copies the values, so each copy's bounds can move without changing the
            // source room.
            copy.setRect(room.getRect());
            copies.add(copy);
        }
        return copies;
    }

    private static String grid(int units) {
        // valueOf(units, 3) reads units as thousandths, and stripping the zeros drops a whole
        // fraction: 4500 gives "4.5", 2000 gives "2", and 9250 gives "9.25".
        return BigDecimal.valueOf(units, 3).stripTrailingZeros().toPlainString();
    }
}
