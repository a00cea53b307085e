/*
 * Binds one withdrawal record row. It reads the item at the bound position and writes its creation
 * time as a full date-time, its amount with a 元 suffix, and a status label taken from the numeric
 * status. ListBaseAdapter supplies the holder and calls bindItem for each row it shows.
 */
package com.app.adapter;

import android.widget.TextView;

import com.app.config.base.ListBaseAdapter;
import com.app.config.base.SuperViewHolder;
import com.client.service.model.VWithdrawl;
import com.selsato.ctds1ds73ru9sa.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 提现明细Adapter
 */
public final class WithdrawAdapter extends ListBaseAdapter<VWithdrawl> {

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_user_withdrawl;
    }

    @Override
    public final void bindItem(final SuperViewHolder holder, final int position) {
        // 背景
        if (holder != null) {
            holder.findView(R.id.item_img_bg);
        }
        // 时间
        final TextView item_time = holder != null ? (TextView) holder.findView(R.id.item_time) : null;
        // 金额
        final TextView item_money = holder != null ? (TextView) holder.findView(R.id.item_money) : null;
        // 当前状态
        final TextView item_title = holder != null ? (TextView) holder.findView(R.id.item_title) : null;

        final VWithdrawl item = items.get(position);
        // 时间
        if (item_time != null) {
            item_time.setText(getTime(item.getCreateTime()));
        }
        // 提现金额
        if (item_money != null) {
            item_money.setText(item.getWithdrawCash() + "元");
        }
        // 当前状态
        // 1 成功 2 提现中 其他 失败
        String statusStr = "";
        // Only 1 and 2 have their own labels. 0 and every other value, including unknown codes,
        // fall to the failure label.
        switch (item.getStatus()) {
            case 1: {
                statusStr = "提现成功";
            }
            break;
            case 2: {
                statusStr = "提现中";
            }
            break;
            case 0:
            default: {
                statusStr = "提现失败";
            }
            break;
        }

        if (item_title != null) {
            item_title.setText(statusStr);
        }
    }

    /**
     * A zero timestamp gives an empty string. Any other value is formatted as yyyy-MM-dd HH:mm:ss
     * in the device's default time zone.
     */
    private static String getTime(final long time) {
        String mTime = "";
        if (time != 0) {
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mTime = dateFormat.format(new Date(time));
        }
        return mTime;
    }
}
