/*
 * Checks the license file bundled in the app assets against this app's identity and an embedded
 * RSA public key, and returns an integer result code. licenceValid takes the product name for the
 * index, narrows it with resolveLicenseName, and builds a string from the package name, the
 * signing certificate's SHA-1 fingerprint, the license name, expiry, assigned name and trial flag.
 * That string is hashed to hex MD5 and compared with the license ".Key" value after RSA
 * decryption. Only on a match are the expiry date and trial flag checked.
 */
package com.mpaas.control.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import licence.LicenceMessages;
import licence.LicenceProducts;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import javax.crypto.Cipher;

public class LicenceUtils {
    /**
     * License is valid.
     */
    public static final int LICENSE_CHECK_VALID = 0;

    /**
     * License is in wrong file format
     */
    public static final int LICENSE_CHECK_INVALID_FILEFORMAT = 1;

    /**
     * License is overdue
     */
    public static final int LICENSE_CHECK_INVALID_OVERDUE = 2;

    /**
     * License version is invalid.
     */
    public static final int LICENSE_CHECK_INVALID_VERSION = 3;

    /**
     * Verification could not be done (e.g. the context is null).
     */
    public static final int LICENSE_CHECK_INVALID_EXCEPTION = 4;

    /**
     * License is invalid.
     */
    public static final int LICENSE_CHECK_INVALID = 5;

    /**
     * ModuleId is invalid.
     */
    public static final int LICENSE_MODULE_ID_INVALID = 6;

    /**
     * 解析出核查证件的名称
     * 
     * @param propsIndex 关联的证件类型{@link LicenceProducts}
     * @param props 解析的证件内容
     * @return 核查证件的名称
     */
    public static String resolveLicenseName(int propsIndex, Properties props) {
        // The caller must ensure a non-null product name exists at this index; licenceValid checks
        // that before calling.
        String licenseName = LicenceProducts.products.get(propsIndex);
        // For example, a product "DriverLicenseFront" with a "DriverLicense.Key" property resolves
        // to "DriverLicense". If none of the three keys is present, the product name is returned
        // unchanged.
        if (licenseName.startsWith("DriverLicense")) {
            if (props.containsKey("DriverLicense.Key")) {
                licenseName = "DriverLicense";
            } else {
                if (props.containsKey("DriverLicenseFront.Key")) {
                    licenseName = "DriverLicenseFront";
                } else if (props.containsKey("DriverLicenseBack.Key")) {
                    licenseName = "DriverLicenseBack";
                }
            }
        } else if (licenseName.startsWith("DrivingLicense")) {
            if (props.containsKey("DrivingLicense.Key")) {
                licenseName = "DrivingLicense";
            } else {
                if (props.containsKey("DrivingLicenseFront.Key")) {
                    licenseName = "DrivingLicenseFront";
                } else if (props.containsKey("DrivingLicenseBack.Key")) {
                    licenseName = "DrivingLicenseBack";
                }
            }
        }
        return licenseName;
    }

