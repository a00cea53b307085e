package com.alipay.instantrun.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * The public v/d/i/w/e methods drop a message below LOG_LEVEL and return -1. Otherwise they return
 * the result of the matching abstract sink. Log treats -1 as "not handled".
 */
public abstract class Logger {

	/**
	 * Package-private so Log can copy it. The default of VERBOSE lets every level through until
	 * setLogLevel is called.
	 */
	int LOG_LEVEL = VERBOSE;

	/**
	 * These values match the android.util.Log priority constants.
	 */
	public static final int VERBOSE = 2;
	public static final int DEBUG = 3;
	public static final int INFO = 4;
	public static final int WARN = 5;
	public static final int ERROR = 6;
	public static final int ASSERT = 7;

	/**
	 * Send a {@link #VERBOSE} log message.
	 * @param TAG Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param text The message you would like logged.
	 */
	public int v(String TAG, String text){
		// A message passes when its level is at least LOG_LEVEL. For example, with LOG_LEVEL WARN
		// (5), w and e pass, while v, d and i return -1.
		if (this.LOG_LEVEL <= VERBOSE) {
			return verbose(TAG, text);
		}
		return -1;
	};

	/**
	 * Send a {@link #VERBOSE} log message and log the exception.
	 * @param TAG Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param text The message you would like logged.
	 * @param tr An exception to log
	 */
	public int v(String TAG, String text, Throwable tr){
		if (this.LOG_LEVEL <= VERBOSE) {
			// Text and trace are joined with a newline. A null text prints as "null", and the
			// trace part may be empty, as getStackTraceString shows.
			return verbose(TAG, text + '\n' + getStackTraceString(tr));
		}
		return -1;
	}

	/**
	 * Send an {@link #INFO} log message.
	 * @param TAG Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param text The message you would like logged.
	 */
	public int i(String TAG, String text){
		if (this.LOG_LEVEL <= INFO) {
			return info(TAG, text);
		}
		return -1;
	};

	/**
	 * Send a {@link #INFO} log message and log the exception.
	 * @param TAG Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param text The message you would like logged.
	 * @param tr An exception to log
	 */
	public int i(String TAG, String text, Throwable tr){
		if (this.LOG_LEVEL <= INFO) {
			return info(TAG, text + '\n' + getStackTraceString(tr));
		}
		return -1;
	}




	/**
	 * Send a {@link #WARN} log message.
	 * @param TAG Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param text The message you would like logged.
	 */
	public int w(String TAG, String text){
		if (this.LOG_LEVEL <= WARN) {
			return warn(TAG, text);
		}
		return -1;
	};



	/**
	 * Send a {@link #WARN} log message.
	 * @param TAG Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param text The message you would like logged.
	 * @param tr An exception to log
	 */
	public int w(String TAG, String text, Throwable tr)  {
		if (this.LOG_LEVEL <= WARN) {
			return warn(TAG, text + '\n' + getStackTraceString(tr));
		}
		return -1;
	}

	/**
	 * Send an {@link #ERROR} log message.
	 * @param TAG Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param text The message you would like logged.
	 */
	public int e(String TAG, String text){
		if (this.LOG_LEVEL <= ERROR) {
			return error(TAG, text);
		}
		return -1;
	};

	/**
	 * Send a {@link #ERROR} log message and log the exception.
	 * @param TAG Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param text The message you would like logged.
	 * @param tr An exception to log
	 */
	public int e(String TAG, String text, Throwable tr){
		if (this.LOG_LEVEL <= ERROR) {
			return error(TAG, text + '\n' + getStackTraceString(tr));
		}
		return -1;
	}

	/**
	 * Send a {@link #DEBUG} log message.
	 * @param TAG Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param text The message you would like logged.
	 */
	public int d(String TAG, String text){
		if (this.LOG_LEVEL <= DEBUG) {
			return debug(TAG, text);
		}
		return -1;
	};

	/**
	 * Send a {@link #DEBUG} log message and log the exception.
	 * @param TAG Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param text The message you would like logged.
	 * @param tr An exception to log
	 */
	public int d(String TAG, String text, Throwable tr){
		if (this.LOG_LEVEL <= DEBUG) {
			return debug(TAG, text + '\n' + getStackTraceString(tr));
		}
		return -1;
	}

	public int v(String TAG, Throwable e){
		if (this.LOG_LEVEL <= VERBOSE) {
			return verbose(TAG, getStackTraceString(e));
		}
		return -1;
	}

	public int i(String TAG, Throwable e){
		if (this.LOG_LEVEL <= INFO) {
			return info(TAG, getStackTraceString(e));
		}
		return -1;
	}

	public int w(String TAG, Throwable e){
		if (this.LOG_LEVEL <= WARN) {
			return warn(TAG, getStackTraceString(e));
		}
		return -1;
	}

	public int e(String TAG, Throwable e){
		if (this.LOG_LEVEL <= ERROR) {
			return error(TAG, getStackTraceString(e));
		}
		return -1;
	}

	public int d(String TAG, Throwable e){
		if (this.LOG_LEVEL <= DEBUG) {
			return debug(TAG, getStackTraceString(e));
		}
		return -1;
	}





	/**
	 * Logged at INFO under the tag "footprint", so it is dropped when the level is set above INFO.
	 */
	public int footprint(String text) {
		return i("footprint", text);
	}

	abstract public int verbose(String TAG, String msg);

	abstract public int info(String TAG, String msg);

	abstract public int warn(String TAG, String msg);

	abstract public int error(String TAG, String msg);

	abstract public int debug(String TAG, String msg);

	/**
	 * The valid range is VERBOSE..ASSERT. Out-of-range values throw and leave the current level
	 * unchanged. With ASSERT (7), even e() is dropped, because ERROR is 6.
	 */
	public void setLogLevel(int level) {
		if (level < VERBOSE || level > ASSERT) {
			throw new RuntimeException("level should between [2 , 7]");
		}
		this.LOG_LEVEL = level;
	}

	/**
	 * Returns the full message with stacktrace as a String.
	 *
	 * @param throwable Throwable from which to use stacktrace to create the message.
	 * @return String containing message and stacktrace.
	 */
	public static String getStackTraceString(Throwable throwable) {
		// A null throwable gives an empty string instead of a trace.
		if (throwable == null) {
			return "";
		}
		Throwable __throwable = throwable;
		// If any throwable in the cause chain is an UnknownHostException, the whole trace is
		// suppressed and "" is returned.
		while (__throwable != null) {
			if (__throwable instanceof UnknownHostException) {
				return "";
			}
			__throwable = __throwable.getCause();
		}
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		throwable.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}

}
