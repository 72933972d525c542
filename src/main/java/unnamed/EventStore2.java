/*
 * Persists analytics events as rows of the DBTable4Event SQLite table and returns them as
 * EventRecord objects for upload. One shared instance exists per process, and create sets whether
 * it uploads. After an upload attempt, handleQueuedList deletes the sent rows and
 * handlePendingList bumps fail_count on the rows to retry. Records read back carry the row id in
 * their time field and fail_count in their priority, and the delete and update methods rely on
 * that mapping.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.calrero.fwk.analy.task.TaskType;
import com.calrero.fwk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EventStore2 extends DatabaseTable<EventRecord> {

    private static EventStore2 instance;
    /**
     * Defaults to true, so a store obtained through getInstance without create still counts and
     * fetches.
     */
    private boolean uploader = true;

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
     * The store of this process. Every process saves events; only the uploading process counts
     * and fetches them.
     */
    public static EventStore2 create(Context context, boolean uploader) {
        EventStore2 store = getInstance(context);
        // The flag lives on the shared instance, so the most recent create call decides it for
        // every caller.
        store.uploader = uploader;
        return store;
    }

    public void save(TaskType type, JSONObject data) {
        insert(new EventRecord(type, data));
    }

    public int count(TaskType type) {
        if (!uploader) {
            return 0;
        }
        // Counts rows whose type column equals the task code, passed as a string argument.
        return (int) DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), getTableName(), "type = ?", new String[]{type.getCode() + ""});
    }

    /**
     * The oldest records of the queue, at most limit of them.
     */
    public List<EventRecord> fetch(TaskType type, int limit) {
        if (!uploader) {
            return new ArrayList<>();
        }
        // Rows come back ordered by id ascending; a limit of zero or less returns every matching
        // row (see query).
        return query("type = ?", new String[]{type.getCode() + ""}, "id", limit);
    }

    /**
     * Uploaded records leave the store.
     */
    public void handleQueuedList(List<EventRecord> records) {
        for (EventRecord record : records) {
            handleRecord(record);
        }
    }

    /**
     * Records whose upload failed stay for the next try, with one more failure counted.
     */
    public void handlePendingList(List<EventRecord> records) {
        for (EventRecord record : records) {
            // Uses the record's time field as the row id and its priority as the current fail
            // count, both as filled in by query.
            updateFailCount(record.getTimeMillis(), record.getPriority() + 1);
        }
    }

    public void handleRecord(EventRecord record) {
        // The time field holds the row id when the record came from query.
        handleRecordId(record.getTimeMillis());
    }

    public void handleRecordIds(long[] ids) {
        for (long id : ids) {
            handleRecordId(id);
        }
    }

    public synchronized void handleRecordId(long id) {
        dbHelper.delete(getTableName(), "id = ?", new String[]{id + ""});
    }

    /**
     * Returns the new row id; -1 for a null record or a failed insert, and -2 when an exception is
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
            contentValues.put("fail_count", eventRecord.getPriority());
            // createTime is the moment of insert, not a time carried by the record.
            contentValues.put("createTime", System.currentTimeMillis());

            insert = db.insert("DBTable4Event", null, contentValues);
            // Without this call, endTransaction in the finally block rolls the insert back.
            db.setTransactionSuccessful();
            LogUtils.log(Analytics.TAG, "insertData :" + eventRecord.getData());
        } catch (Exception e) {
            LogUtils.log(Analytics.TAG, "insertData Exception!", e);
            insert = -2L;
        } finally {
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
            // The limit clause is passed as a string and only when the limit is positive;
            // otherwise all matching rows are read.
            if (limit > 0) {
                cursor = dbHelper.query("DBTable4Event", null, selection, selectionArgs, null, null, sortOrder, limit + "");
            } else {
                cursor = dbHelper.query("DBTable4Event", null, selection, selectionArgs, null, null, sortOrder);
            }

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    EventRecord eventRecord = new EventRecord();
                    // id goes into the time field and fail_count into priority; the delete and
                    // fail-count methods read them back from there.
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
        int count = dbHelper.update(getTableName(), contentValues, "id = ?", new String[]{id + ""});
        // True when at least one row had that id.
        return count > 0;
    }
}
