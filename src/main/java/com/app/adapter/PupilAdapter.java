/*
 * Binds one apprentice row. It reads the item at the bound position, shows its name, a month.day
 * registration date and an amount in yuan, then asks ImageLoader to load the avatar into the row's
 * image view. getDateTime formats the date, and the amount is rounded inline with BigDecimal.
 */
package com.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.config.base.ListBaseAdapter;
import com.app.config.base.SuperViewHolder;
import com.client.service.model.VPupil;
import com.selsato.ctds1ds73ru9sa.R;

import image.ImageLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.common.AppHelper;

/**
 * 徒弟Adapter
 */
public final class PupilAdapter extends ListBaseAdapter<VPupil> {

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_user_pupil;
    }

    @Override
    public final void bindItem(final SuperViewHolder holder, final int position) {
        // 头像
        final ImageView item_img = holder != null ? (ImageView) holder.findView(R.id.item_img) : null;
        // 名字
        final TextView item_name = holder != null ? (TextView) holder.findView(R.id.item_name) : null;
        // 时间
        final TextView item_time = holder != null ? (TextView) holder.findView(R.id.item_time) : null;
        // 金额
        final TextView item_money = holder != null ? (TextView) holder.findView(R.id.item_money) : null;

        final VPupil item = items.get(position);

        // A missing ecpm is treated as zero, so such a row shows "0.0元" instead of failing on
        // unboxing.
        double ecpm = 0D;
        final Double ecpmValue = item.getEcpm();
        if (ecpmValue != null) {
            ecpm = ecpmValue;
        }

        // 名字
        if (item_name != null) {
            item_name.setText(item.getApprenticeName());
        }
        // 时间
        if (item_time != null) {
            item_time.setText(getDateTime(item.getRegisterTime()));
        }
        // 金额
        if (item_money != null) {
            // Rounds to two decimals with banker's rounding, then converts back to double, so
            // trailing zeros are lost: 1.236 shows "1.24元" but 1.5 shows "1.5元".
            final String moneyStr = new StringBuffer().append(String.valueOf(
                    new BigDecimal(ecpm).setScale(2, RoundingMode.HALF_EVEN).doubleValue())).append("元").toString();
            item_money.setText(moneyStr);
        }
        // 加载图片
        ImageLoader.load(AppHelper.appContext, item.getApprenticeImg(), item_img);
    }

    /**
     * Zero means no time and yields an empty string. Any other value is printed as month.day in
     * the default time zone, so the year is dropped.
     */
    private static String getDateTime(final long time) {
        String date = "";
        if (time != 0) {
            final SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");
            date = dateFormat.format(new Date(time));
        }
        return date;
    }
}
