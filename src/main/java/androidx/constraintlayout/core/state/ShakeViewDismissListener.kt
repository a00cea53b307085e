package androidx.constraintlayout.core.state

import com.anythink.nativead.api.ATShakeViewListener

/**
 * The shake-view listener the quiz page's self-rendered ad hands to the ad SDK (n names the call;
 * 10 is the only one made): nothing follows when the shake view goes away.
 */
class ShakeViewDismissListener(val n: Int) : ATShakeViewListener {
    override fun onDismiss() {
    }
}
