/*
 * Bridges a CustomRoomView into React Native under the name RoomView. JavaScript sets rooms
 * through the roomList prop, which is parsed from JSON and rescaled into pixel rectangles, and
 * drives the view with six numbered commands. Results go back as bubbling events through dispatch:
 * getLocation, saveResult from the save worker by way of mHandler, and modifyRoomName and onTouch
 * from the view's callbacks to this manager. Only the most recently created view and context are
 * kept in fields, and commands and events act on those rather than on the root passed in.
 */
package com.welvavo.app.view;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.welvavo.app.Utils;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RnRoomView extends ViewGroupManager<CustomRoomView> implements ModifyNameInterface,RoomTouchLister{

     private static final String TAG = "RnRoomView";
     private static final String MANAGER_NAME = "RoomView";
     /**
      * Set in createViewInstance and read by every command, the handler and dispatch, so with
      * several instances only the last one created is driven.
      */
     private CustomRoomView mCustomRoomView;

     private ThemedReactContext mReactContext;

    /**
     * Bound to the looper of the thread that builds this manager. It carries the save path (what
     * == 1, null if writing failed) from the worker thread started by command 4.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Location and height are read from the view when the message is handled, not when
            // saving ends; height is converted from px to dp and sent as a string.
            if (msg.what == 1) {
                WritableMap params = new WritableNativeMap();
                Log.i(TAG, " saveResult=" + msg.obj);
                params.putString("path", (String) msg.obj);
                params.putString("location",mCustomRoomView.getRoomLocation());
                params.putString("height",""+Utils.pxToDp(mCustomRoomView.getSaveHeight()));
                dispatch(mReactContext, "saveResult", params);
            }
        }
    };

    @Override
    protected CustomRoomView createViewInstance(ThemedReactContext reactContext) {
        // The manager registers itself as both rename and touch listener, so the view's callbacks
        // become modifyRoomName and onTouch events.
        mCustomRoomView = new CustomRoomView(reactContext);
        mReactContext = reactContext;
        mCustomRoomView.setModifyNameInterface(this);
        mCustomRoomView.setRoomTouchLister(this);
        return mCustomRoomView;
    }

    @ReactProp(name = "roomList")
    public void setRoomList(CustomRoomView customRoomView, String roomsJsonStr){
        Log.i(TAG,"roomList="+roomsJsonStr);
        // Null or empty JSON, or a list that parses to no rooms, leaves the view's rooms as they
        // were.
        if(!TextUtils.isEmpty(roomsJsonStr)){
            // The TypeToken keeps the generic element type, so Gson builds RnRoom objects rather
            // than maps.
            Type listType = new TypeToken<List<RnRoom>>() {}.getType();
            List<RnRoom> rnRooms = new Gson().fromJson(roomsJsonStr, listType);
            Log.i(TAG,"roomList="+ (rnRooms != null ? rnRooms.size() : 0));
            if(rnRooms!=null &&rnRooms.size()>0){
                List<Room> rooms  = new ArrayList<>();
                for(RnRoom rnRoom : rnRooms){
                    Rect rect = new Rect();
                    Room room = new Room();
                    room.setRoomName(rnRoom.getName());
                    // Each location needs at least four points, each a pair of numeric strings;
                    // points 0, 1 and 3 are read and point 2 is not. Example: point 0 = (1.5, 2),
                    // point 1 = (4, 2), point 3 = (1.5, 6) gives left 1500, right 4000, top
                    // (10-6)*1000 = 4000, bottom (10-2)*1000 = 8000. Short lists throw
                    // IndexOutOfBoundsException and non-numeric text throws NumberFormatException.
                    Log.i(TAG,"roomList left="+rnRoom.getLocation().get(0).get(0));

                    // Coordinates arrive in units with a flipped y axis on a 10-unit grid; scale by 1000
                    rect.left =  (int)(Float.parseFloat(rnRoom.getLocation().get(0).get(0))*1000);
                    rect.top = (int)((10 - Float.parseFloat(rnRoom.getLocation().get(3).get(1)))*1000);
                    rect.bottom = (int)((10 - Float.parseFloat(rnRoom.getLocation().get(0).get(1)))*1000);
                    rect.right = (int)(Float.parseFloat(rnRoom.getLocation().get(1).get(0))*1000);

                    Log.i(TAG,"roomList left="+rect.left);

                    room.setLeft(rect.left);
                    room.setRight(rect.right);
                    room.setTop(rect.top);
                    room.setBottom(rect.bottom);
                    room.setRect(rect);
                    rooms.add(room);
                }
                customRoomView.setRnSet(true);
                customRoomView.setRoomList(rooms);
            }
        }
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
         // Names JavaScript calls, mapped to the ids switched on in receiveCommand; the names,
         // restRoom included, must match the JavaScript side exactly.
         return MapBuilder.of(
                "addRoom", 1,
                "getLocation",2,
                "restRoom", 3,
                "saveRoom", 4,
                "zoom", 5,
                 "modifyRoomName", 6
        );

    }

    @Override
    public void receiveCommand(CustomRoomView root, int commandId, ReadableArray args) {
        super.receiveCommand(root, commandId, args);

        Log.i("RoomView","commandId==" + commandId);

        // An id not handled below does nothing beyond the log line.
        switch (commandId) {
            case 1:
                // args[0] is the new room's name, passed on unchanged.
                String name = args.getString(0);
                Log.i("RoomView","name==" + name);

                mCustomRoomView.addRoom(name);
                break;
            case 2:
                //调用获取房间的位置数据
                mCustomRoomView.getRoomList();
                // The location string is sent under the key getLocation, the same as the event
                // name.
                WritableMap params = new WritableNativeMap();
                Log.i(TAG, " getLocation=" + mCustomRoomView.getRoomLocation());
                params.putString("getLocation", mCustomRoomView.getRoomLocation());
                dispatch(mReactContext, "getLocation", params);
                break;
            case 3:
                Log.i(TAG," restRoom");
                mCustomRoomView.restRoom();
                break;
            case 4:
                // Saving runs off the calling thread. If posting to the handler throws
                // IllegalStateException, the event is sent straight from the worker. On
                // IOException saveResult is sent with a null path.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String saveResult = null;
                        try {
                            // The path returned by save, called with an empty string, is what the
                            // handler receives as msg.obj.
                            saveResult = mCustomRoomView.save("");
                            Message message = new Message();
                            message.what = 1;
                            message.obj = saveResult;
                            try{
                                mHandler.sendMessage(message);
                            }catch (IllegalStateException e){
                                Log.w(TAG,"异常处理");
                                WritableMap params = new WritableNativeMap();
                                Log.i(TAG, " saveResult=" + saveResult);
                                params.putString("path", saveResult);
                                params.putString("location",mCustomRoomView.getRoomLocation());
                                params.putString("height",""+Utils.pxToDp(mCustomRoomView.getSaveHeight()));
                                dispatch(mReactContext, "saveResult", params);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                }).start();
                break;
            case 5:
                // The match is exact and case-sensitive; any other text only logs a warning.
                String command = args.getString(0);
                if(TextUtils.equals("zoomIn",command)){
                    mCustomRoomView.zoomInView();
                }else if(TextUtils.equals("zoomOut",command)){
                    mCustomRoomView.zoomOutView();
                }else{
                    Log.w(TAG," unKnow command");
                }
                break;
            case 6:
                String str = args.getString(0);
                // The index arrives as a string and is parsed only when the name is non-empty; a
                // non-numeric index throws NumberFormatException.
                String index = args.getString(1);
                if(!TextUtils.isEmpty(str)){
                         mCustomRoomView.modifyRoomName(str,Integer.parseInt(index));
                }else{
                    Log.w(TAG," modifyRoomName is  null");
                }
                break;
        }
    }

    /**
     * The event targets the stored view's id whichever context is passed in; with a null context
     * it is logged and dropped.
     */
    public void dispatch(ThemedReactContext reactContext,String eventName, WritableMap params) {
        if(reactContext!=null){
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(mCustomRoomView.getId(), eventName, params);
        }else{
            Log.w(TAG,"context is null  can not dispatch");
        }

    }

    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        // Each name registered here must match an eventName given to dispatch, or JavaScript has
        // no handler prop for it.
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        builder.put(
                "getLocation",
                MapBuilder.of(
                        "phasedRegistrationNames",
                        MapBuilder.of("bubbled", "getLocation")
        ));
        builder.put("saveResult",MapBuilder.of(
                "phasedRegistrationNames",
                MapBuilder.of("bubbled", "saveResult")));

        builder.put("modifyRoomName",MapBuilder.of(
                "phasedRegistrationNames",
                MapBuilder.of("bubbled", "modifyRoomName")));
        builder.put("onTouch",MapBuilder.of(
                "phasedRegistrationNames",
                MapBuilder.of("bubbled", "onTouch")));

        return builder.build();
    }

    @Override
    public String getName() {
        return MANAGER_NAME;
    }

    @Override
    public void modifyRoom(int index) {
        // The index is sent as a decimal string under the key index.
        WritableMap params = new WritableNativeMap();
        Log.i(TAG, " modifyRoom=" );
        params.putString("index", ""+index);
        dispatch(mReactContext, "modifyRoomName", params);
    }

    @Override
    public void onTouchDown() {
        // The payload is empty; JavaScript learns only that a touch began.
        WritableMap params = new WritableNativeMap();
        dispatch(mReactContext, "onTouch", params);
    }
}
