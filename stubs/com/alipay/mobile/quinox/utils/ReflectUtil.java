// Stand-in for mPaaS quinox's reflection helper (mPaaS is served by no registry): the bundled dexaop helper has the same calls.
package com.alipay.mobile.quinox.utils;

public class ReflectUtil extends com.alipay.dexaop.utils.ReflectUtil {
}
