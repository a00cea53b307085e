/*
 * Row holder that caches child views by id, so repeated binds of a recycled row skip findViewById.
 */
package com.app.config.base;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The super view holder.
 */
public class SuperViewHolder extends RecyclerView.ViewHolder {

    public final SparseArray<View> views;

    public SuperViewHolder(@NonNull final View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
    }

    /**
     * 按 id 查找 View,并缓存结果
     *
     * @param id id
     * @return View
     */
    public final <T extends View> T findView(final int id) {
        // An id not present in the row caches null, which reads back as a miss, so that lookup
        // repeats on every call. The unchecked cast means a wrong target type fails with
        // ClassCastException at the caller.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
