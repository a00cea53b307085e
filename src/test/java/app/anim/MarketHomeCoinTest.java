/*
 * Checks under Robolectric how CurveAnimation handles two coin flights in a row. Each flight must
 * move its own view, run its end callback once, and on ending put its view back at the x it
 * started from, even when a newer flight has already taken over the current animator.
 */
package app.anim;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.widget.TextView;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The quiz's "+n" coin: one flight per answer. */
@RunWith(RobolectricTestRunner.class)
public class MarketHomeCoinTest {

    /** A later answer's coin flies its own view, and each flight's end runs once. */
    @Test
    public void eachCoinFlightMovesItsOwnViewAndEndsOnce() {
        TextView first = new TextView(RuntimeEnvironment.getApplication());
        TextView second = new TextView(RuntimeEnvironment.getApplication());
        first.layout(0, 0, 100, 40);
        second.layout(0, 0, 100, 40);
        // The second view starts at x 10 rather than 0, so a view returned to the wrong start
        // would show in the asserts.
        second.setX(10);
        int[] ends = {0, 0};
        CurveAnimation.INSTANCE.animateCurve(first, new PointF(300, 5), () -> {
            ends[0]++;
            return Unit.INSTANCE;
        });
        CurveAnimation.INSTANCE.getCurveAnimator().end();
        CurveAnimation.INSTANCE.animateCurve(second, new PointF(300, 5), () -> {
            ends[1]++;
            return Unit.INSTANCE;
        });
        // 200 ms in, the second view must have left x 10, which shows that the current animator
        // drives it.
        CurveAnimation.INSTANCE.getCurveAnimator().setCurrentPlayTime(200);
        assertNotEquals(10f, second.getX(), 0.01f);
        CurveAnimation.INSTANCE.getCurveAnimator().end();
        // One end per flight: ending one animator fired only its own callback.
        assertArrayEquals(new int[] {1, 1}, ends);
        assertEquals(10f, second.getX(), 0.01f);
    }

    /** A coin that lands while a later one is still flying goes back to its own start. */
    @Test
    public void anOverlappedFlightPutsItsViewBackAtItsOwnStart() {
        TextView first = new TextView(RuntimeEnvironment.getApplication());
        TextView second = new TextView(RuntimeEnvironment.getApplication());
        first.layout(0, 0, 100, 40);
        second.layout(0, 0, 100, 40);
        second.setX(10);
        CurveAnimation.INSTANCE.animateCurve(first, new PointF(300, 5), () -> Unit.INSTANCE);
        // The first animator is kept here because the second animateCurve call makes
        // getCurveAnimator return the newer one.
        ValueAnimator firstFlight = CurveAnimation.INSTANCE.getCurveAnimator();
        CurveAnimation.INSTANCE.animateCurve(second, new PointF(300, 5), () -> Unit.INSTANCE);
        // Ending the older flight while the newer one runs must put the first view back at 0, not
        // at the second view's 10.
        firstFlight.end();
        assertEquals(0f, first.getX(), 0.01f);
        CurveAnimation.INSTANCE.getCurveAnimator().end();
        assertEquals(10f, second.getX(), 0.01f);
    }
}
