package com.alipay.instantrun;

/**
 * Outcome of loading the patch of one bundle: the patch id, the bundle name and the install result
 * (1 failed, 16 installed or waiting for its trigger).
 */
public class LoadPatchResult {
    public final String patchId;
    public final String bundleName;
    public final int result;

    public LoadPatchResult(String patchId, String bundleName, int result) {
        this.patchId = patchId;
        this.bundleName = bundleName;
        this.result = result;
    }
}
