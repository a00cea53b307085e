/*
 * Billboard list dialog callback whose run method does nothing.
 */
package com.selsato.ctds1ds73ru9sa

import app.dialog.BillboardListDialog

class TestBillboardCallback : BillboardListDialog.Callback2() {
    override fun run() {
    }
}
