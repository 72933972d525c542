package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calrero.fwk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton table of queued events; writes are synchronized on the instance.
 */
public class EventStore2 extends DatabaseTable<EventRecord> {

    private static EventStore2 instance;

    private EventStore2(Context context) {
        super(context);
    }

    static EventStore2 getInstance(Context context) {
        if (instance == null) {
            synchronized (EventStore2.class) {
                if (instance == null) {
                    instance = new EventStore2(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the row id, -1 for a null record or a failed insert, and -2 when an exception was
     * thrown.
     */
    public synchronized long insert(EventRecord eventRecord) {
        if (eventRecord == null) {
            return -1L;
        }
        SQLiteDatabase db = null;
        long insert = -1L;

        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put("type", eventRecord.getTaskCode());
            contentValues.put("data", eventRecord.getData());
            // The priority is stored in the fail_count column, and query reads it back into
            // priority.
            contentValues.put("fail_count", eventRecord.getPriority());
            contentValues.put("createTime", System.currentTimeMillis());

            insert = db.insert("DBTable4Event", null, contentValues);
            db.setTransactionSuccessful();
            LogUtils.log(Analytics.TAG, "insertData :" + eventRecord.getData());
        } catch (Exception e) {
            LogUtils.log(Analytics.TAG, "insertData Exception!", e);
            insert = -2L;
        } finally {
            // Ending the transaction without setTransactionSuccessful rolls the insert back.
            if (db != null && db.inTransaction()) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                }
            }

        }

        return insert;
    }

    @Override
    public String getTableName() {
        return "DBTable4Event";
    }

    @Override
    public List<EventRecord> query(String selection, String[] selectionArgs, String sortOrder, int limit) {
        Cursor cursor = null;
        List<EventRecord> result = new ArrayList();

        try {
            if (limit > 0) {
                cursor = dbHelper.query("DBTable4Event", null, selection, selectionArgs, null, null, sortOrder, limit + "");
            } else {
                cursor = dbHelper.query("DBTable4Event", null, selection, selectionArgs, null, null, sortOrder);
            }

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    EventRecord eventRecord = new EventRecord();
                    // The row id is put into the record's time field, and createTime goes to
                    // onDelay.
                    eventRecord.setTimeMillis(cursor.getLong(cursor.getColumnIndex("id")));
                    eventRecord.setTaskType(cursor.getInt(cursor.getColumnIndex("type")));
                    eventRecord.setData(cursor.getString(cursor.getColumnIndex("data")));
                    eventRecord.setPriority(cursor.getInt(cursor.getColumnIndex("fail_count")));
                    eventRecord.onDelay(cursor.getLong(cursor.getColumnIndex("createTime")));
                    result.add(eventRecord);
                } while(cursor.moveToNext());
            }
        } catch (Exception e) {
            if (LogUtils.isDebug()) {
                LogUtils.log("getValidData Exception!", e);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    synchronized boolean updateFailCount(long id, int failCount) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("fail_count", failCount);
        // Returns false when no row has that id.
        int count = dbHelper.update(getTableName(), contentValues, "id = ?", new String[]{id + ""});
        return count > 0;
    }
}
