package androidx.constraintlayout.motion.widget

import android.graphics.Typeface
import android.view.View
import androidx.core.content.res.ResourcesCompat

// Runs one of several callbacks chosen by n; o and p are the values it works on.
// The app's cases (2-5) stand in their owners: MasterHomeActivity.showInviteInfo, UpgradeDialog,
// AddressPickerDialog's AddressSelectCallback.
class a_2(
    @JvmField val n: Int,
    @JvmField val o: Any?,
    @JvmField val p: Any?
) : Runnable {

    override fun run() {
        val receiver = this.o
        val argument = this.p

        // Each branch casts o and p to the types it expects, so n must match the pair passed in.
        when (n) {
            0 -> {
                ViewTransition.a(receiver as ViewTransition, argument as Array<View>)
            }
            1 -> {
                ResourcesCompat.FontCallback.b(
                    receiver as ResourcesCompat.FontCallback,
                    argument as Typeface?
                )
            }
        }
    }
}
