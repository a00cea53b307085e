package app.intercept;

/**
 * The default interceptor in Defaults.DEFAULTS.
 */
public class Interceptor2 {
}
