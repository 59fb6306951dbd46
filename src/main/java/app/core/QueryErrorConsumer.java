/*
 * Handles query errors: SQLite failures are additionally sent to DatabaseErrorLogger, and every
 * error is printed and logged with its message.
 */
package app.core;

import android.database.sqlite.SQLiteException;

final class QueryErrorConsumer implements ErrorConsumer {
    public void handleError(Throwable error) {
        if (error instanceof SQLiteException) {
            DatabaseErrorLogger.report((SQLiteException) error);
        }
        error.printStackTrace();
        EventLogger.log("query error occur: " + error.getMessage());
    }

    @Override
    public void accept(Object object) {
        this.handleError((Throwable) object);
    }
}
