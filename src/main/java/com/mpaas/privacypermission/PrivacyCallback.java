package com.mpaas.privacypermission;

/**
 * Told once the user agreed to the terms of use.
 */
public interface PrivacyCallback {
    void onTermsOfUseAgreed();
}
