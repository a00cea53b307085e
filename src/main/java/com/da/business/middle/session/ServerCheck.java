package com.da.business.middle.session;

/**
 * Base of the checks that ask the middle-end server about this device (activation, open).
 */
public abstract class ServerCheck {
}
