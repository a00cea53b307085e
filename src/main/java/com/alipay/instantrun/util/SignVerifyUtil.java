/*
 * Helpers for patch files that may end in a signed trailer laid out as patch content, an extra
 * message, a four-character decimal length of that message, and the literal "Extended".
 * isExtendedPatch detects the marker, getExtraMessageLength and getExtraMessage read the trailer
 * backwards from the end, getMessageMap parses the message into key/value pairs from which
 * getPatchMd5Sign takes the signature, and reductionPatch writes only the patch content to a file.
 * verifyMd5Sign checks that signature over an MD5 string with an RSA public key, and
 * checkIfSignVerify reads a preference that turns checking on unless it is set to something other
 * than "1".
 */
package com.alipay.instantrun.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.instantrun.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SignVerifyUtil {
    public static final String TAG = "IR.SignVerifyUtil";
    public static String MESSAGE_EMPTY = "messageEmpty";
    public static String SIGN_EMPTY = "signEmpty";
    public static String PURE = "pure";
    public static String DOWNLOAD = "download";
    public static String REDUCTION_FAIL = "reductionFail";
    /**
     * Trailer marker; its length (8) is part of every offset computed from the end of the patch
     * bytes.
     */
    public static String EXTENDED = "Extended";
    //md5 value
    public static final String MD5 = "md5";
    //sign value
    public static final String SIGN = "sign";
    //check sign switch
    public static final String HOTPATCH_CHECK_SIGN = "hotpatch_check_sign";

    public static final String PATCH_FILE = "patchFile";
    //origin md5 value
    public static final String ORIGIN_PATCH = "origin";
    //signature info
    protected static final String PATCH_MD5_SIGN = "PatchMd5Sign";
    //signature file suffix
    public static final String MD5_SIGN = "-md5Sign";
    //invalid
    public static final String INVALID = "invalid";
    //some problem
    public static final String PROBLEM = "problem";
    //when copy purePatch have problem
    public static final String COPY_PUREPATCH_FAIL = "CopyPurePatchFail";
    //when copy downloadPatch have problem
    public static final String COPY_DOWNLOADPATCH_FAIL = "CopyDownloadPatchFail";
    //when delete silent patch have problem
    public static final String DELETE_DOWNLOADPATCH_FAIL = "DeleteDownloadPatchFail";
    //when delete silent patch have problem
    public static final String DELETE_PUREPATCH_FAIL = "DeletePurePatchFail";

    public static final String IO_EXCEPTION_IN_CAV = "IOExceptionInCopyAndVerifySign";
    //when irVerify sign
    public static final String WRITE_IR_VERIGY_SIGN_FAIL_LOG = "InstantRunVerifySignFail";
    /**
     * Width in bytes of the decimal length field that sits just before the "Extended" marker.
     */
    public static int intOfMessageLength = 4;


    public static void byteToFile(byte[] bytes, File file) throws FileNotFoundException {
        // Empty or null input only logs; no file is created, which reductionPatch detects through
        // target.exists().
        if (bytes == null || bytes.length == 0 || file == null) {
            Log.i("IR.SignVerifyUtil", "bytes to file with empty bytes[] or file"
                    + "," + "file" + file
                    + "bytes" + Arrays.toString(bytes));
            return;
        }
        // Constructing the stream can throw FileNotFoundException, which escapes as declared;
        // write failures become RuntimeException.
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } catch (Throwable t) {
            throw new RuntimeException("byteToFile have problem", t);
        } finally {
            try {
                out.close();
            } catch (Throwable e) {

            }
        }
    }

    public static boolean checkIfSignVerify(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(context);
        // An unset preference defaults to "1", so verification is enabled unless explicitly turned
        // off.
        String hotPatchCheckSign = share.getString(HOTPATCH_CHECK_SIGN, "1");
        if ("1".equals(hotPatchCheckSign)) {
            Log.i(TAG, HOTPATCH_CHECK_SIGN + ":" + hotPatchCheckSign);
            return true;
        }
        Log.i(TAG, "hotPatch_check_sign" + ":" + hotPatchCheckSign);
        return false;
    }

    public static byte[] fileToBytes(File file) {
        if(file == null || !file.exists()){
            return null;
        }
        Log.i(TAG, "fileToBytes" + file.getName());
        byte[] buffer = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from file.length(), so the whole file is expected to fit in one
            // array.
            buffer = new byte[(int) file.length()];
            in.read(buffer);
        } catch (Throwable t) {
            Log.i(TAG, "get File to bytes IO have problem,"
                    + "error is " + t);
            return null;
        } finally {
            try {
                in.close();
            } catch (Throwable e) {

            }
        }
        return buffer;
    }

    /**
     * get extraMessage
     */
    public static String getExtraMessage(byte[] bytes, int length) {

        String message = null;
        // Requires at least one byte of patch content ahead of the message, length field and
        // marker; otherwise null.
        if (bytes == null || bytes.length <= length + intOfMessageLength + EXTENDED.length()) {
            return message;
        }
        Log.i(TAG, "getExtraMessage");
        byte[] buffer = new byte[length];
        try {
            // Message ends just before the length field, e.g. 100 bytes with length 20 copies
            // bytes 68 to 87 (100 - 4 - 8 - 20 = 68).
            System.arraycopy(bytes, bytes.length - intOfMessageLength - EXTENDED.length() - length, buffer, 0, length);
            // Decoded with the platform default charset.
            message = new String(buffer);
        } catch (Throwable t) {
            return message;
        }
        return message;
    }

    /**
     * get extra message length
     */
    public static int getExtraMessageLength(byte[] bytes) {
        int len = 0;
        // Needs at least the length field plus marker, 12 bytes; shorter input gives 0.
        if (bytes == null || bytes.length < intOfMessageLength + EXTENDED.length()) {
            return len;
        }
        Log.i(TAG, "getExtraMessageLength");
        try {
            byte[] buffer = new byte[4];
            for (int i = 0; i < intOfMessageLength; i++) {
                // Takes the 4 bytes immediately before the marker, e.g. in a 100-byte array,
                // indices 88 to 91.
                buffer[i] = bytes[bytes.length - intOfMessageLength - EXTENDED.length() + i];
            }
            String s = new String(buffer);
            // Parsed as decimal text, e.g. "0020" gives 20; non-numeric text is caught and yields
            // 0.
            len = Integer.parseInt(s);
        } catch (Throwable t) {
            Log.i(TAG, "getExtraMessageLength have problem :" + t);
            return len;
        }
        return len;
    }

    /**
     * after reduction is a map which message have
     */
    public static Map<String, String> getMessageMap(String message) {
        Log.i(TAG, "getMessageMap" + message);
        Map<String, String> resultMap = new HashMap<String, String>();
        if (TextUtils.isEmpty(message)) {
            Log.i(TAG, "message map String is empty" + message);
            return null;
        }
        if (!message.startsWith(EXTENDED)) {
            Log.i(TAG, "message not start with extended" + message);
            return null;
        }
        // Drops the marker plus one following character and the last character, e.g.
        // "Extended{a:1,b:2}" leaves "a:1,b:2".
        message = message.substring(EXTENDED.length() + 1, message.length() - 1);
        String[] key_values = message.split(",");
        for (String str : key_values) {
            String[] tempArr = str.split(":");
            // Any pair that does not split into exactly two parts, or has an empty key, rejects
            // the whole message with null.
            if (tempArr.length != 2 || TextUtils.isEmpty(tempArr[0])) {
                return null;
            }
            // A repeated key keeps its last value.
            resultMap.put(tempArr[0], tempArr[1]);
        }
        return resultMap;
    }

    /**
     * ge Patch Md5 Sign
     */
    public static String getPatchMd5Sign(Map<String, String> map) {
        String result = null;
        if (map == null || map.size() == 0) {
            return result;
        }
        result = map.get(PATCH_MD5_SIGN);
        return result;
    }

    /**
     * check the patch is Extended
     */
    public static boolean isExtendedPatch(byte[] patchBytes) {
        // Input must be longer than the marker itself, so a bare "Extended" is not treated as a
        // patch.
        if (patchBytes == null || patchBytes.length <= EXTENDED.length()) {
            return false;
        }
        try {
            byte[] buffer = new byte[EXTENDED.length()];
            System.arraycopy(patchBytes, patchBytes.length - EXTENDED.length(), buffer, 0, EXTENDED.length());
            String value = new String(buffer);
            if (value.equals(EXTENDED)) {
                Log.i(TAG, "is signed patch");
                return true;
            } else {
                Log.e(TAG, "not is signed patch");
            }
        } catch (Throwable t) {
            Log.e(TAG, "check isExtendedPatch have problem" + t);
        }
        return false;
    }

    /**
     * reduction patch with extra message data
     */
    public static boolean reductionPatch(byte[] patchBytes, int extraMessageLength, File target) {
        boolean result = false;
        if (patchBytes == null || patchBytes.length == 0 || extraMessageLength <= 0
                || target == null) {
            return result;
        }
        try {
            Log.i(TAG, "StartReductionPatch" + System.currentTimeMillis());
            // Strips message, length field and marker, e.g. 100 bytes with message length 20 keeps
            // 68; a negative result throws inside the try and returns false.
            int realLen = patchBytes.length - extraMessageLength - intOfMessageLength - EXTENDED.length();
            byte[] buffer = new byte[realLen];
            System.arraycopy(patchBytes, 0, buffer, 0, realLen);
            byteToFile(buffer, target);
            // Guards the case where byteToFile returned without writing, such as when realLen is
            // 0.
            if (!target.exists()) {
                Log.i(TAG, "targetFile not make" + target.getName());
                return result;
            }
            Log.i(TAG, "reductionPatch finish" + System.currentTimeMillis());
            result = true;
        } catch (Throwable t) {
            Log.i(TAG, "reductionPatch have problem:" + t);
        }
        return result;
    }

    /**
     * check a patch md5  string  match sign string
     */
    public static boolean verifyMd5Sign(String md5String, String signString, PublicKey publicKey) {
        if (TextUtils.isEmpty(md5String)) {
            return false;
        }
        boolean result = false;
        try {
            // The signature is SHA-256 with RSA over the MD5 text, not over the patch bytes
            // themselves.
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(publicKey);
            // The MD5 string is encoded with the platform default charset, which must match the
            // encoding used when signing.
            signature.update(md5String.getBytes(Charset.defaultCharset()));
            // signString is Base64; a null key, bad Base64 or malformed signature is caught below
            // and reported as failure.
            boolean verify = signature.verify(Base64.decode(signString, Base64.DEFAULT));
            if (verify) {
                Log.i(TAG, "verifyMd5Sign pass");
                result = true;
            } else {
                Log.i(TAG, "verifyMd5Sign not pass");
            }
        } catch (Throwable t) {
            Log.i(TAG, "verifyMd5Sign have problem,error is " + t);
        }
        return result;
    }
}
