/*
 * Process-wide Bridge singleton that answers integer-coded requests. Some codes are served
 * directly: the application context, or a result from the lifecycle-callback object. Others are
 * forwarded to a Caller obtained from the injected c bridge, and one code registers an
 * EventListener on the lifecycle object. zn(c_2) must be called before codes 4 to 8 and 10 can
 * return anything but null.
 */
package com.bytedance.sdk.openadsdk.zn;

import android.app.Application;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.Caller;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;

import valueset.ValueSetBuilder;

public final class te implements Bridge {

    /**
     * Declared volatile so that the double-checked creation in zn() publishes a fully constructed
     * instance to other threads.
     */
    private static volatile te zn;
    private c_2 c;

    /**
     * Created together with the singleton and handed out by c() as the activity lifecycle
     * callbacks.
     */
    private zn te = new zn();

    public static te zn() {
        if (zn == null) {
            synchronized (te.class) {
                if (zn == null) {
                    zn = new te();
                }
            }
        }
        return zn;
    }

    public void zn(c_2 bridge) {
        this.c = bridge;
    }

    private void zn(final EventListener listener) {
        // te here resolves to the field, not the class, because a variable name takes precedence.
        // The adapter turns its two callbacks into onEvent codes 1 and 0, with no payload.
        te.zn(new zn.zn_2() {
            @Override
            public void c() {
                listener.onEvent(1, null);
            }

            @Override
            public void zn() {
                listener.onEvent(0, null);
            }
        });
    }

    private te() {
    }

    public Application.ActivityLifecycleCallbacks c() {
        return te;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> tClass) {
        switch (i) {
            case 2:
                // The casts are unchecked, so a mismatch with tClass only shows up as a
                // ClassCastException where the caller uses the result.
                return (T) te.zn();
            case 3:
                return (T) TTAppContextHolder.getContext();
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                if (c != null) {
                    // All five codes share the Caller fetched with key 4. The original code i is
                    // forwarded so that the Caller can tell them apart; the result is null if no
                    // Caller comes back.
                    Caller caller = c.zn(4);
                    return caller != null ? caller.call(i, valueSet, tClass) : null;
                }
                break;
            case 9:
                Object obj = valueSet.objectValue(0, Object.class);
                // Anything other than an EventListener in slot 0 is ignored, and the call returns
                // null either way.
                if (obj instanceof EventListener) {
                    EventListener listener = (EventListener) obj;
                    zn(listener);
                }
                break;
            case 10:
                // Without an injected bridge this last case falls out of the switch and returns
                // null.
                if (c != null) {
                    int core = valueSet.intValue(0);
                    return (T) c.zn(core);
                }
        }
        return null;
    }

    @Override
    public ValueSet values() {
        // Builds a new set on each call, always holding the single entry 10000 → 5.
        ValueSetBuilder builder = ValueSetBuilder.create();
        builder.putInt(10000, 5);
        return builder.build();
    }

}