    /**
     * Check if mpaas_licence.properties is valid.
     *
     * @param context context used to read the assets and the app signature
     * @return one of the LICENSE_* result codes
     */
    public static synchronized int licenceValid(Context context, int propsIndex, String assignedName){
        // Rejects an unknown index before any asset I/O takes place.
        if (TextUtils.isEmpty(LicenceProducts.products.get(propsIndex))) {
            return LICENSE_MODULE_ID_INVALID;
        }
        // Declared outside the try so the catch block can name the license in its error message.
        String licenseName = null;
        InputStream ins = null;
        try {
            if (context == null) {
                LoggerFactory.getTraceLogger().error("mpaas_license",
                                                     "verify license exception : context null");
                return LICENSE_CHECK_INVALID_EXCEPTION;
            }

            ins = context.getAssets().open("mpaas_licence.properties");
            Properties props = new Properties();
            props.load(ins);
            // An empty or unparsable-as-pairs asset yields no properties and is reported as a
            // format error.
            if (props.size() <= 0) {
                LoggerFactory.getTraceLogger().error("mpaas_license",
                                                     "verify license exception : properties null");
                return LICENSE_CHECK_INVALID_FILEFORMAT;
            }

            //解析出核查证件的名称
            licenseName = resolveLicenseName(propsIndex, props);
            if (TextUtils.isEmpty(licenseName)) {
                return LICENSE_MODULE_ID_INVALID;
            }
            // Without a ".Key" entry the method falls through to the final LICENSE_CHECK_INVALID
            // return and logs nothing.
            if (props.containsKey(licenseName + ".Key")) {
                String packageName = context.getPackageName();
                PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
                // Only the first signing certificate takes part in the check.
                byte[] cert = info.signatures[0].toByteArray();
                byte[] keyBy = MessageDigest.getInstance("SHA1").digest(cert);
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < keyBy.length; i++) {
                    // Each byte is masked to 0..255, so a byte of -1 becomes "FF" rather than a
                    // sign-extended value.
                    String s = Integer.toHexString(0xFF & keyBy[i])
                        .toUpperCase(Locale.US);
                    // Pads single-digit bytes, so 0x0A becomes "0A". The fingerprint reads like
                    // "0A:FF:..." with colons between bytes but none after the last.
                    if (s.length() == 1) {
                        sb.append("0");
                    }
                    sb.append(s);
                    if (i != keyBy.length - 1) {
                        sb.append(":");
                    }
                }
                //计算的contentToSign是用于跟licence中的sign解析出来的签名做比较
                String contentToSign = packageName + sb.toString() + licenseName
                                       + props.getProperty(licenseName+".ExpireDate")
                                       + assignedName
                                       + props.getProperty(licenseName+".Trial");
                // MD5验证
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                byte[] digest = md5.digest(contentToSign.getBytes());
                // Signum 1 keeps the digest positive, and BigInteger drops leading zero digits.
                BigInteger md5Number = new BigInteger(1, digest);
                contentToSign = md5Number.toString(16);
                // Restores those zeros so the hash always has 32 hex characters. For example, a
                // digest starting with byte 0x0F gives 31 characters, and one "0" is prepended.
                while (contentToSign.length() < 32) {
                    contentToSign = "0" + contentToSign;
                }

                // RSA验证
                byte[] keyBytes = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArnA4bnw4akxQfIjiY8zX\n" +
                        "5WM1hmvWJVxUWR/leglkDHV2IwSNFaUn71zpK18YSSS1b/O2XJOAEeBkjF+a1Mi9\n" +
                        "hpyx2UFPA5XJRbeyzI8xY0tSpeERj3oJCsk4qlC4I3nqJNkhO3rCla6iUcp0D9mh\n" +
                        "Lf1AEyUxhqVn0HHL8+m5EAKxS5KGL36GMqRNnF1q5DlzVHsQAColZIK5OlWatA7A\n" +
                        "gHWSVVthlA+aRvrgCRnXqlgKbqPowDpJc+DOaTcEhG6bM10Iz6KdxR8bcMqFbMWv\n" +
                        "wIhMAMhtlcp6kofnKXnayxkZm8Uk90mgXEzJOo6jGpxITvkkAt4sKOT2exd+i/nE\n" +
                        "kwIDAQAB", Base64.NO_WRAP);
                // Decodes the embedded key as an X.509 SubjectPublicKeyInfo structure.
                X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, publicKey);
                // Decrypting with the public key recovers the signed hash stored in ".Key". A
                // wrong key or corrupt data throws here and ends in the catch block.
                byte[] result = cipher.doFinal(
                    Base64.decode(props.getProperty(licenseName + ".Key"), Base64.NO_WRAP));
                String plain = new String(result, "utf-8");
                // Matching requires identical case: toString(16) yields lowercase hex, so the
                // signed text must be lowercase too.
                if (contentToSign.equals(plain)) {
                    // 如果通过验证判断是否过期
                    String date = props.getProperty(licenseName + ".ExpireDate");
                    // A missing ExpireDate makes parse throw, which is handled as an invalid
                    // license.
                    final DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    final Date expireDate = format.parse(date);
                    // Formatting and reparsing today truncates it to midnight so that only whole
                    // dates are compared.
                    Date currentDate = format.parse(format.format(new Date()));
                    // A license that expires today gives a difference of 0 and is still valid;
                    // only dates before today count as overdue.
                    if (((expireDate.getTime() - currentDate.getTime()) < 0)) {
                        //过期了
                        String errorMsg = context.getResources().getString(
                            LicenceMessages.overdue, licenseName);
                        LoggerFactory.getTraceLogger().error("mpaas_license", errorMsg);
                        return LICENSE_CHECK_INVALID_OVERDUE;
                    } else if ("1".equals(props.getProperty(licenseName + ".Trial"))) {
                        //试用版
                        String errorMsg = context.getResources().getString(LicenceMessages.trial, licenseName);
                        // The trial notice only logs the expiry date and does not change the
                        // result.
                        errorMsg += props.getProperty(licenseName + ".ExpireDate");
                        LoggerFactory.getTraceLogger().error("mpaas_license", errorMsg);
                    }
                    return LICENSE_CHECK_VALID;
                } else {
                    //非法版权
                    String errorMsg = context.getResources().getString(
                        LicenceMessages.illegal, licenseName);
                    // A signature mismatch logs here, then falls through to the final
                    // LICENSE_CHECK_INVALID return.
                    LoggerFactory.getTraceLogger().error("mpaas_license", errorMsg);
                }
            }
        } catch (Throwable t) {
            // Any failure, such as a missing asset, a package lookup error or a bad key or date,
            // collapses into LICENSE_CHECK_INVALID.
            LoggerFactory.getTraceLogger().error("mpaas_license",
                                                 "verify license exception : " + t.toString());
            //非法版权
            String errorMsg = context.getResources().getString(
                LicenceMessages.illegal, licenseName);
            LoggerFactory.getTraceLogger().error("mpaas_license", errorMsg);
            return LICENSE_CHECK_INVALID;
        } finally {
            // Closes the asset stream on every path, including the early returns inside the try.
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    LoggerFactory.getTraceLogger().error(
                        "mpaas_license",
                        "verify license io exception : " + e.toString());
                }
            }
        }
        return LICENSE_CHECK_INVALID;
    }

}
