package common

import android.graphics.drawable.Drawable
import app.common.AppHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import image.ImageLoadListener

/**
 * Fetches a question photo into Glide's cache. When it can't be had (a stale or broken address),
 * the listener hears the address, so the quiz page can fetch its question list again.
 */
object PhotoRequests {
    @JvmStatic
    fun requestPhoto(listener: ImageLoadListener, url: String?) {
        val context = AppHelper.appContext
        if (context == null || url.isNullOrEmpty()) return
        Glide.with(context).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                listener.onImageLoaded(url)
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                return false
            }
        }).preload()
    }
}
