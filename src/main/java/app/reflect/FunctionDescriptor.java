package app.reflect;

/**
 * Function flags. isSuspend is redeclared from a supertype.
 */
public interface FunctionDescriptor<R> extends ElementBase<R>, d5.a_2<R> {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
