// Stand-in for mPaaS's database handle (mPaaS is served by no registry); only its type is used.
package com.mpaas.mpaasdb;

public class MPSQLiteDatabase {
}
