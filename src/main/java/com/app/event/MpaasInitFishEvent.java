package com.app.event;

/**
 * Posted sticky by CTApp once the mPaaS framework has started; the splash then runs device init.
 */
public final class MpaasInitFishEvent {
}
