/*
 * Encrypts and decrypts bytes and strings with SM4 through the crypto Client, using the key from
 * SecurityKeyManager on each call. InstanceHolder lazily builds one shared instance. Each method
 * returns null for null input. It then checks the licence, whose result is cached after the first
 * lookup, and throws RuntimeException when isLicenceInvalid returns true. Strings are encoded as
 * UTF-8 and passed around as Base64 text.
 */
package com.mpaas.security.storage.crypto;

import android.util.Base64;

import com.alipay.mobile.common.logging.util.ApplicationInfoProvider;
import com.alipay.mobile.common.mpaas_crypto.Client;
import com.mpaas.control.api.LicenceUtils;

import java.io.UnsupportedEncodingException;

public class Sm4Cipher {
    private Boolean licenceInvalid;
    private final Client sm4Client;

    /**
     * LicenceUtils is queried once, under the class lock, and the field stores whether the result
     * was 0. The method returns the negation, so it returns true when the lookup gave any value
     * other than 0.
     */
    private boolean isLicenceInvalid() {
        if (this.licenceInvalid == null) {
            synchronized (Sm4Cipher.class) {
                if (this.licenceInvalid == null) {
                    this.licenceInvalid = LicenceUtils.licenceValid(ApplicationInfoProvider.getInstance().getContext(),
                            20, "1") == 0;
                }
            }
        }
        return !this.licenceInvalid;
    }

    private Sm4Cipher() {
        sm4Client = new Client();
        // The Client is initialised once, with all arguments null, before any cipher call.
        sm4Client.init(null, null, null, null);
    }

    public final byte[] encryptBytes(byte[] source) {
        if (source == null) {
            return null;
        }
        if (isLicenceInvalid()) {
            throw new RuntimeException("license not valid");
        }
        // The key is fetched on every call, but SecurityKeyManager caches it, so it stays the same
        // after the first call.
        return sm4Client.encryptSm4(SecurityKeyManager.getInstance().getKey(), source);
    }

    public final String encryptString(String source) {
        if (source == null) {
            return null;
        }
        if (isLicenceInvalid()) {
            throw new RuntimeException("license not valid");
        }
        try {
            // Base64.DEFAULT inserts line breaks into long output, and decryptString accepts that
            // form.
            return Base64.encodeToString(sm4Client.encryptSm4(SecurityKeyManager.getInstance().getKey(),
                    source.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final byte[] decryptBytes(byte[] source) {
        if (source == null) {
            return null;
        }
        if (isLicenceInvalid()) {
            throw new RuntimeException("license not valid");
        }
        return sm4Client.decryptSm4(SecurityKeyManager.getInstance().getKey(), source);
    }

    public final String decryptString(String source) {
        if (source == null) {
            return null;
        }
        if (isLicenceInvalid()) {
            throw new RuntimeException("license not valid");
        }
        try {
            // The input must be Base64 such as encryptString produces. Malformed text makes
            // Base64.decode throw IllegalArgumentException.
            return new String(sm4Client.decryptSm4(SecurityKeyManager.getInstance().getKey(),
                    Base64.decode(source, Base64.DEFAULT)), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Sm4Cipher getInstance() {
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {
        private static final Sm4Cipher INSTANCE = new Sm4Cipher();

        public static Sm4Cipher getInstance() {
            return INSTANCE;
        }
    }
}
