/*
 * Concrete, empty subclass of AbstractFlowCollector that adds no behavior of its own.
 */
package app.flow;

import app.collections.AbstractFlowCollector;

public class FlowWrapper extends AbstractFlowCollector {

    public FlowWrapper() {
    }
}
