/*
 * Draws a rounded rectangle with corner radii of 8 over the target's bounds grown by the padding
 * on every side. For example, bounds (10,20,110,70) with padding 5 cover (5,15,115,75).
 */
package com.app.mamager.guide.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.app.mamager.guide.target.ViewTarget;

public class RectangleShape implements IShape {
    public RectangleShape() {
    }

    public void draw(Canvas canvas, Paint eraser, ViewTarget target, int padding) {
        canvas.drawRoundRect(new RectF((float)(target.getBounds().left - padding), (float)(target.getBounds().top - padding), (float)(target.getBounds().right + padding), (float)(target.getBounds().bottom + padding)), 8.0F, 8.0F, eraser);
    }
}
