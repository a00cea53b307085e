/*
 * Rank list dialog callback that ignores the confirm action.
 */
package com.selsato.ctds1ds73ru9sa

import app.dialog.RankListDialog

/**
 * 排行列表弹窗的回调
 */
class TestRankListCallback : RankListDialog.RankListCallback() {
    override fun onConfirm() {
    }
}
