package com.app.mamager.shortcut

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

object ImageUtils {

    /** The icon on a white rounded square of the launcher's icon size, as launcher icons look. */
    fun merge(icon: Bitmap, context: Context): Bitmap {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val size = am.launcherLargeIconSize
        val merged = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(merged)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        paint.color = Color.WHITE
        canvas.drawRoundRect(RectF(0f, 0f, size.toFloat(), size.toFloat()), size / 5f, size / 5f, paint)
        val inset = size / 6
        canvas.drawBitmap(icon, null, Rect(inset, inset, size - inset, size - inset), paint)
        return merged
    }

    /** The drawable drawn at its own size (1 px when it has none); a missing drawable gives an empty pixel. */
    fun drawable2Bitmap(drawable: Drawable?): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        val width = drawable?.intrinsicWidth?.coerceAtLeast(1) ?: 1
        val height = drawable?.intrinsicHeight?.coerceAtLeast(1) ?: 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        if (drawable != null) {
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
        }
        return bitmap
    }
}
