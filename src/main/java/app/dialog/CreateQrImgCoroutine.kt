/*
 * Builds a QR bitmap for the dialog's shareDwUrl on the caller's dispatcher, then on the main
 * thread shows it in the poster, reveals the QR group and calls captureBitmap.
 */
package app.dialog

import android.view.View
import app.common.BitmapUtils
import app.common.DensityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateQrImgCoroutine(private val dialog: SharePosterDialog) {
    suspend fun createQrImg() {
        val qrBitmap = BitmapUtils.createQrCode(DensityUtils.dpToPx(55f), dialog.shareDwUrl)
        withContext(Dispatchers.Main) {
            dialog.binding.qrImage.setImageBitmap(qrBitmap)
            dialog.binding.qrGroup.visibility = View.VISIBLE
            dialog.captureBitmap()
        }
    }
}
