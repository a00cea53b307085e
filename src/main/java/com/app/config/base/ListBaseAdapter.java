/*
 * Base RecyclerView adapter that keeps rows in a public ArrayList. It inflates each row from
 * getLayoutId through a LayoutInflater shared by all instances, wraps the row in a
 * SuperViewHolder, and forwards every full bind to the subclass's bindItem. Callers add to the
 * list through replaceItems or appendItems, which also send the change notifications.
 */
package com.app.config.base;

import util.InflaterHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.common.AppHelper;

/**
 * ListBase适配器
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter {

    /**
     * items
     */
    public final ArrayList<T> items;

    /**
     * Inflater
     */
    public final LayoutInflater inflater;

    public ListBaseAdapter() {
        this.items = new ArrayList<T>();
        // 共用一个 LayoutInflater
        if (InflaterHolder.inflater == null) {
            // The inflater is created once from the application context and kept in a static
            // holder, so every later adapter reuses the same instance.
            InflaterHolder.inflater = LayoutInflater.from(AppHelper.appContext);
        }
        this.inflater = InflaterHolder.inflater;
    }

    /**
     * 追加数据并刷新整个列表
     *
     * @param collection 集合
     */
    public final void replaceItems(final Collection<T> collection) {
        items.addAll(collection);
        notifyDataSetChanged();
    }

    /**
     * append数据
     *
     * @param collection 集合
     */
    public final void appendItems(final Collection<T> collection) {
        final int oldSize = items.size();
        // oldSize is read before adding so the inserted range starts at the old end: 5 items plus
        // 3 notifies positions 5 to 7. addAll returns false for an empty collection, so nothing is
        // notified then.
        if (items.addAll(collection)) {
            notifyItemRangeInserted(oldSize, collection.size());
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position, @NonNull final List payloads) {
        final SuperViewHolder viewHolder = (SuperViewHolder) holder;
        // A non-empty payload list leaves the row untouched, and only payload-free binds reach
        // bindItem.
        if (payloads.isEmpty()) {
            bindItem(viewHolder, position);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder below only ever creates SuperViewHolder
        // instances.
        final SuperViewHolder viewHolder = (SuperViewHolder) holder;
        bindItem(viewHolder, position);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final int layoutId = getLayoutId(viewType);
        final View view = inflater.inflate(layoutId, parent, false);
        return new SuperViewHolder(view);
    }

    /**
     * 绑定 item
     *
     * @param holder   holder
     * @param position position
     */
    public abstract void bindItem(SuperViewHolder holder, int position);

    /**
     * 返回布局 id,由具体的子类实现
     *
     * @param viewType 视图类型
     * @return id
     */
    public abstract int getLayoutId(int viewType);

}
