/*
 * Wraps a fixed SQL string as a SqliteQuery: getSql returns it unchanged and bindTo binds nothing.
 */
package app.db.sqlite;

public final class SimpleSqliteQuery implements SqliteQuery {

	public final String sql;

	public SimpleSqliteQuery(final String sql) {
		this.sql = sql;
	}

	@Override
	public void bindTo(final SqliteProgram program) {
		// Plain SQL without bind arguments.
	}

	@Override
	public String getSql() {
		return sql;
	}
}
