/*
 * Adds execution to SqliteProgram: a long-returning query and an int-returning update or delete.
 */
package app.db.sqlite;

public interface SqliteStatement extends SqliteProgram {

	long simpleQueryForLong();

	int executeUpdateDelete();


}
