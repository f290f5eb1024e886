/*
 * Declares a closeable SQLite database handle: transaction control (begin, mark successful, end,
 * check), SQL execution and compilation into SqliteStatement, and cursor queries from raw strings
 * or SqliteQuery objects, optionally with a cancellation signal. It also reports open state,
 * write-ahead logging and attached databases.
 */
package app.db.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import androidx.annotation.RequiresApi;

import java.io.Closeable;
import java.util.List;

public interface SqliteDatabase extends Closeable {

	void beginTransaction();

	Cursor query(SqliteQuery query);

	Cursor rawQuery(String str);

	void setTransactionSuccessful();

	void shutdown();

	void execSQL(String sql);

	boolean inTransaction();

	SqliteStatement compileStatement(String sql);

	@RequiresApi
	Cursor queryWithSignal(SqliteQuery query, CancellationSignal signal);

	@RequiresApi
	boolean isWriteAheadLoggingEnabled();

	boolean isOpen();

	List<Pair<String, String>> getAttachedDatabases();

	void endTransaction();
}
