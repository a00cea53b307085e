/*
 * Reports whether the sqlcrypto library's SQLiteDatabase class can be loaded, probing once and
 * caching the answer in two static flags.
 */
package com.mpaas.mpaasdb;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;

public class MPDBUtil {

    private static boolean hasInitAlibabaSQLite = false;

    private static boolean hasAlibabaSQLite = false;

    public static boolean hasAlibabaSQLite() {
        if (hasInitAlibabaSQLite) {
            return hasAlibabaSQLite;
        }

        try {
            //noinspection unused
            Class<?> c = Class.forName(SQLiteDatabase.class.getName());
            hasAlibabaSQLite = true;
        } catch (Throwable e) {
            hasAlibabaSQLite = false;
        } finally {
            hasInitAlibabaSQLite = true;
        }

        return hasAlibabaSQLite;
    }

}
