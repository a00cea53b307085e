// Stand-in for mPaaS's service context (mPaaS is served by no registry): the framework's services by interface name.
package com.alipay.mobile.framework;

import com.alipay.mobile.framework.service.common.GenericMemCacheService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

import java.util.HashMap;
import java.util.Map;

public class MicroApplicationContext {
    private final Map<String, Object> services = new HashMap<String, Object>();

    MicroApplicationContext() {
        services.put(GenericMemCacheService.class.getName(), new GenericMemCacheService());
        services.put(TaskScheduleService.class.getName(), new TaskScheduleService());
    }

    public Object findServiceByInterface(String name) {
        return services.get(name);
    }
}
