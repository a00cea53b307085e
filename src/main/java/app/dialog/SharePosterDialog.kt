/*
 * Shows a share poster with an HTML title and description, a background image with rounded
 * corners, and a QR image. Its four buttons go to ShareClickListener with codes 0 to 3.
 * showContent fills in the text and image. If shareDwUrl is empty it first asks APIRequestManager
 * for the URL, and then it creates the QR image on an IO coroutine. captureBitmap draws the
 * poster's scroll view into a bitmap that is cached until dismiss, which recycles it. pageName
 * should be set before show, because show reports it.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.app.config.hsreport.ReportEventUtils
import com.client.service.APIRequestManager
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.DialogSharePosterBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SharePosterDialog(context: Activity) : Dialog(context, R.style.theme_dialog_dark) {

    val binding: DialogSharePosterBinding
    val activity: Activity?
    var posterBitmap: Bitmap? = null

    @JvmField
    var shareDwUrl: String = ""
    var pageName : String = ""

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // The back key can close the dialog but an outside tap cannot. Cancelling goes through
        // dismiss, so the cached bitmap is still recycled.
        setCancelable(true)
        binding = DialogSharePosterBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)
        activity = context
        val window = window
        if (window != null) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val attr = window.attributes
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr.gravity = Gravity.CENTER
            window.attributes = attr
            window.setWindowAnimations(android.R.style.Animation_Dialog)
        }

        binding.ivWx.setOnClickListener(ShareClickListener(this, 0))
        binding.ivFriends.setOnClickListener(ShareClickListener(this, 1))
        binding.ivDw.setOnClickListener(ShareClickListener(this, 2))
        binding.tvCancel.setOnClickListener(ShareClickListener(this, 3))
    }

    /**
     * The page view is reported on show, after the callers have set pageName.
     */
    override fun show() {
        super.show()
        ReportEventUtils.page_view(
            pageName+"-分享页面展示",
            "MainActivity"
        )
    }

    /**
     * Later calls get the first bitmap until dismiss clears it. The first call draws svContent at
     * its current size, so it must run after layout, because a width or height of 0 makes
     * createBitmap throw. The white rounded background is set before drawing and stays on the view
     * afterwards.
     */
    fun captureBitmap() : Bitmap {
        if (posterBitmap != null) {
            return posterBitmap!!
        } else {
            val scrollview = binding.svContent
            var height = 0
            height += scrollview.height
            scrollview.setBackgroundResource(R.drawable.white_95_radius_30_bg)
            // RGB_565 has no alpha channel and uses half the memory per pixel of ARGB_8888.
            val bitmap = Bitmap.createBitmap(scrollview.getWidth(), height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            scrollview.draw(canvas)
            posterBitmap = bitmap
            return bitmap
        }
    }

    fun showContent(
        title: String,
        desc: String,
        srcBitmap: Bitmap?
    ) {
        binding.tvShareTips.text = Html.fromHtml(title);
        binding.tvShareTips2.text = Html.fromHtml(desc)

        // Clips the bitmap to a rounded rectangle
        val processCircleBitmap = { bitmap: Bitmap ->
            val output = Bitmap.createBitmap(
                bitmap.getWidth(), bitmap
                    .height, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(output)
            val paint = Paint()
            val rect = Rect(0, 0, bitmap.width, bitmap.height)
            val rectF = RectF(rect)
            val roundPx = 70f
            paint.setAntiAlias(true)
            canvas.drawARGB(0, 0, 0, 0)
            paint.setColor(Color.RED)
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
            paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
            canvas.drawBitmap(bitmap, rect, rect, paint)
            output
        }

        // The mask is an opaque rounded rectangle with a 70 px corner radius. The red colour only
        // makes it opaque. SRC_IN then keeps the source pixels only inside that mask, and the
        // ARGB_8888 output leaves the corners transparent.
        if (srcBitmap != null) {
            binding.ivBg.setImageBitmap(processCircleBitmap(srcBitmap))
        }

        // QR creation runs only when a URL is present. It is passed to ShareDwCallbackAdapter to
        // run after the request, and if shareDwUrl is still empty at that point, no QR image is
        // made.
        val dwLoader : () -> Unit = {
            if (shareDwUrl.isNotEmpty()) {
                CoroutineScope(Dispatchers.IO).launch {
                    CreateQrImgCoroutine(this@SharePosterDialog).createQrImg()
                }
            }
        }
        if (shareDwUrl.isEmpty()) {
            APIRequestManager.getInstance().getShareDwUrl(
                ShareDwCallbackAdapter(this, dwLoader)
            )
        } else {
            dwLoader()
        }
    }

    /**
     * Recycling makes any bitmap that captureBitmap returned earlier unusable. Clearing the field
     * makes the next capture draw a new one.
     */
    override fun dismiss() {
        super.dismiss()
        if (posterBitmap != null) {
            posterBitmap!!.recycle()
        }
        posterBitmap = null
    }
}
