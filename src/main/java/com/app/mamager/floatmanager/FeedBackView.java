package com.app.mamager.floatmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.selsato.ctds1ds73ru9sa.R;

/**
 * The feedback button over the quiz page: its icon, and a red dot while replies wait unread.
 */
public final class FeedBackView extends FrameLayout {

    /** Hears a tap on the button. */
    public interface ClickListener {
        void click();
    }

    private final View feedPoint;

    public FeedBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.feed_back_home_layout, this, true);
        feedPoint = findViewById(R.id.v_feedback_home_red_point);
    }

    public void setClickListener(final ClickListener listener) {
        setOnClickListener(v -> listener.click());
    }

    public void setFeedPointVisibility(boolean visible) {
        feedPoint.setVisibility(visible ? VISIBLE : GONE);
    }
}
