package image

import android.app.Activity
import android.content.Context
import android.widget.ImageView

import app.common.AppHelper
import com.bumptech.glide.Glide

/**
 * Loads web images into views through Glide.
 */
object ImageLoader {
    /** Nothing is loaded without a context. */
    @JvmStatic
    fun load(context: Context?, url: String?, view: ImageView) {
        if (context == null) return
        Glide.with(context).load(url).into(view)
    }

    /** The signed-in user's avatar. */
    @JvmStatic
    fun loadAvatar(activity: Activity?, view: ImageView) {
        load(activity, AppHelper.getUserImgUrl(), view)
    }
}
