/*
 * Holds the process-wide server instances and the report URL prefix, both built from the domains
 * passed to init; until init runs, the server fields are null, which RequestSender treats as an
 * invalid server.
 */
package com.da.business.middle.config;

import com.da.business.middle.net.Server;

import java.util.Locale;

public class ServerHolder {

    public static Server channelServer;
    public static Server deviceInfoServer;
    public static String reportUrlFormat = "";

    public static void init(String serverDomain, String reportUrlDomain) {
        // 构建域名
        String templateUrl = String.format(Locale.CHINA, "https://%s/adp/device/index?token=%s",
                serverDomain, "%s");
        // 初始化
        channelServer = new ServerConfig.ChannelServer(templateUrl);
        // Both servers share one template. The domain is substituted, and the token value is left
        // as a literal %s, which ModuleServer.buildRequest later fills with the request signature.
        deviceInfoServer = new ServerConfig.DeviceInfoServer(templateUrl);
        // Yields the http scheme, the report domain and a trailing question mark, ready for a
        // query string; Locale.CHINA has no effect on plain %s substitution.
        reportUrlFormat = String.format(Locale.CHINA, "http://%s?", reportUrlDomain);
    }
}
