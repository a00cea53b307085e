/*
 * Binds one row of the area ranking list. It reads the item at the bound position, styles the rank
 * badge and background from that position, then fills in the area name and count and picks the
 * name's font size from its length. The first three rows use their own background and icon images,
 * and later rows use a common background with a numeric label. ListBaseAdapter inflates the rows
 * and calls bindItem for each position it shows.
 */
package com.app.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.app.config.base.ListBaseAdapter;
import com.app.config.base.SuperViewHolder;
import com.client.service.model.VAreaAllRankItem;
import com.selsato.ctds1ds73ru9sa.R;

import app.common.AppHelper;

/**
 * 地区榜Adapter
 */
public final class AreaRankAdapter extends ListBaseAdapter<VAreaAllRankItem> {

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_area_rank;
    }

    @Override
    public final void bindItem(final SuperViewHolder holder, final int position) {
        // 背景
        final View item_img_bg = holder != null ? holder.findView(R.id.item_img_bg) : null;
        // 排名图标
        final View item_position_img = holder != null ? holder.findView(R.id.item_position_img) : null;
        // 排名文字
        final TextView item_position_img_text = holder != null ? (TextView) holder.findView(R.id.item_position_img_text) : null;
        // 地区
        final TextView item_city = holder != null ? (TextView) holder.findView(R.id.item_city) : null;
        // 数量
        final TextView item_num = holder != null ? (TextView) holder.findView(R.id.item_num) : null;
        // The position indexes straight into items, so an index outside the list throws
        // IndexOutOfBoundsException from ArrayList.
        final VAreaAllRankItem item = items.get(position);
        // Every branch sets the visibility of both the icon and the text label because views are
        // recycled. A row first bound at rank 1 and later reused for rank 5 would otherwise keep
        // the icon and hide the number.
        switch (position) {
            case 0:
                if (item_img_bg != null) item_img_bg.setBackgroundResource(R.mipmap.item_area_rank_one_bg);
                if (item_position_img != null)
                    item_position_img.setBackgroundResource(R.mipmap.item_area_rank_one_icon);
                if (item_position_img != null) item_position_img.setVisibility(View.VISIBLE);
                if (item_position_img_text != null) item_position_img_text.setVisibility(View.GONE);
                break;
            case 1:
                if (item_img_bg != null) item_img_bg.setBackgroundResource(R.mipmap.item_area_rank_two_bg);
                if (item_position_img != null)
                    item_position_img.setBackgroundResource(R.mipmap.item_area_rank_two_icon);
                if (item_position_img != null) item_position_img.setVisibility(View.VISIBLE);
                if (item_position_img_text != null) item_position_img_text.setVisibility(View.GONE);
                break;
            case 2:
                if (item_img_bg != null) item_img_bg.setBackgroundResource(R.mipmap.item_area_rank_three_bg);
                if (item_position_img != null)
                    item_position_img.setBackgroundResource(R.mipmap.item_area_rank_three_icon);
                if (item_position_img != null) item_position_img.setVisibility(View.VISIBLE);
                if (item_position_img_text != null) item_position_img_text.setVisibility(View.GONE);
                break;
            default:
                // INVISIBLE rather than GONE keeps the icon's space reserved in the layout.
                if (item_position_img != null) item_position_img.setVisibility(View.INVISIBLE);
                if (item_position_img_text != null) item_position_img_text.setVisibility(View.VISIBLE);
                if (item_img_bg != null) item_img_bg.setBackgroundResource(R.mipmap.item_area_rank_normal_bg);
                // Ranks are shown one-based: position 3 displays "4" and position 10 displays
                // "11".
                if (item_position_img_text != null)
                    item_position_img_text.setText(String.valueOf(position + 1));
                break;
        }
        final String adName = item.getAdName();
        // 地区
        if (item_city != null) {
            item_city.setText(item.getAdName());
        }
        // 数量
        if (item_num != null) {
            item_num.setText(String.valueOf(item.getAdNum()));
        }
        // 名称过长时缩小字号
        if (adName != null && item_city != null) {
            // Names longer than nine characters switch to the smaller dimension: a ten-character
            // name gets qb_px_8, while a nine-character one keeps qb_px_13. getDimensionPixelSize
            // already returns pixels, hence COMPLEX_UNIT_PX.
            final int num = 9;
            item_city.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppHelper.appContext.getResources()
                    .getDimensionPixelSize(adName.length() > num ? R.dimen.qb_px_8 : R.dimen.qb_px_13));
        }
    }
}
