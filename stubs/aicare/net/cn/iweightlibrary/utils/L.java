/* Stand-in for the scale SDK, which no registry serves. */
package aicare.net.cn.iweightlibrary.utils;

import android.util.Log;

public class L {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
