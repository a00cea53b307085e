/*
 * Generic RecyclerView adapter base. Its onCreateViewHolder asks the subclass for a layout id by
 * view type, inflates that layout with an inflater from the parent's context, and wraps it in the
 * nested ViewHolder. Subclasses only supply getLayoutId, since the creation and binding methods
 * are final here.
 */
package com.app.config.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * BaseAdapter
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter {

    /**
     * ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull final View view) {
            super(view);
            new SparseArray<>();
        }

    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater mInflater = LayoutInflater.from(context);
        final int layoutId = getLayoutId(viewType);
        // attachToRoot is false because RecyclerView attaches item views itself. Passing the
        // parent still lets the layout root's LayoutParams be resolved against it.
        final View view = mInflater.inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        throw new NullPointerException();
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
    }

    /**
     * 返回布局 id,由具体的子类实现
     *
     * @param viewType 视图类型
     * @return id
     */
    public abstract int getLayoutId(int viewType);

}
