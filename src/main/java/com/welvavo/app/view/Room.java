/*
 * Holds a room's name and bounds for CustomRoomView, which draws, hit-tests and moves the room
 * through the Rect from getRect.
 */
package com.welvavo.app.view;

import android.graphics.Rect;

/**
 * A room of the plan in CustomRoomView's units (1000 a grid unit, y down). The four bounds are
 * those of its Rect.
 */
public class Room {
    private String roomName;
    /**
     * Final and never replaced. setRect copies values in, so copies of a room don't share bounds.
     * getRect returns the live Rect, which a drag moves in place.
     */
    private final Rect rect = new Rect();

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setLeft(int left) {
        rect.left = left;
    }

    public void setTop(int top) {
        rect.top = top;
    }

    public void setRight(int right) {
        rect.right = right;
    }

    public void setBottom(int bottom) {
        rect.bottom = bottom;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect.set(rect);
    }
}
