/*
 * Turns integer-coded Bridge calls into ExpressVideoAdListener callbacks, reading any arguments
 * from fixed ValueSet slots, then passes each call on to the empty zn hook that subclasses may
 * override. With a null listener, call does nothing and returns null; otherwise it returns null
 * after dispatching.
 */
package com.bytedance.sdk.openadsdk.yg.zn.zn.zn;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import valueset.ValueSetBuilder;

public class te implements Bridge {

    /**
     * May be null; see the early return in call, which then skips the hook as well.
     */
    private final TTNativeExpressAd.ExpressVideoAdListener c;

    private ValueSet zn;

    public te(TTNativeExpressAd.ExpressVideoAdListener videoListener) {
        this.c = videoListener;
        this.zn = ValueSetBuilder.EMPTY;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> tClass) {
        if (c == null) return null;
        switch (i) {
            case 152101: {
                c.onVideoLoad();
                break;
            }
            case 152102: {
                // Two ints: the error code in slot 0 and the extra code in slot 1.
                int errorCode = valueSet.intValue(0);
                int extraCode = valueSet.intValue(1);
                c.onVideoError(errorCode, extraCode);
                break;
            }
            case 152103: {
                c.onVideoAdStartPlay();
                break;
            }
            case 152104: {
                c.onVideoAdPaused();
                break;
            }
            case 152105: {
                c.onVideoAdContinuePlay();
                break;
            }
            case 152106: {
                // Both longs are passed in whatever units the sender used; slot 0 holds the
                // elapsed play time and slot 1 the total.
                long playTime = valueSet.longValue(0);
                long totalPlayTime = valueSet.longValue(1);
                c.onProgressUpdate(playTime, totalPlayTime);
                break;
            }
            case 152107: {
                c.onVideoAdComplete();
                break;
            }
            case 152108: {
                c.onClickRetry();
                break;
            }
        }

        // Reached for unmatched codes too, so the hook sees every call made while a listener is
        // set.
        zn(i, valueSet, tClass);
        return null;
    }

    @Override
    public ValueSet values() {
        return zn;
    }

    public void zn(int i, ValueSet valueSet, Class cls) {
    }

}
