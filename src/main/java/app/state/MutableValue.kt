package app.state

/**
 * A value holder whose value can be set.
 */
interface MutableValue<T> {
    fun setValue(value: T)
}
