/*
 * Draws an oval inside the target's bounds grown by the padding on every side, using the given
 * paint. For example, bounds (10,20,110,70) with padding 5 give an oval that fills the rect
 * (5,15,115,75).
 */
package com.app.mamager.guide.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.app.mamager.guide.target.ViewTarget;

public class OvalShape implements IShape {
    public OvalShape() {
    }

    public void draw(Canvas canvas, Paint eraser, ViewTarget target, int padding) {
        RectF rectF = new RectF((float)(target.getBounds().left - padding), (float)(target.getBounds().top - padding), (float)(target.getBounds().right + padding), (float)(target.getBounds().bottom + padding));
        canvas.drawOval(rectF, eraser);
    }
}
