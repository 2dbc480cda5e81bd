/*
 * Reads the screen size in pixels from the context's display metrics, and turns resource names
 * into ids by reflection on the generated com.facebook.R classes, so layouts and views can be
 * looked up by name at run time.
 */
package com.vivo.utils;

import android.content.Context;

import com.facebook.R;

public class ViewUtils {

    private static final String TAG = "ViewUtils";

    public static int getPhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getLayoutResourceId(String name) {
        return getResourceId(R.layout.class, name);
    }

    public static int getIdResourceId(String name) {
        return getResourceId(R.id.class, name);
    }

    /**
     * Reads the id that aapt gave the name in com.facebook.R; 0 when there is none.
     */
    private static int getResourceId(Class<?> type, String name) {
        try {
            // getInt(null) works because R fields are static. A name with no field throws
            // NoSuchFieldException, which is logged and turned into 0. Android treats 0 as no
            // resource, so inflating or finding a view with it fails, and callers must check for 0
            // first.
            return type.getField(name).getInt(null);
        } catch (Exception e) {
            MainUtils.showExceptionLog(TAG, e);
            return 0;
        }
    }
}
