/*
 * Initializes the framework when the platform creates this content provider and calls onCreate,
 * which runs initModules only in the main process. initModules stores the context in
 * AppContextHolder, then starts Analytics, its initializer and the ServiceLocator in that order.
 * The data methods are stubs, so the provider serves no data.
 */
package com.calrero.fwk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.calrero.fwk.utils.LogUtils;
import com.calrero.fwk.utils.ProcessUtils;

import unnamed.Analytics;
import unnamed.AnalyticsInitializer;
import unnamed.AppContextHolder;
import unnamed.ServiceLocator;

public class FwkInitProvider extends ContentProvider {
    @Override // android.content.ContentProvider
    public boolean onCreate() {
        Context context = getContext();
        // Other processes of the app skip all initialization, and onCreate returns false on both
        // paths.
        if (ProcessUtils.isMainProcess(context)) {
            initModules(context);
            return false;
        }
        return false;
    }

    /**
     * The app context is held first; analytics init runs before its initializer, and both run
     * before the service locator.
     */
    public static void initModules(Context context) {
        LogUtils.log("midp", "FwkInitProvider init");
        AppContextHolder.getInstance().setContext(context);
        Analytics.init(context);
        AnalyticsInitializer.getInstance().init(context);
        ServiceLocator.getInstance().init(context);
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues values) {
        // insert, query, update, delete and getType all return null or 0 without reading their
        // arguments.
        return null;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        return null;
    }
}
