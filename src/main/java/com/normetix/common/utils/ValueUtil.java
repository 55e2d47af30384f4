/*
 * Converts dp to rounded pixels by screen density: 10 dp at density 1.5 gives 15.
 */
package com.normetix.common.utils;

import android.content.Context;

public class ValueUtil {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
