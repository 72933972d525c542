/*
 * Holds a shared DatabaseHelper and hands out database handles through final synchronized methods,
 * so subclasses reach the helper one call at a time.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 主要用于统一管理数据库的打开。提供两个接口，一个用于获取读数据库，一个用于获取写数据库
 */
public class DatabaseAccessor<T> {
    /**
     * Set by the constructor and used as is; a null helper fails on the first accessor call.
     */
    protected DatabaseHelper dbHelper = null;

    public DatabaseAccessor(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * 获取可写数据库
     */
    protected final synchronized SQLiteDatabase getWritableDatabase() {
        return dbHelper.getReadableDatabase();
    }

    /**
     * 获取可读数据库
     */
    protected final synchronized SQLiteDatabase getReadableDatabase() {
        return dbHelper.getWritableDatabase();
    }
}
