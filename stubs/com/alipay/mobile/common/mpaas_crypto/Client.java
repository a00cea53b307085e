// Stand-in for mPaaS's native crypto client (mPaaS is served by no registry): SM4 (ECB, PKCS7) through Bouncy Castle.
package com.alipay.mobile.common.mpaas_crypto;

import android.content.Context;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import java.util.Arrays;

public class Client {
    /** The native client's settings; SM4 needs none of them. */
    public void init(Context context, String appId, String workspaceId, String config) {
    }

    public byte[] encryptSm4(byte[] key, byte[] data) {
        return sm4(true, key, data);
    }

    public byte[] decryptSm4(byte[] key, byte[] data) {
        return sm4(false, key, data);
    }

    /** SM4 takes a 16-byte key: a shorter one is padded with zeros, a longer one cut. */
    private static byte[] sm4(boolean encrypt, byte[] key, byte[] data) {
        try {
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine());
            cipher.init(encrypt, new KeyParameter(Arrays.copyOf(key, 16)));
            byte[] out = new byte[cipher.getOutputSize(data.length)];
            int n = cipher.processBytes(data, 0, data.length, out, 0);
            n += cipher.doFinal(out, n);
            return Arrays.copyOf(out, n);
        } catch (Exception e) {
            throw new IllegalStateException("sm4 failed", e);
        }
    }
}
