package app.sequence;

import java.util.Iterator;

import app.flow.SequenceSource;
import app.markers.FlowMarker;

/**
 * Lets a Sequence serve in for-each loops; each call asks the sequence again.
 */
public final class IterableSequence implements Iterable<Object>, FlowMarker {
    public final Sequence sequence;

    public IterableSequence(SequenceSource sequence) {
        this.sequence = sequence;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.sequence.iterator();
    }
}
