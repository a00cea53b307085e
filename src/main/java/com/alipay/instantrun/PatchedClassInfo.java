package com.alipay.instantrun;

import java.util.Map;

/**
 * One patched class: the app class, the patch class that redirects it, and for runtime AOP
 * patches the JSON method descriptions mapped to method ids.
 */
public class PatchedClassInfo {
    public String patchedClassName;
    public String patchClassName;
    public boolean isRuntimeAOPPatch;
    public Map<String, String> patchedMethodDescMap;
}
