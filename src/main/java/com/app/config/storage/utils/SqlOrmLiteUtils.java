/*
 * Imports a bundled JSON list of address records into an ORMLite table once, in the background,
 * and answers address lookups. Provinces are parsed from a constant JSON string, while cities,
 * areas and keyword matches are queried from the table through a new helper on each call. The
 * query methods depend on initAllModel having filled the table, and return whatever rows exist at
 * the time of the call. Each query result drops rows whose city name or area code is null or
 * empty.
 */
package com.app.config.storage.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.DatabaseConnection;
import com.app.config.storage.help.AddressValue;
import com.app.config.storage.help.SqlOrmLiteSqliteOpenHelper;
import com.app.config.storage.model.AddressInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import bolts.Task;

import app.common.AppHelper;

public class SqlOrmLiteUtils {

    public static String Tag = "SqlOrmLiteUtils";

    /**
     * Fills the address table once from the bundled area_info.json. Returns at once, because the
     * work runs on a Task worker. Any exception ends the import and is logged.
     */
    public static void initAllModel() {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                try {
                    SqlOrmLiteSqliteOpenHelper dbHelper = new SqlOrmLiteSqliteOpenHelper(AppHelper.appContext);
                    Dao<AddressInfo, Integer> dbDao = dbHelper.getAddressInfoDao();
                    // 已有数据时不再导入
                    if (dbDao.countOf() > 0) {
                        return null;
                    }
                    // The whole asset is read into memory in 1024-byte chunks, and toString
                    // decodes it with the platform default charset.
                    InputStream inputStream = AppHelper.appContext.getResources().getAssets().open("area_info.json");
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                    inputStream.close();
                    outputStream.close();
                    String json_info = outputStream.toString();
                    // An empty asset means nothing is imported.
                    if (json_info == null || json_info.length() == 0) {
                        return null;
                    }
                    List<AddressInfo> list = JSON.parseArray(json_info, AddressInfo.class);
                    if (list == null || list.size() == 0) {
                        return null;
                    }
                    // Binding one connection to this thread makes every create in the loop use it,
                    // so the savepoint covers all rows; the finally block releases it even on
                    // failure.
                    DatabaseConnection connection = dbDao.startThreadConnection();
                    try {
                        Savepoint savepoint = connection.setSavePoint("db_address_info");
                        try {
                            for (AddressInfo info : list) {
                                dbDao.create(info);
                            }
                            // Committing only after the last insert means a failure partway rolls
                            // back every row, so countOf stays 0 and a later call retries the full
                            // import.
                            connection.commit(savepoint);
                        } catch (Exception e) {
                            connection.rollback(savepoint);
                            // Rethrowing passes the failure to the outer catch, which logs it.
                            throw e;
                        }
                    } finally {
                        dbDao.endThreadConnection(connection);
                    }
                } catch (Exception e) {
                    Log.e(Tag, "initAllModel", e);
                }
                return null;
            }
        });
    }

    public static List<AddressInfo> findProvince() {
        // The constant is parsed again on each call, so each caller gets its own new list.
        return JSON.parseArray(AddressValue.PROVINCE_DATA, AddressInfo.class);
    }

    public static List<AddressInfo> findCity(String provinceName) throws SQLException {
        // An empty or null province gives null, not an empty list, so callers must check for null.
        if (provinceName == null || provinceName.length() == 0) {
            return null;
        }
        SqlOrmLiteSqliteOpenHelper dbHelper = new SqlOrmLiteSqliteOpenHelper(AppHelper.appContext);
        Dao<AddressInfo, Integer> dbDao = dbHelper.getAddressInfoDao();
        QueryBuilder<AddressInfo, Integer> builder = dbDao.queryBuilder();
        // Selecting only c_n and c_c with distinct reduces the rows for one province to distinct
        // city name and code pairs.
        List<AddressInfo> queryCity = builder.selectColumns("c_n").selectColumns("c_c").distinct().where().eq("p_n", provinceName).query();
        if (queryCity.size() > 0) {
            queryCity.removeIf(data -> (data.getC_n() == null || data.getC_n().length() == 0))
            ;
        }
        return queryCity;
    }

    public static List<AddressInfo> findKey(String key) throws SQLException {
        List<AddressInfo> list = new ArrayList<>();
        // Unlike findCity and findArea, a blank key gives an empty list rather than null.
        if (key == null || key.length() == 0) {
            return list;
        }
        SqlOrmLiteSqliteOpenHelper dbHelper = new SqlOrmLiteSqliteOpenHelper(AppHelper.appContext);
        Dao<AddressInfo, Integer> dbDao = dbHelper.getAddressInfoDao();
        QueryBuilder<AddressInfo, Integer> builder = dbDao.queryBuilder();
        // The key is wrapped in % for a substring match, so "an" matches any f_n containing "an";
        // % or _ inside the key also act as LIKE wildcards.
        list = builder.where().like("f_n", "%" + key + "%").query();
        // Only rows that carry an area code are kept.
        list.removeIf(data -> (data.getAr_c() == null || data.getAr_c().length() == 0));
        return list;
    }

    public static List<AddressInfo> findArea(String provinceName, String cityName) throws SQLException {
        // Both names are required, and either one blank gives null.
        if (provinceName == null || provinceName.length() == 0) {
            return null;
        }
        if (cityName == null || cityName.length() == 0) {
            return null;
        }
        SqlOrmLiteSqliteOpenHelper dbHelper = new SqlOrmLiteSqliteOpenHelper(AppHelper.appContext);
        Dao<AddressInfo, Integer> dbDao = dbHelper.getAddressInfoDao();
        QueryBuilder<AddressInfo, Integer> builder = dbDao.queryBuilder();
        // Both names must match exactly, and rows lacking an area code are removed below.
        List<AddressInfo> dataList = builder.where().eq("p_n", provinceName).and().eq("c_n", cityName).query();
        if (dataList.size() > 0) {
            dataList.removeIf(data -> (data.getAr_c() == null || data.getAr_c().length() == 0));
        }
        return dataList;
    }
}
