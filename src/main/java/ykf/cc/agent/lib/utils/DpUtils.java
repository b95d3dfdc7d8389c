package ykf.cc.agent.lib.utils;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DpUtils {

    /**
     * Converts dp to pixels with the screen density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
