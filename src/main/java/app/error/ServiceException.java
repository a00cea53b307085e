/*
 * Checked exception that carries a numeric code and a message, built either by wrapping another
 * exception or from an explicit code and message.
 */
package app.error;

public final class ServiceException extends Exception {

    public final int code;

    public final String message;

    public Throwable cause = null;

    public ServiceException(Exception exception) {
        super(exception);
        // A wrapped exception always gets code 108 and reuses its own message, which may be null.
        code = 108;
        message = exception.getMessage();
        cause = exception;
    }

    /**
     * No cause is recorded here, so the cause field stays null.
     */
    public ServiceException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public ServiceException(int code, String message, Exception exception) {
        super(message, exception);
        this.code = code;
        this.message = message;
        cause = exception;
    }

    public String toString() {
        return super.toString();
    }


}
