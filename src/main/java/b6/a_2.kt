/*
 * Obtains a codec from the transmitter's exchange finder and wraps it in a c_2 exchange stored on
 * the transmitter. It then passes the request on through realChain.a. When called, the transmitter
 * must not be released and must hold no open exchange. Any failure to get the codec sets the
 * finder's d flag and surfaces as k.
 */
package b6

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/** Opens a connection to the target server and proceeds to the next interceptor. */
object a_2 : Interceptor {
  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val realChain = chain as c6.f_2
    val request = realChain.f
    val transmitter = realChain.c

    // Any method other than GET, for example POST, passes true to exchangeFinder.b.
    val doExtensiveHealthChecks = request.method() != "GET"
    synchronized(transmitter.a) {
      check(!transmitter.m) { "released" }

      check(transmitter.h == null) {
        "cannot make a new request because the previous response is still open: " + "please call response.close()"
      }
    }

    val exchangeFinder = transmitter.f!!
    val client = transmitter.n
    val connectTimeout = chain.connectTimeoutMillis()
    val readTimeout = chain.readTimeoutMillis()
    val writeTimeout = chain.writeTimeoutMillis()
    val pingIntervalMillis = client.pingIntervalMillis()
    val connectionRetryEnabled = client.retryOnConnectionFailure()

    val codec: c6.d_2
    try {
      codec = exchangeFinder.b(connectTimeout, readTimeout,
        writeTimeout, pingIntervalMillis, connectionRetryEnabled,
        doExtensiveHealthChecks).g(client, chain)
    } catch (e: k) {
      assert(!Thread.holdsLock(exchangeFinder.g))
      synchronized(exchangeFinder.g) {
        exchangeFinder.d = true
      }
      throw e
    } catch (e: IOException) {
      assert(!Thread.holdsLock(exchangeFinder.g))
      synchronized(exchangeFinder.g) {
        exchangeFinder.d = true
      }
      // Wrapping IOExceptions in k means callers see a single exception type for codec failures.
      throw k(e)
    }

    val call = transmitter.o
    val eventListener = transmitter.b
    val exchange = c_2(transmitter, call, eventListener, transmitter.f!!, codec)
    synchronized(transmitter.a) {
      transmitter.h = exchange
      transmitter.i = false
      transmitter.j = false
    }
    return realChain.a(request, transmitter, exchange)
  }
}
