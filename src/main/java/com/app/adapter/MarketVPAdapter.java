/*
 * Supplies the four market pages to a ViewPager from a fixed array of fragments, which are created
 * once when the adapter is built. getCount and getItem both read that array, so the page order is
 * the array order.
 */
package com.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.market.fragment.HomeMarketFragment;
import com.app.market.fragment.IllustratedMarketFragment;
import com.app.market.fragment.MeituMarketFragment;
import com.app.market.fragment.SettingMarketFragment;

public final class MarketVPAdapter extends FragmentStatePagerAdapter {

    /**
     * Fragment集合
     */
    public final Fragment[] fragments = new Fragment[]{
            // 首页
            new HomeMarketFragment(),
            // 图鉴
            new IllustratedMarketFragment(),
            // 美图
            new MeituMarketFragment(),
            // 设置
            new SettingMarketFragment(),
    };

    public MarketVPAdapter(final FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        return fragments.length;
    }

    @Override
    public final Fragment getItem(int position) {
        // Returns the same instance on every call, and a position outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        return fragments[position];
    }
}
