/*
 * Concrete, empty subclass of SequenceBuilder with no members of its own.
 */
package app.sequence;

public class SequenceHolder extends SequenceBuilder {
}
