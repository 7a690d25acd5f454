/*
 * Callback reporting the index of a room whose name should change.
 */
package com.welvavo.app.view;

public interface ModifyNameInterface {
    void modifyRoom(int index);
}
