/*
 * Fills one path shaped like a downward arrow, with a vertical bar from the top edge meeting a V
 * whose point sits at the bottom centre, using the paint inherited from PaintDrawable. The path is
 * rebuilt only when the bounds differ from the last size drawn, so lastWidth, lastHeight and path
 * act as a cache shared across draws.
 */
package app.icon;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.scwang.smart.drawable.PaintDrawable;

public final class HouseIconDrawable extends PaintDrawable {

    public int lastWidth = 0;
    public int lastHeight = 0;
    public final Path path = new Path();

    @Override
    public final void draw(@NonNull Canvas canvas) {

        final Rect bounds = this.getBounds();
        final int width = bounds.width();
        final int height = bounds.height();

        // the path is only rebuilt when the bounds change
        if (this.lastWidth != width || this.lastHeight != height) {
            // Integer division: width 225 gives a stroke of 30, and width 100 gives 13.
            final int strokeWidth = (30 * width) / 225;
            this.path.reset();
            final float strokeRadius = strokeWidth * 0.70710678118654752440084436210485f;
            final float halfWidth = width / 2f;
            final float halfHeight = height / 2f;
            this.path.moveTo(halfWidth, height);
            this.path.lineTo(0, halfHeight);
            this.path.lineTo(strokeRadius, halfHeight - strokeRadius);
            final float center = strokeWidth / 2f;
            final float leftCenter = halfWidth - center;
            final float rightCenter = halfWidth + center;
            // For 225x225 bounds, strokeRadius is about 21.2 and topY about 167.6, where the bar
            // meets the inner edges of the V.
            final float topY = height - strokeWidth / 0.70710678118654752440084436210485f - strokeWidth / 2f;
            this.path.lineTo(leftCenter, topY);
            this.path.lineTo(leftCenter, 0);
            this.path.lineTo(rightCenter, 0);
            this.path.lineTo(rightCenter, topY);
            this.path.lineTo(width - strokeRadius, halfHeight - strokeRadius);
            this.path.lineTo(width, halfHeight);
            this.path.close();
            this.lastWidth = width;
            this.lastHeight = height;
        }
        canvas.drawPath(this.path, mPaint);
    }
}
