/*
 * Converts pixels to density-independent units for the device's display.
 */
package com.welvavo.app;

import android.content.res.Resources;

public class Utils {

    /**
     * Converts px to dp by the display density, rounded to the nearest dp.
     */
    public static int pxToDp(int px) {
        // Rounds half up: at density 2, 1000 px gives 500 and 3 px gives 2.
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }
}
