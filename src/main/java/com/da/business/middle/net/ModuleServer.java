/*
 * Turns a batch of modules into a signed, encrypted form POST. buildRequest starts from
 * Server.buildBaseObject and lets subclasses add to it through appendExtra. It then nests each
 * module's payload under its module name in a modules object, encrypts the JSON with signKey,
 * encodes it and sends it as the form field data. The signature over that encoded text goes into
 * the %s of the base URL, so the URL, the signing strings and the payload must all be ready first.
 */
package com.da.business.middle.net;

import android.text.TextUtils;

import com.da.business.middle.log.Logger2;
import com.da.business.middle.util.Codec;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;


@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class ModuleServer extends Server {

    // Encryption key for the payload; signPrefix and signSuffix wrap the inner digest in sign.
    public final String signKey;
    public final String signPrefix;
    public final String signSuffix;

    public ModuleServer(String formatUrl, String signKey, String signPrefix, String signSuffix) {
        super(formatUrl);
        this.signKey = signKey;
        this.signPrefix = signPrefix;
        this.signSuffix = signSuffix;
    }

    // Two digest rounds: for data d, prefix p and suffix s, the result is digest(p + digest(d) +
    // s), so the outer digest depends on both wrapping strings.
    public String sign(String data, String prefix, String suffix) {
        return Codec.digest(new StringBuilder(prefix)
                .append(Codec.digest(data))
                .append(suffix).toString());
    }

    // The default hook does nothing. It runs after the device object and timestamp exist and
    // before modules are added.
    public void appendExtra(JSONObject post) {
    }

    @Override
    public boolean hasUrl() {
        // A server with a URL but any empty signing string counts as unusable, and RequestSender
        // then declines to send.
        return super.hasUrl() && !TextUtils.isEmpty(signKey)
                && !TextUtils.isEmpty(signPrefix)
                && !TextUtils.isEmpty(signSuffix);
    }

    @Override
    public Request buildRequest(Object tag, List<Module> moduleList) {
        String strData;
        // 开始处理共有参数
        JSONObject postJson = buildBaseObject();
        // buildBaseObject returns null only when it throws; a failed device lookup instead yields
        // an object without the device and t fields.
        if (postJson == null) {
            return null;
        }
        // 处理个性化参数
        try {
            appendExtra(postJson);
            // 添加模块数据
            JSONObject modulesObj = new JSONObject();
            // A module with an empty name or a null payload is logged and left out. The rest of
            // the batch is still sent, even if modules ends up empty.
            for (Module module : moduleList) {
                String moduleName = module.getModuleName();
                if (!TextUtils.isEmpty(moduleName)) {
                    JSONObject moduleObj = module.getPostData();
                    if (moduleObj != null) {
                        modulesObj.put(moduleName, moduleObj);
                    } else {
                        Logger2.error("TalkWithServer2", new Object[]{String.format("shit, module %s post null object", moduleName)});
                    }
                } else {
                    Logger2.error("TalkWithServer2", new Object[]{String.format("shit, module %s got empty moduleName", module.getClass().getSimpleName())});
                }
            }
            postJson.put("modules", modulesObj);

            // 因为这里 postJson 一定不是 null 所以这里可以使用 String
            strData = postJson.toString();
        } catch (Throwable e) {
            Logger2.debug("TalkWithServer2", "shit, construct post data failed, module list: " + moduleList.toString(), e);
            return null;
        }
        // 对数据进行加密和签名
        String encodeData = Codec.encrypt(strData, signKey);
        // The signature is computed over this encoded string, which is exactly the text sent in
        // the data field.
        String dataV2 = Codec.encode(encodeData);
        // 添加数据
        FormBody dataBody = new FormBody.Builder().add("data", dataV2).build();
        // 拼接URL
        String url = String.format(getBaseUrl(), sign(dataV2, signPrefix, signSuffix));
        Logger2.debug("TalkWithServer2", strData);
        // 构建请求
        Request.Builder requestBuilder = new Request.Builder().url(url).post(dataBody);
        // The tag is attached only when given, so callers can later look it up on the request.
        if (tag != null) {
            requestBuilder.tag(tag);
        }
        return requestBuilder.build();
    }

}
