/* Stand-in for the scale SDK's WBYService, which talks to the scale (a device): it only keeps the
 * address it was started with and reports connected from that start until disconnect(). */
package aicare.net.cn.iweightlibrary.wby;

import android.app.Service;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class WBYService extends Service {

    private final WBYBinder mBinder = new WBYBinder();
    private String mAddress;
    private boolean mConnected;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mAddress = intent.getStringExtra("aicare.net.cn.fatscale.extra.DEVICE_ADDRESS");
        mConnected = true;
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class WBYBinder extends Binder {

        public boolean isConnected() {
            return mConnected;
        }

        /** Drops the connection and broadcasts STATE_DISCONNECTED for the address. */
        public void disconnect() {
            mConnected = false;
            sendBroadcast(new Intent("aicare.net.cn.fatscale.action.CONNECT_STATE_CHANGED")
                    .putExtra("aicare.net.cn.fatscale.extra.CONNECT_STATE", BluetoothProfile.STATE_DISCONNECTED)
                    .putExtra("aicare.net.cn.fatscale.extra.DEVICE_ADDRESS", mAddress));
        }
    }
}
