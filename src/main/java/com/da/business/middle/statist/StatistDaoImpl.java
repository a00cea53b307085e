/*
 * Implements StatistDao directly on Room's low-level classes. Each write runs in its own
 * transaction on __db and is marked successful only after the statement finishes, so an exception
 * rolls it back. The two delete statements are prepared once and shared; each is acquired before
 * use and released in finally.
 */
package com.da.business.middle.statist;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class StatistDaoImpl implements StatistDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<StatistEntity> __insertionAdapterOfStatistEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  public StatistDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE matches the IGNORE conflict strategy: if a row with the same key already
    // exists, it is left untouched and nothing is added.
    this.__insertionAdapterOfStatistEntity = new EntityInsertionAdapter<StatistEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `statist` (`key`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StatistEntity value) {
        // Null fields are bound as SQL NULL rather than skipped, which keeps the parameter
        // positions fixed at 1 for key and 2 for value.
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.value == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.value);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM statist";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM statist where `key` = ? ";
        return _query;
      }
    };
  }

  @Override
  public long insert(final StatistEntity entity) {
    // insertAndReturnId yields the new row id, or -1 when the insert was ignored.
    // StatistRecorder.insert checks result > 0 and treats -1 as failure.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfStatistEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so it returns to the shared pool even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteByKey(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKey.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows: 1 if the key existed, otherwise 0, since key is the
      // primary key.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByKey.release(_stmt);
    }
  }

  @Override
  public List<StatistEntity> queryAll() {
    final String _sql = "SELECT * FROM statist";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Both the cursor and the pooled query are released in finally, even if a column lookup
    // throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      // Sized to the row count up front. An empty table gives an empty list, never null.
      final List<StatistEntity> _result = new ArrayList<StatistEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StatistEntity _item;
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _item = new StatistEntity(_tmpKey,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
