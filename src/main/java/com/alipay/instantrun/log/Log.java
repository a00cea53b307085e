/*
 * Static logging facade that hands each call first to an optional pluggable Logger and falls back
 * to an Android-backed logger when no target is installed or the target returns -1. setLogger
 * installs the target and passes its LOG_LEVEL on to the fallback, while setLogLevel updates both.
 * The fallback looks up android.util.Log by name at run time, and its overrides return -1 if that
 * lookup failed.
 */
package com.alipay.instantrun.log;

import com.alipay.instantrun.utils.EnhancedInstantRunUtils;

public final class Log {

    public static final String TAG = "IR.Log";

	/**
	 * Created in the static block before any logging method can run, so the fallback is never
	 * null.
	 */
	private static AndroidLogger sAndroidLogger;
	/**
	 * Stays null until setLogger receives a non-null logger; a null argument is ignored, so once
	 * set the target cannot be cleared through this class.
	 */
	private static Logger sTargetLogger;
	static {
		sAndroidLogger = AndroidLogger.getInstance();
	}

    private Log() {
    }

    /**
     * Keeps the fallback's level in step with the new target, so messages the fallback prints use
     * the same threshold.
     */
    public static void setLogger(Logger logger) {
	    if (logger != null) {
		    sTargetLogger = logger;
		    sAndroidLogger.setLogLevel(sTargetLogger.LOG_LEVEL);
	    }
    }

    /**
     * The target, if present, is updated first; the fallback is always updated, even when no
     * target exists yet.
     */
    public static void setLogLevel(int level){
	    if (sTargetLogger != null) {
		    sTargetLogger.setLogLevel(level);
	    }
	    sAndroidLogger.setLogLevel(level);
    }

	/**
	 * Every level method follows this pattern: with no target the short-circuit skips it and the
	 * fallback logs; a target returning -1 means it declined, so the fallback logs; any other
	 * return, such as 0, counts as handled and the fallback stays silent.
	 */
	public static void v(String TAG, Throwable e) {
		if (sTargetLogger==null || -1==sTargetLogger.v(TAG,e)) {
			sAndroidLogger.v(TAG,e);
		}
	}

	public static void v(String TAG, String text, Throwable e) {
		if (sTargetLogger==null || -1==sTargetLogger.v(TAG,text, e)) {
			sAndroidLogger.v(TAG,text, e);
		}
	}

	public static void v(String TAG, String text) {
		if (sTargetLogger==null || -1==sTargetLogger.v(TAG,text)) {
			sAndroidLogger.v(TAG,text);
		}
	}

	public static void i(String TAG, Throwable e) {
		if (sTargetLogger == null || -1 == sTargetLogger.i(TAG, e)) {
			sAndroidLogger.i(TAG, e);
		}
	}

	public static void i(String TAG, String text, Throwable e) {
		if (sTargetLogger == null || -1 == sTargetLogger.i(TAG, text, e)) {
			sAndroidLogger.i(TAG, text, e);
		}
	}

	public static void i(String TAG, String text) {
		if (sTargetLogger == null || -1 == sTargetLogger.i(TAG, text)) {
			sAndroidLogger.i(TAG, text);
		}
	}

	public static void w(String TAG, Throwable e) {
		if (sTargetLogger == null || -1 == sTargetLogger.w(TAG, e)) {
			sAndroidLogger.w(TAG, e);
		}
	}

	public static void w(String TAG, String text, Throwable e) {
		if (sTargetLogger==null || -1==sTargetLogger.w(TAG,text, e)) {
			sAndroidLogger.w(TAG,text, e);
		}
	}

	public static void w(String TAG, String text) {
		if (sTargetLogger==null || -1==sTargetLogger.w(TAG,text)) {
			sAndroidLogger.w(TAG,text);
		}
	}

	public static void e(String TAG, Throwable e) {
		if (sTargetLogger==null || -1==sTargetLogger.e(TAG,e)) {
			sAndroidLogger.e(TAG,e);
		}
	}

	public static void e(String TAG, String text, Throwable e) {
		if (sTargetLogger==null || -1==sTargetLogger.e(TAG,text, e)) {
			sAndroidLogger.e(TAG,text, e);
		}
	}

	public static void e(String TAG, String text) {
		if (sTargetLogger==null || -1==sTargetLogger.e(TAG,text)) {
			sAndroidLogger.e(TAG,text);
		}
	}

	public static void d(String TAG, Throwable e) {
		if (sTargetLogger==null || -1==sTargetLogger.d(TAG,e)) {
			sAndroidLogger.d(TAG,e);
		}
	}

	public static void d(String TAG, String text, Throwable e) {
		if (sTargetLogger==null || -1==sTargetLogger.d(TAG,text, e)) {
			sAndroidLogger.d(TAG,text, e);
		}
	}


    public static void d(String TAG, String text) {
        if (sTargetLogger == null || -1 == sTargetLogger.d(TAG, text)) {
            sAndroidLogger.d(TAG, text);
        }
    }

    /**
     * Same delegation rule as the level methods, applied to footprint messages that carry no tag.
     */
    public static void footprint(String text) {
        if (sTargetLogger == null || -1 == sTargetLogger.footprint(text)) {
            sAndroidLogger.footprint(text);
        }
    }

    public static class AndroidLogger extends Logger {
        /**
         * volatile is needed for the double-checked locking below, so another thread never sees a
         * partly built instance.
         */
        private static volatile AndroidLogger instance;
        public static AndroidLogger getInstance() {
            if (null==instance) {
                synchronized (AndroidLogger.class) {
                    if (null==instance) {
                        instance = new AndroidLogger();
                    }
                }
            }
            return instance;
        }

		/**
		 * Left null when the class lookup fails, in which case every override returns -1.
		 */
		Class androidLoggerClass;
		private AndroidLogger(){
			try {
				// Loading by name keeps this class free of a compile-time dependency on the
				// Android framework.
				androidLoggerClass = Class.forName("android.util.Log");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

        @Override
        public int debug(String TAG, String text) {
			if(androidLoggerClass==null){
				return -1;
			}
	        // The parameter types select the two-String overload; whatever the reflective call
	        // returns is ignored, and success is reported as 0.
	        EnhancedInstantRunUtils.invokeReflectStaticMethod("i", androidLoggerClass, new Object[]{TAG, text},new Class[]{String.class,String.class});
	        return 0;
        }

        @Override
        public int verbose(String TAG, String text) {
			if(androidLoggerClass==null){
				return -1;
			}
	        EnhancedInstantRunUtils.invokeReflectStaticMethod("v", androidLoggerClass, new Object[]{TAG, text},new Class[]{String.class,String.class});
	        return 0;
        }

        @Override
        public int info(String TAG, String text) {
	        if(androidLoggerClass==null){
		        return -1;
	        }
	        EnhancedInstantRunUtils.invokeReflectStaticMethod("i", androidLoggerClass, new Object[]{TAG, text},new Class[]{String.class,String.class});
	        return 0;
        }

        @Override
        public int warn(String TAG, String text) {
	        if(androidLoggerClass==null){
		        return -1;
	        }
	        EnhancedInstantRunUtils.invokeReflectStaticMethod("w", androidLoggerClass, new Object[]{TAG, text},new Class[]{String.class,String.class});
	        return 0;
        }

        @Override
        public int error(String TAG, String text) {
	        if(androidLoggerClass==null){
		        return -1;
	        }
	        EnhancedInstantRunUtils.invokeReflectStaticMethod("e", androidLoggerClass, new Object[]{TAG, text},new Class[]{String.class,String.class});
	        return 0;
        }
    }
}
