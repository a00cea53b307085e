/*
 * Sends module batches to a Server and hands each module its part of the reply. The core
 * synchronous post builds the request through the server and executes it on a shared OkHttpClient.
 * It parses the body as JSON, accepts it only when errno is 0, and returns either the whole reply
 * or the object under the server's modules key. postAsync runs that post through
 * TaskRunner.execute, then delivers onResponse to every module through TaskRunner.post. The
 * list-based variants log and return null on bad input, while the single-module synchronous
 * variant throws.
 */
package com.da.business.middle.net;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.da.business.middle.executor.ExecutorProvider;
import com.da.business.middle.executor.TaskRunner;
import com.da.business.middle.log.Logger2;
import com.da.business.middle.util.ArrayUtil;
import com.da.business.middle.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class RequestSender {

    public static OkHttpClient httpClient;

    /**
     * Created once with double-checked locking. The dispatcher's executor only runs enqueued
     * calls; the execute calls in this class run on the calling thread.
     */
    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (RequestSender.class) {
                if (httpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.dispatcher(new Dispatcher(ExecutorProvider.getExecutor()));
                    httpClient = builder.build();
                }
            }
        }
        return httpClient;
    }

    @SuppressWarnings("WeakerAccess")
    public static void postAsync(final Object tag, final Server server, final Module module) {
        // A null module is only logged: nothing is sent and no callback fires.
        if (module != null) {
            final List<Module> list = new ArrayList<>(1);
            list.add(module);
            postAsync(tag, server, list);
        } else {
            Logger2.error("TalkWithServer2", new Object[]{"shit, module is null"});
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static void postAsync(final Object tag, final Server server, final List<Module> moduleList) {
        postAsync(tag, server, moduleList, false);
    }

    public static void postAsync(final Object tag, final Server server, final List<Module> moduleList, final boolean needWholeResponse) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // This resolves to the overload taking the list before the flag, so with
                // needWholeResponse the full reply comes back, and otherwise only the modules
                // object.
                final JSONObject response = RequestSender.post(tag, server, moduleList, needWholeResponse);
                // When the list is null, post has already logged and returned null, and this check
                // skips the callbacks.
                if (moduleList != null) {
                    TaskRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            for (Module module : moduleList) {
                                JSONObject data;
                                // For a modules object {a: {...}}, module a gets its object and
                                // module b gets null, yet both see success true; with
                                // needWholeResponse every module gets the same whole reply.
                                if (needWholeResponse) {
                                    data = response;
                                } else {
                                    data = response != null ? response.optJSONObject(module.getModuleName()) : null;
                                }
                                // Success only means a reply with errno 0 arrived; network errors,
                                // bad JSON and a non-zero errno all give false and null.
                                module.onResponse(response != null, data);
                            }
                        }
                    });

                }

            }
        });
    }

    @SuppressWarnings("WeakerAccess")
    public static void postAsync(Server server, Module module) {
        postAsync(null, server, module);
    }



    @SuppressWarnings({"WeakerAccess", "unused"})
    public static JSONObject post(final Object tag, final Server server, final Module module) {
        return post(tag, server, false, module);
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public static JSONObject post(final Object tag, final Server server, boolean needWholeResponse, final Module module) {
        // Unlike the list variants, bad input here throws IllegalArgumentException instead of
        // returning null.
        if (module == null) {
            throw new IllegalArgumentException("module is null.");
        } else if (server == null || !server.hasUrl()) {
            throw new IllegalArgumentException("server is null or invalid.");
        }
        // Goes to the overload taking the flag before the list, where the flag has a different
        // meaning.
        return post(tag, server, needWholeResponse, ArrayUtil.asList(new Module[]{module}));
    }

    public static JSONObject post(final Object tag, final Server server, boolean needWholeResponse, final List<Module> moduleList) {
        // Here the reply is always the modules object. The flag only decides whether each module's
        // onResponse is called synchronously on this thread with its own slice.
        final JSONObject response = post(tag,server, moduleList);
        if(needWholeResponse && moduleList!=null){
            for (Module module : moduleList) {
                JSONObject data = response != null ? response.optJSONObject(module.getModuleName()) : null;
                module.onResponse(response != null, data);
            }
        }
        return response;
    }

    public static JSONObject post(final Object tag, final Server server, final List<Module> moduleList) {
        return post(tag, server, moduleList, false);
    }

    @SuppressLint("DefaultLocale")
    public static JSONObject post(final Object tag,
                                  final Server server, final List<Module> moduleList, boolean needWholeResponse) {
        // 检查参数
        if (CollectionUtil.isEmpty(moduleList)) {
            // Null and empty lists both end here, before any request is built.
            Logger2.error("TalkWithServer2", "shit, module list is empty");
            return null;
        } else if (server == null || !server.hasUrl()) {
            Logger2.error("TalkWithServer2", "shit, server param not valid.");
            return null;
        }

        Request request = server.buildRequest(tag, moduleList);
        if (request == null) {
            Logger2.error("TalkWithServer2", "shit, build request failed.");
            return null;
        }

        try {
            // 执行请求
            Response response = getHttpClient().newCall(request).execute();
            // 成功执行的情况要根据 errno 字段判断执行状况
            String bodyData = response.body().string();
            // A non-2xx status or an empty body counts as a network failure.
            if (response.isSuccessful() && !TextUtils.isEmpty(bodyData)) {
                try {
                    JSONObject jsonObject = new JSONObject(bodyData);
                    // 判断是否执行成功
                    boolean isSuccess = jsonObject.optInt("errno", -1) == 0;
                    Logger2.debug("TalkWithServer2", new Object[]{String.format("success to get result from %s, errno=%d, msg=%s",
                            server.getServerName(),
                            jsonObject.optInt("errno", -1),
                            jsonObject.optString("msg"))});

                    if (isSuccess) {
                        if (needWholeResponse) {
                            return jsonObject;
                        } else {
                            // Null when the key is missing or its value is not a JSON object,
                            // which the async callbacks then treat as a failed request.
                            return jsonObject.optJSONObject(server.getModulesKey());
                        }
                    } else {
                        return null;
                    }
                } catch (Throwable throwable) {
                    // A body that is not valid JSON falls through to the final null return.
                    Logger2.error("TalkWithServer2", "shit, convert response body to JsonObject failed after get response ");
                }
            } else {
                Logger2.error("TalkWithServer2", String.format("shit, failed to get result from %s, because of net", server.getServerName()));
                return null;
            }
        } catch (Throwable exception) {
            // I/O errors, timeouts and exceptions while reading the body end here and also return
            // null.
            Logger2.error("TalkWithServer2", String.format("shit, failed to get result from %s, because of local http exception", server.getServerName()), exception);
        }
        return null;
    }

}
