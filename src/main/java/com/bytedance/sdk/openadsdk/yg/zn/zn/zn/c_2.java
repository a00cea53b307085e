/*
 * Adapts integer-coded Bridge calls into ExpressAdInteractionListener callbacks. call reads
 * positional ValueSet slots for each code, invokes the matching listener method, then passes the
 * same arguments to the overridable zn hook. values returns the set fixed at construction, and
 * nothing here changes it afterwards.
 */
package com.bytedance.sdk.openadsdk.yg.zn.zn.zn;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import valueset.ValueSetBuilder;

public class c_2 implements Bridge {

    /**
     * May be null; call then returns at once, so neither the listener nor the hook runs.
     */
    private final TTNativeExpressAd.ExpressAdInteractionListener c;

    private ValueSet zn;

    public c_2(TTNativeExpressAd.ExpressAdInteractionListener listener) {
        this.c = listener;
        this.zn = ValueSetBuilder.EMPTY;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> tClass) {
        // Every path returns null, so a caller never receives a value of tClass.
        if (c == null) return null;
        switch (i) {
            case 151101: {
                // Slot layout for this code: the view at index 0 and the int type at index 1.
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
                // The failure message is read from slot 1 and its int code from slot 2, after the
                // view in slot 0.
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
        }

        // Runs for every code, including ones the switch does not match, so subclasses can react
        // to codes beyond the four handled above.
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
