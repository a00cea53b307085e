// Stand-in for mPaaS's RpcInvokeContext: the request headers a proxy sends with its calls.
package com.alipay.mobile.common.rpc;

import java.util.LinkedHashMap;
import java.util.Map;

public class RpcInvokeContext {

    private final Map<String, String> requestHeaders = new LinkedHashMap<>();

    public void addRequestHeader(String name, String value) {
        requestHeaders.put(name, value);
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }
}
