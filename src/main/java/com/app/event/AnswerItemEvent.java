package com.app.event;

/**
 * Posted by the quiz pages as the player goes through the first questions; the home screen shows,
 * words or hides its new-user bubble by indexType (1 first question, 3 and 4 later hints, 11 hide).
 */
public final class AnswerItemEvent {
    private final int indexType;

    public AnswerItemEvent(int indexType) {
        this.indexType = indexType;
    }

    public int getIndexType() {
        return indexType;
    }
}
