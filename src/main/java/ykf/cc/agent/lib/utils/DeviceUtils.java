package ykf.cc.agent.lib.utils;

import android.content.Context;

/**
 * Device screen information.
 */
public class DeviceUtils {

    /**
     * Screen height in pixels, from the resources' DisplayMetrics.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
