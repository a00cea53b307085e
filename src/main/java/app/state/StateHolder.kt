/*
 * Stores a value, keeping null as a marker, and counts updates in a version field whose odd values
 * mean an update is in progress.
 */
package app.state

import app.internal.NullMarker

class StateHolder<T>(value: Any?): MutableValue<T> {

    @Volatile
    private var _state: Any? = value

    @JvmField
    var version = 0

    override fun setValue(value: T) {
        val newState: Any? = value ?: NullMarker
        var currentVersion = 0
        synchronized(this) {
            if (_state == newState) {
                return
            }
            _state = newState
            currentVersion = version
            // An odd version means another update is already in progress
            if (currentVersion and 1 != 0) {
                // Adding 2 keeps the version odd while telling the running setter the value
                // changed again.
                version = currentVersion + 2
                return
            }
            currentVersion++
            version = currentVersion
        }

        while (true) {
            synchronized(this) {
                val localVersion = version
                // An unchanged version means no set overlapped, so adding 1 makes it even; e.g. A
                // makes it 1, B raises it to 3, A sees 3, retries and sets 4.
                if (localVersion == currentVersion) {
                    version = currentVersion + 1
                    return
                }
                currentVersion = localVersion
            }
        }
    }
}
