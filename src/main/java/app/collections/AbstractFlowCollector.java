package app.collections;

/**
 * The base class of FlowWrapper.
 */
public abstract class AbstractFlowCollector {
}
