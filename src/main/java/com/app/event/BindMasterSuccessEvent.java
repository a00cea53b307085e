package com.app.event;

/**
 * Posted (sticky) once a master is bound.
 */
public final class BindMasterSuccessEvent {
}
