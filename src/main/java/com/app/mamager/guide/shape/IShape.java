/*
 * Contract for drawing a shape for a ViewTarget onto a canvas with a given paint and padding.
 */
package com.app.mamager.guide.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.app.mamager.guide.target.ViewTarget;

public interface IShape {
    /*绘制光圈*/
    void draw(Canvas canvas, Paint paint, ViewTarget target, int padding);
}
