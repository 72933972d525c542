/*
 * Base of the analytics tables. Each instance opens its own helper on analy_sdk.db, and subclasses
 * supply the table name and a query that reads rows into T.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * A table of the analytics database, read into rows of type T.
 */
public abstract class DatabaseTable<T> extends DatabaseAccessor<T> {

    public DatabaseTable(Context context) {
        // Each table object makes a new AnalyticsDatabase, so tables share the database file, not
        // one helper instance.
        super(new AnalyticsDatabase(context));
    }

    public abstract String getTableName();

    public abstract List<T> query(String selection, String[] selectionArgs, String sortOrder, int limit);

    /**
     * The analytics database and its event table; a schema change remakes the table.
     */
    private static class AnalyticsDatabase extends DatabaseHelper {
        AnalyticsDatabase(Context context) {
            super(context);
        }

        @Override
        protected String getDatabaseName() {
            return "analy_sdk.db";
        }

        @Override
        protected void onCreate2(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE DBTable4Event (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER,"
                    + " data TEXT, fail_count INTEGER, createTime INTEGER)");
        }

        @Override
        protected void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade drops the event table and recreates it, so any stored events not yet
            // uploaded are lost.
            onDowngrade2(db);
        }

        @Override
        protected void onDowngrade2(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS DBTable4Event");
            // Recreating after the drop leaves an empty table with the current schema.
            onCreate2(db);
        }
    }
}
