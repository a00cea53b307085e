package app.reflect;

/**
 * Reflection element that also reports its name.
 */
public interface NamedElement extends ReflectElement {
    String getName();
}
