/*
 * Maps integer-coded Bridge calls onto AdInteractionListener callbacks, using the same codes and
 * slot layouts as the express interaction adapter plus one extra code for dismissal. After
 * dispatching, call hands every code to the overridable zn hook and returns null. A null listener
 * skips both steps.
 */
package com.bytedance.sdk.openadsdk.yg.zn.zn.zn;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import valueset.ValueSetBuilder;

public class zn implements Bridge {

    private final TTNativeExpressAd.AdInteractionListener c;

    private ValueSet zn;

    public zn(TTNativeExpressAd.AdInteractionListener listener) {
        this.c = listener;
        this.zn = ValueSetBuilder.EMPTY;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> tClass) {
        // Without a listener nothing is dispatched and the hook is skipped too.
        if (c == null) return null;
        switch (i) {
            case 151101: {
                View view = valueSet.objectValue(0, View.class);
                int type = valueSet.intValue(1);
                c.onAdClicked(view, type);
                break;
            }
            case 151102: {
                View view = valueSet.objectValue(0, View.class);
                int type = valueSet.intValue(1);
                c.onAdShow(view, type);
                break;
            }
            case 151103: {
                View view = valueSet.objectValue(0, View.class);
                String msg = valueSet.objectValue(1, String.class);
                int code = valueSet.intValue(2);
                c.onRenderFail(view, msg, code);
                break;
            }
            case 151104: {
                View view = valueSet.objectValue(0, View.class);
                float width = valueSet.floatValue(1);
                float height = valueSet.floatValue(2);
                c.onRenderSuccess(view, width, height);
                break;
            }
            // This code carries no arguments, so valueSet is not read here.
            case 151105: {
                c.onAdDismiss();
                break;
            }
        }

        // Subclasses override zn to observe codes, both the five handled above and any others.
        zn(i, valueSet, tClass);
        return null;
    }

    @Override
    public ValueSet values() {
        return zn;
    }

    /**
     * Empty by default; it receives the raw code, the values and the requested class after the
     * listener call.
     */
    public void zn(int i, ValueSet valueSet, Class cls) {
    }

}
