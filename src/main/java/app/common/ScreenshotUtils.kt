/*
 * Renders a ConstraintLayout off-screen into a bitmap sized from the display metrics, and writes a
 * bitmap as a JPEG into the shared Pictures collection. captureLayout runs its own measure and
 * layout pass before drawing, so it does not depend on an earlier layout pass. saveImageToGallery
 * inserts through MediaStore on API 29 and above and writes a file directly on older versions.
 */
package app.common

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

object ScreenshotUtils {
    /**
     * Capture a ConstraintLayout as Bitmap
     */
    fun captureLayout(activity: Activity, layout: ConstraintLayout): Bitmap {
        val windowManager = activity.windowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        val width = metrics.widthPixels
        val height = metrics.heightPixels

        val measureSpecW = widthMeasureSpec(width)
        val measureSpecH = heightMeasureSpec(height)
        // Width is forced to the screen width, and height may shrink to fit the content; a
        // 1080x2340 screen with 1500px of content gives a 1080x1500 bitmap.
        layout.measure(measureSpecW, measureSpecH)
        // Assigns the width and height that createBitmap reads below; without this they may still
        // be zero, and createBitmap rejects zero sizes.
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)

        // Render with a software layer into an RGB_565 bitmap
        layout.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val bitmap = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        // RGB_565 has no alpha, so the white fill decides how transparent parts of the layout
        // appear.
        canvas.drawColor(Color.WHITE)
        layout.draw(canvas)

        return bitmap
    }

    /**
     * Save Bitmap to system gallery (supports API 29+)
     * Uses use{} to auto-close streams
     */
    fun saveImageToGallery(context: Context, bitmap: Bitmap) {
        val outputStream: OutputStream? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.contentResolver?.let { resolver ->
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, "邀请码.jpg")
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                // If the insert returns no URI, the stream is null and nothing is written or
                // shown.
                uri?.let { resolver.openOutputStream(it) }
            }
        } else {
            val picturesDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            )
            val file = File(picturesDir, "邀请码.jpg")
            // Uses the same fixed name as the MediaStore path; FileOutputStream truncates any
            // existing file of that name.
            FileOutputStream(file)
        }

        // The stream is closed after compressing, and the toast is shown only when a stream was
        // opened and the image was written.
        outputStream?.use {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)) ToastUtils.show("保存成功")
        }
    }

    private fun widthMeasureSpec(width: Int): Int {
        return View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
    }

    private fun heightMeasureSpec(height: Int): Int {
        // AT_MOST caps the height at the screen height while letting shorter content keep its own
        // height.
        return View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
    }
}
