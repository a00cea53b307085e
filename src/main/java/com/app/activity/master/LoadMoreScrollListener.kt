package com.app.activity.master

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks the list screens for their next page once the last row is on screen.
 */
class LoadMoreScrollListener(private val loadMore: () -> Unit) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val count = recyclerView.adapter?.itemCount ?: 0
        if (count > 0 && layoutManager.findLastVisibleItemPosition() >= count - 1) {
            loadMore()
        }
    }
}
