package app.envelope;

/**
 * Wraps a settings message with its text.
 */
public final class Envelope {
    public String text;
}
