/*
 * Implements StatistDB on top of Room's open-helper machinery for a single statist table with a
 * text primary key and a text value. createOpenHelper creates the table on first open and records
 * the identity hash, and on every open it checks the real table against the expected columns.
 * statistDao lazily creates one StatistDaoImpl per database, and clearAllTables empties the table
 * and then compacts the file.
 */
package com.da.business.middle.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.da.business.middle.statist.StatistDao;
import com.da.business.middle.statist.StatistDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatistDB_Impl extends StatistDB {
  // Volatile so that the double-checked locking in statistDao publishes a fully built DAO to other
  // threads.
  public volatile StatistDao _statistDao;

  @Override
  public void clearAllTables() {
    // Room refuses this call on the main thread unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a Room transaction; endTransaction in the finally block commits only if
      // setTransactionSuccessful was reached, and otherwise rolls back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `statist`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Forces a full WAL checkpoint so the deletion is written into the main database file before
      // compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views exist, so observers can only be notified about the statist table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "statist");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 must equal the version in the @Database annotation on StatistDB.
    SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Because key is the primary key, a second row with the same key conflicts; the DAO's
        // insert strategy decides how that is resolved.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `statist` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // On later opens, this stored identity hash is compared with the first hash passed to
        // RoomOpenHelper, so the two strings must change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cf08d85a6d037a730e2419fbbba82f1b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migrations; registered callbacks are told only after the table is
        // dropped.
        _db.execSQL("DROP TABLE IF EXISTS `statist`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker is initialized before the user
        // callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsStatist = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are name, type affinity, not-null, position in the primary key (1 for
        // key; 0 means value is not part of it) and no default value.
        _columnsStatist.put("key", new TableInfo.Column("key", "TEXT", true, 1, null,
                TableInfo.CREATED_FROM_ENTITY));
        _columnsStatist.put("value", new TableInfo.Column("value", "TEXT", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatist = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStatist = new TableInfo("statist", _columnsStatist, _foreignKeysStatist, _indicesStatist);
        // Reads the actual table from the file. Any difference in columns, keys or indices returns
        // an invalid result, and Room then refuses to open the database.
        final TableInfo _existingStatist = TableInfo.read(_db, "statist");
        if (! _infoStatist.equals(_existingStatist)) {
          return new RoomOpenHelper.ValidationResult(false, "statist(com.da.business.middle.db.StatistBean).\n"
                  + " Expected:\n" + _infoStatist + "\n"
                  + " Found:\n" + _existingStatist);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cf08d85a6d037a730e2419fbbba82f1b", "f918edb07792ac3df1388529c8840ced");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the configuration, so the builder decides which SQLite implementation
    // backs this helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public StatistDao statistDao() {
    // Fast path without locking; the second null check inside the synchronized block stops two
    // threads from each creating a DAO.
    if (_statistDao != null) {
      return _statistDao;
    } else {
      synchronized(this) {
        if(_statistDao == null) {
          _statistDao = new StatistDaoImpl(this);
        }
        return _statistDao;
      }
    }
  }
}
