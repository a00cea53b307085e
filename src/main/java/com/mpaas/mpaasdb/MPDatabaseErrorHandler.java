/*
 * A callback that receives the corrupted Android SQLiteDatabase, plus getReal, which returns an
 * untyped Object.
 */
package com.mpaas.mpaasdb;

import android.database.sqlite.SQLiteDatabase;

public interface MPDatabaseErrorHandler {

    void onCorruption(SQLiteDatabase real);

    Object getReal();
}
