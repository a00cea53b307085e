package com.alipay.instantrun;

import java.util.List;

/**
 * Implemented by &lt;package&gt;.PatchesInfoImpl in a patch: the classes it patches.
 */
public interface PatchesInfo {
    List<PatchedClassInfo> getPatchedClassesInfo();
}
