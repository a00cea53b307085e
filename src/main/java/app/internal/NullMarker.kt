package app.internal

/**
 * Stands for a null value where null itself can't be stored.
 */
object NullMarker
