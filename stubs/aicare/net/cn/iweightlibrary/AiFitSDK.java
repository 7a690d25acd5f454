/* Stand-in for the scale SDK, which no registry serves. */
package aicare.net.cn.iweightlibrary;

import android.content.Context;

public class AiFitSDK {

    private static final AiFitSDK INSTANCE = new AiFitSDK();
    private Context mContext;

    public static AiFitSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public boolean isInitOk() {
        return mContext != null;
    }
}
