/*
 * Holds three Method handles, one for each optional TLS socket setting, all fixed at construction
 * since the fields are final.
 */
package app.ssl;

import java.lang.reflect.Method;

public final class OptionalMethods {
    public final Method setUseSessionTickets;
    public final Method setHostname;
    public final Method setAlpnProtocols;

    public OptionalMethods(
            Method setUseSessionTickets, Method setHostname, Method setAlpnProtocols) {
        this.setUseSessionTickets = setUseSessionTickets;
        this.setHostname = setHostname;
        this.setAlpnProtocols = setAlpnProtocols;
    }
}
