package com.app.event;

/**
 * Posted when the server would not take an answer and the user's info has been fetched again; the
 * quiz pages reload their questions.
 */
public final class AnswerErrorPageEvent {
}
