// Stand-in for the Aliyun SLS Android producer SDK's client (served by no registry): each log is kept as one JSON line in files/sls/<project>/<logstore>.log, and the callback hears the result.
package com.aliyun.sls.android.producer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Writes each non-null log straight away as one JSON line of topic, "__tag__:"-prefixed tags and
 * contents, then calls the callback before returning; the real SDK instead queues logs and sends
 * them to the endpoint in batches, reporting later.
 */
public class LogProducerClient {
    private final LogProducerConfig config;
    private final LogProducerCallback callback;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        if (config == null) {
            throw new LogProducerException("config is null");
        }
        this.config = config;
        this.callback = callback;
    }

    public synchronized LogProducerResult addLog(Log log) {
        if (log == null) {
            return LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID;
        }
        LogProducerResult result;
        int bytes = 0;
        try {
            JSONObject line = new JSONObject();
            line.put("__topic__", config.topic == null ? "" : config.topic);
            for (Map.Entry<String, String> tag : config.tags.entrySet()) {
                line.put("__tag__:" + tag.getKey(), tag.getValue());
            }
            for (Map.Entry<String, String> entry : log.getContent().entrySet()) {
                line.put(entry.getKey(), entry.getValue());
            }
            File dir = new File(config.dir, config.project);
            dir.mkdirs();
            byte[] data = (line + "\n").getBytes(StandardCharsets.UTF_8);
            try (FileOutputStream out = new FileOutputStream(new File(dir, config.logstore + ".log"), true)) {
                out.write(data);
            }
            bytes = data.length;
            result = LogProducerResult.LOG_PRODUCER_OK;
        } catch (IOException | org.json.JSONException e) {
            result = LogProducerResult.LOG_PRODUCER_WRITE_ERROR;
        }
        if (callback != null) {
            callback.onCall(result.ordinal(), "", result.isLogProducerResultOk() ? "" : "write failed", bytes, bytes);
        }
        return result;
    }
}
