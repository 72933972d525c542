/*
 * Wraps an SQLiteOpenHelper so that subclasses supply the database name and the schema callbacks,
 * while callers use query, update and delete. The inner OpenHelper fixes the schema version at 4.
 * It forwards Android's create, upgrade and downgrade hooks to the abstract onCreate2, onUpgrade2
 * and onDowngrade2 methods. Every data method goes through getWritableDatabase, which opens the
 * database on first use.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseHelper {

	private OpenHelper helper;

	public DatabaseHelper(Context context) {
		// getDatabaseName runs inside this constructor, before a subclass's own fields are
		// initialised, so implementations must not depend on those fields.
		helper = new OpenHelper(context, getDatabaseName());
	}

	protected abstract void onCreate2(SQLiteDatabase db);

	protected abstract void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion);

	protected abstract void onDowngrade2(SQLiteDatabase db);

	protected abstract String getDatabaseName();

	public final SQLiteDatabase getReadableDatabase() {
		return helper.getReadableDatabase();
	}

	// getWritableDatabase is thread safe
	public final synchronized SQLiteDatabase getWritableDatabase() {
		final SQLiteDatabase database;
		try {
			// Any exception thrown while opening the database is swallowed, and the caller gets a
			// null return instead.
			database = helper.getWritableDatabase();
		}
		catch (Exception e) {
			return null;
		}
		return database;
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		return getWritableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		return getWritableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	private final class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context, String dbName) {
			// With version 4, Android calls onCreate for a new database file, onUpgrade when the
			// stored version is below 4 and onDowngrade when it is above 4.
			super(context, dbName, null, 4);
		}

		@Override
		public final void onCreate(SQLiteDatabase db) {
			onCreate2(db);
		}

		@Override
		public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			onDowngrade2(db);
		}

		@Override
		public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			onUpgrade2(db, oldVersion, newVersion);
		}
	}
}
