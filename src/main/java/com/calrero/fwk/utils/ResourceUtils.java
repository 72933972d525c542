package com.calrero.fwk.utils;

import android.content.Context;

public class ResourceUtils {
    /**
     * Resource types by code, in alphabetical order; 10 is "raw".
     */
    private static final String[] TYPES = {"anim", "array", "attr", "color", "dimen", "drawable", "id",
            "integer", "layout", "menu", "raw", "string", "style", "xml"};

    /**
     * The id of the app's resource with this name and type code, or 0 when there is none.
     */
    public static int getResourceId(Context context, String name, int type) {
        // An out-of-range code gives 0 rather than throwing. getIdentifier also gives 0 for an
        // unknown name.
        if (type < 0 || type >= TYPES.length) {
            return 0;
        }
        return context.getResources().getIdentifier(name, TYPES[type], context.getPackageName());
    }
}
