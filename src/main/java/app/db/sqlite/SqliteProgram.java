/*
 * Declares closeable parameter binding by index for long, blob, null, string and double values.
 */
package app.db.sqlite;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {

	void bindLong(int index, long value);

	void bindBlob(int index, byte[] value);

	void bindNull(int index);

	void bindString(int index, String value);

	void bindDouble(int index, double value);

}
