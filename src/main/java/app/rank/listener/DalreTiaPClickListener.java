/*
 * Opens DalreTiaPActivity from the host fragment when the wrapped icon is clicked. Repeat clicks
 * that land within 800 ms of the last accepted one are dropped, using a timestamp that
 * ClickThrottle keeps per view.
 */
package app.rank.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.app.activity.DalreTiaPActivity;
import com.app.rank.fragment.HomeRankFragment;

import app.ui.click.ClickThrottle;

/**
 * Click listener for DalreTia icon in HomeRankFragment:
 * - startActivity(DalreTiaPActivity)
 */
public final class DalreTiaPClickListener implements View.OnClickListener {
    public final View view;
    public final HomeRankFragment fragment;

    public DalreTiaPClickListener(ImageView view, HomeRankFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // The gap must be strictly over 800 ms: after a click accepted at 1000, a click at 1800 is
        // dropped and one at 1801 passes. Checkable views skip the check.
        if ((now - ClickThrottle.getLastClickTime(view)) > 800L || (view instanceof Checkable)) {
            ClickThrottle.setLastClickTime(view, now);
            ImageView iv = (ImageView) view;
            FragmentActivity activity = fragment.getHostActivity();
            fragment.startActivity(new Intent(activity, DalreTiaPActivity.class));
        }
    }
}
