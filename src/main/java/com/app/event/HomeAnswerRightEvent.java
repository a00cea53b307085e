package com.app.event;

/**
 * Posted when a question is answered right; the picture pages put its photo first.
 */
public final class HomeAnswerRightEvent {
    private final String img;

    public HomeAnswerRightEvent(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }
}
