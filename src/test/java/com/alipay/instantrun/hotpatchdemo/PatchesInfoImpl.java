/*
 * Supplies the patch content that the tests' instant-run patches point to, with
 * getPatchedClassesInfo mapping Target to TargetPatch. Target is written as an instrumented class
 * is, routing answer() through PatchProxy with its static changeQuickRedirect. TargetPatch
 * supports only the method key for answer.
 */
package com.alipay.instantrun.hotpatchdemo;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.instantrun.PatchedClassInfo;
import com.alipay.instantrun.PatchesInfo;

import java.util.Collections;
import java.util.List;

/**
 * What a test patch (PPN com.alipay.instantrun.hotpatchdemo) carries: it patches Target.answer()
 * with TargetPatch.
 */
public class PatchesInfoImpl implements PatchesInfo {
    @Override
    public List<PatchedClassInfo> getPatchedClassesInfo() {
        PatchedClassInfo info = new PatchedClassInfo();
        info.patchedClassName = Target.class.getName();
        info.patchClassName = TargetPatch.class.getName();
        return Collections.singletonList(info);
    }

    /** An app class as the patch build instruments it. */
    public static class Target {
        /**
         * Null until a patch is applied, and while it is null answer() returns original.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public static String answer() {
            PatchProxyResult result = PatchProxy.proxy(null, changeQuickRedirect, "answer", String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "original";
        }
    }

    public static class TargetPatch implements ChangeQuickRedirect {
        @Override
        public boolean isSupport(String methodKey, Object[] args) {
            // Only the key for answer() is supported, so any other method would fall through to
            // its own code.
            return "::true:answer".equals(methodKey);
        }

        @Override
        public Object accessDispatch(String methodKey, Object[] args) {
            // Returns the same value for every key and relies on isSupport to filter.
            return "patched";
        }
    }
}
