// Stand-in for mPaaS quinox's binary data helper (mPaaS is served by no registry): length-prefixed UTF-8 strings.
package com.alipay.mobile.quinox.utils.bytedata;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteOrderDataUtil {
    public static String readString(InputStream in) throws IOException {
        return new DataInputStream(in).readUTF();
    }

    public static void writeString(OutputStream out, String s) throws IOException {
        new DataOutputStream(out).writeUTF(s == null ? "" : s);
    }
}
