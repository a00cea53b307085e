// Stand-in for mPaaS upgrade's annotation naming an interface's implementation (mPaaS is served by no registry).
package proxyimpl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProxyImpl {
    String value();
}
