// Stand-in for Alibaba's encrypted SQLite (served by no registry): the conflict constant, as in Android's SQLiteDatabase.
package com.alibaba.sqlcrypto.sqlite;

public class SQLiteDatabase {
    public static final int CONFLICT_ROLLBACK = 1;
}
