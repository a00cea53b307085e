/*
 * Reacts to upgrade download events by updating the download dialog's shared status text and
 * progress, then installing the downloaded package. Each handler acts only while the dialog handed
 * to the constructor is still reachable through the weak reference. Progress events set the status
 * text to the updating string in white, while failures set it back to the download string.
 * Completion dismisses the dialog and installs the file at the reported path, and cancellation
 * resets the progress before cancelling the dialog.
 */
package app.upgrade

import app.common.AppHelper
import app.download.DownloadDialog
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils
import com.selsato.ctds1ds73ru9sa.R
import java.lang.ref.WeakReference

// The progress views are shared through DownloadDialog's companion; the weak reference only gates the updates.
class DownloadProgressCallback(downloadDialog: DownloadDialog) : UpgradeDownloadCallback {
    val dialogRef = WeakReference(downloadDialog)

    override fun onLoadNotificationConfig(request: UpgradeDownloadRequest?) {

    }

    override fun onPrepare(request: UpgradeDownloadRequest?) {
        dialogRef.get()
    }

    override fun onProgress(request: UpgradeDownloadRequest?, progress: Int) {
        dialogRef.get() ?: return
        DownloadDialog.binding.percentText.text =
            AppHelper.appContext!!.resources.getString(R.string.be_updating)
        DownloadDialog.binding.percentText.setTextColor(
            AppHelper.appContext!!.resources.getColor(R.color.white)
        )
        // The status text stays unclickable while progress arrives, so it cannot be pressed
        // mid-download.
        DownloadDialog.binding.percentText.isClickable = false
        DownloadDialog.updateProgress(progress)
    }

    override fun onFinish(request: UpgradeDownloadRequest?, localFilePath: String?) {
         dialogRef.get()?.apply {
            // Dismisses only if still showing, then installs whether or not it was shown.
            if (isShowing) dismiss()
            UpdateUtils.installApk(localFilePath)
        }
    }

    override fun onCancel(request: UpgradeDownloadRequest?) {
        if (dialogRef.get() != null) {
            // Resets progress to zero before cancelling the companion's current instance, which is
            // not necessarily the referenced dialog.
            DownloadDialog.updateProgress(0)
            DownloadDialog.instance?.cancel()
        }
    }

    override fun onFailed(request: UpgradeDownloadRequest?, errorCode: Int, reason: String?) {
        dialogRef.get() ?: return
        DownloadDialog.binding.percentText.text =
            AppHelper.appContext!!.resources.getString(R.string.to_download)
        DownloadDialog.binding.percentText.setTextColor(
            AppHelper.appContext!!.resources.getColor(R.color.white)
        )
        // Failure makes the status text clickable again, reversing the lock set during progress.
        DownloadDialog.binding.percentText.isClickable = true
    }

}
