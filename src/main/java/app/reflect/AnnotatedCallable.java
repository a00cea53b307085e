/*
 * Annotated Kotlin declaration container that exposes a signature string and an accepts test.
 */
package app.reflect;

import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KDeclarationContainer;

public interface AnnotatedCallable<T> extends KDeclarationContainer, KAnnotatedElement {
    String getSignature();

    boolean accepts(Object obj);
}
