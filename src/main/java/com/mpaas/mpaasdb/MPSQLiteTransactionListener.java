/*
 * Callbacks for a transaction's begin, commit and rollback, plus getReal, which returns an untyped
 * Object.
 */
package com.mpaas.mpaasdb;

public interface MPSQLiteTransactionListener {
    void onBegin();

    void onCommit();

    void onRollback();

    Object getReal();
}
