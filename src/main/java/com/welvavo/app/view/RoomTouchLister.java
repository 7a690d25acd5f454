/*
 * Callback fired when the room view sees a touch begin.
 */
package com.welvavo.app.view;

public interface RoomTouchLister {
     void  onTouchDown();
}
