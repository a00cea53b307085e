/*
 * Abstracts platform-dependent TLS handling: an implementation reports whether it applies here and
 * to a given socket or factory, configures a socket's hostname and protocol extensions, and
 * reports the protocol selected.
 */
package app.ssl;

import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;

public interface SslPlatform {

    boolean isSupported();

    void configureTlsExtensions(
            SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols);

    boolean supportsSocketFactory(SSLSocketFactory sslSocketFactory);

    X509TrustManager buildTrustManager(SSLSocketFactory sslSocketFactory);

    String getSelectedProtocol(SSLSocket sslSocket);

    boolean supportsSocket(SSLSocket sslSocket);
}
