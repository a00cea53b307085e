// Stand-in for the TopOn/AnyThink ad SDK's shake-view listener (served by no registry): told when an ad's shake view goes away.
package com.anythink.nativead.api;

public interface ATShakeViewListener {
    void onDismiss();
}
