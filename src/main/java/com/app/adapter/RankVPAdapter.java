/*
 * Feeds the four ranking pages to a ViewPager from one array of fragments built when the adapter
 * is constructed. getCount reports the array's length and getItem indexes into it, so the page
 * order is the array order.
 */
package com.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.rank.fragment.HomeRankFragment;
import com.app.rank.fragment.IllustratedRankFragment;
import com.app.rank.fragment.MeituRankFragment;
import com.app.rank.fragment.SettingRankFragment;

/**
 * 排行主页Adapter适配器
 */
public final class RankVPAdapter extends FragmentStatePagerAdapter {

    public final Fragment[] fragments = new Fragment[]{
            // 首页
            new HomeRankFragment(),
            // 图鉴
            new IllustratedRankFragment(),
            // 美图
            new MeituRankFragment(),
            // 设置
            new SettingRankFragment(),
    };

    public RankVPAdapter(final FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        return fragments.length;
    }

    @Override
    public final Fragment getItem(int position) {
        // Each call hands back the instance held in the array rather than a new fragment, and
        // positions beyond 3 throw.
        return fragments[position];
    }
}
