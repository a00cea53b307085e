package app.reflect;

/**
 * Declared and reflective element that exposes a signature and an accepts test.
 */
public interface AnnotatedCallable<T> extends DeclaredElement, ReflectElement {
    String getSignature();

    boolean accepts(Object obj);
}
