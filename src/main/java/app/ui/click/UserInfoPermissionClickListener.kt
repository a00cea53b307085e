/*
 * Handles two kinds of tap, chosen by mode, and reads its four untyped constructor values
 * differently for each. Mode 0 reshapes a strip of impact-rank items in a FrameLayout so only the
 * tapped one is expanded, then reports that user to the adapter's select listener. Any other mode
 * belongs to a big-image dialog. If READ_MEDIA_IMAGES is already granted, it hands the image URL
 * straight to the download callback. If not, it attaches a permission dialog and requests the
 * permission through XXPermissions.
 */
package app.ui.click

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import app.common.AppHelper
import app.dialog.BigImageDialog
import app.dialog.ImagePermissionCallback
import app.dialog.PermissionDialog
import com.app.adapter.ImpactRankAdapter2
import com.client.service.model.VImpactUser
import com.selsato.ctds1ds73ru9sa.R
import com.hjq.permissions.XXPermissions
import kotlin.jvm.internal.Ref

/**
 * In mode 0, adapter, target, payload and desc are the ImpactRankAdapter2, the container, the
 * tapped view and the user. Otherwise they are a ref to the activity, the dialog, its params and a
 * ref to the URL.
 */
class UserInfoPermissionClickListener(
    val adapter: Any,
    val target: KeyEvent.Callback,
    val payload: Any,
    val desc: Any,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val adapter2 = adapter as ImpactRankAdapter2
                val container = target as FrameLayout
                val clicked = payload as View
                val userInfo = desc as VImpactUser

                // Every sibling except the clicked one shrinks to hiddenWidth and loses its name
                // and address. The clicked item shows both at visibleWidth.
                for (i in 0 until container.childCount) {
                    val itemView = container.getChildAt(i)
                    val userName = itemView.findViewById<View>(R.id.item_user_name)
                    val address = itemView.findViewById<View>(R.id.item_user_address)
                    val layoutParams = itemView.layoutParams

                    // This is a reference comparison. If clicked is not a child of container,
                    // every item shrinks and the select listener is never called.
                    if (itemView != clicked) {
                        userName.visibility = View.GONE
                        address.visibility = View.GONE
                        layoutParams.width = adapter2.hiddenWidth
                    } else {
                        userName.visibility = View.VISIBLE
                        address.visibility = View.VISIBLE
                        layoutParams.width = adapter2.visibleWidth
                        adapter2.selectListener?.onSelect(userInfo)
                    }

                    // Assigning layoutParams again makes the view request a layout, so the width
                    // change takes effect.
                    itemView.layoutParams = layoutParams
                }

                // bringToFront moves the expanded item to the end of the FrameLayout's child
                // order, so it draws over overlapping siblings.
                clicked.bringToFront()
            }

            else -> {
                val activityRef = adapter as Ref.ObjectRef<*>
                val dialog = target as BigImageDialog
                val params = payload as BigImageDialog.BigImageParams
                val imageUrlRef = desc as Ref.ObjectRef<*>

                val activity = activityRef.element as Activity?

                if (activity != null && !activity.isFinishing) {
                    val hostActivity = activityRef.element as Activity
                    val imageUrl = imageUrlRef.element as String
                    val isGranted =
                        XXPermissions.isGranted(AppHelper.appContext, "android.permission.READ_MEDIA_IMAGES")

                    if (!isGranted) {
                        val permissionDialogBuilder =
                            PermissionDialog.PermissionDialogBuilder(hostActivity)
                        val config = permissionDialogBuilder.params
                        // isGranted is false in this branch, so hideTop is always set to false
                        // here.
                        config.hideTop = isGranted
                        config.hideBottom = true

                        // The permission dialog is kept on the big-image dialog before the request
                        // starts, and that dialog, the params and the URL go to
                        // ImagePermissionCallback.
                        dialog.loadingDialog = permissionDialogBuilder.build()
                        XXPermissions.with(hostActivity)
                            .permission("android.permission.READ_MEDIA_IMAGES")
                            .request(ImagePermissionCallback(dialog, params, imageUrl))
                    } else {
                        // If no callback is set, the tap does nothing.
                        params.callback?.onDownload(imageUrl)
                    }
                }
            }
        }
    }
}
