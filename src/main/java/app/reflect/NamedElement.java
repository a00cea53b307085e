/*
 * Annotated Kotlin element that also exposes a name.
 */
package app.reflect;

import kotlin.reflect.KAnnotatedElement;

public interface NamedElement extends KAnnotatedElement {
    String getName();
}
