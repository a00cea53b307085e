/*
 * Runs hot-patch startup and asks the AndFix, InstantRun and DexPatch managers to clean their
 * patches when crash text matches a configurable regex. One shared instance is made by
 * createInstance, which builds a PatchManager and starts InstantRun. init must follow. In the main
 * process it first checks the newest native crash log on disk, then registers a listener for later
 * native crash uploads. Both paths pass their text to filter, which reads the pattern from shared
 * preferences once, on first use.
 */
package com.alipay.euler.andfix;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.hotpatch.ApiLevelChanged;
import com.alipay.dexpatch.DexPatchManager;
import com.alipay.euler.andfix.patch.PatchManager;
import com.alipay.instantrun.compat.AInstantRunManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.nativecrash.NativeCrashHandlerApi;
import com.alipay.mobile.quinox.startup.StartupSafeguard;
import com.alipay.mobile.quinox.utils.LogUtil;
import com.alipay.mobile.quinox.utils.StreamUtil;
import com.alipay.mobile.quinox.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.regex.Pattern;

public class AlipayAndfixManager {

	public static final String KEY_HOTPATCH_CLEAN_PATTERN="hotpatch_clean_pattern";
	
	static final String TAG = "DynamicRelease_AndFix";
	
	/**
	 * Volatile makes the double-checked locking in createInstance work, because other threads then
	 * see a fully built instance.
	 */
	private static volatile AlipayAndfixManager sInstance = null;
	
	private Context context;
	
	private PatchManager patchManager;
	
	/**
	 * A null pattern turns matching off, and filter then only logs a warning.
	 */
	private Pattern cleanPatchPattern;
	/**
	 * This is set before the preference read, so a missing value is not looked up again; after
	 * that, only setCleanPatchPattern changes the pattern.
	 */
	private boolean cleanPatternLoaded = false;
    
    private AlipayAndfixManager(Context context) {
    	LoggerFactory.getTraceLogger().debug(TAG, "AlipayAndfixManager() => new PatchManager()");
    	// The application context is kept so the long-lived singleton holds no shorter-lived
    	// context; the given context is used if it has none.
    	this.context = context.getApplicationContext();
    	if(this.context==null){
    		this.context = context;
    	}
        patchManager = new PatchManager(context, new AlipayLogger());
        
        // init InstantRun
        AInstantRunManager.createInstance(this.context);
    }
    
    /**
     * Picks the newest file in the private "crash" directory whose name starts with CrashSDK and
     * ends with jni.log. With two such files modified at 100 and 200, the 200 one is read and
     * passed to filter.
     */
    private void handleCrashOnStartup(Context ctx){
    	//first list the exist crash log
           File dir = ctx.getDir("crash", Context.MODE_PRIVATE);
           if(!dir.exists() || !dir.isDirectory()){
        	   return;
           }
           
           File[] files = dir.listFiles();
           if(files==null || files.length<=0){
        	   return;
           }
           
           File lastFile = null;
           long lastModified = 0;
           for(File f : files){
        	   if(f==null){
        		   continue;
        	   }
        	   
        	   String name = f.getName();
        	   if(name.startsWith("CrashSDK") && name.endsWith("jni.log")){
        		   long modified = f.lastModified();
        		   // The test is strictly greater than a start of 0, so a file reporting
        		   // lastModified 0 is never chosen.
        		   if(modified>lastModified){
        			   lastFile = f;
        			   lastModified = modified;
        		   }
        	   }
           }
           
           if(lastFile!=null){
        	   LoggerFactory.getTraceLogger().warn(TAG, "handleCrashOnStartup crash file:"+lastFile.getName());
        	   try{
        		   InputStream inputStream = new FileInputStream(lastFile);
        		   String log = StreamUtil.streamToString(inputStream);
        		   
        		   filter(log);// remove patches if matched
        		   
        	   }catch(FileNotFoundException e){
        		   LoggerFactory.getTraceLogger().warn(TAG, e);
        	   }
           }else{
        	   LoggerFactory.getTraceLogger().warn(TAG, "handleCrashOnStartup but no crash files");
           }
    }
    
    // Singleton
    public static AlipayAndfixManager createInstance(Context context){
    	// The first check skips the lock once the instance exists. The second stops two racing
    	// threads from both building one. Later calls ignore their context.
    	if(sInstance==null){// 1st check
    		synchronized (AlipayAndfixManager.class) {// lock
        		if(sInstance==null){// 2nd check
        			sInstance = new AlipayAndfixManager(context);
        		}
        	}
    	}
    	
    	return sInstance;
    }
    /**
     * Returns null until createInstance has run.
     */
    public static AlipayAndfixManager getInstance(){
    	return sInstance;
    }

    /**
     * Always returns false, whether or not the pattern matched.
     */
    public synchronized boolean filter(String stackTrace){
		if(!cleanPatternLoaded){
			cleanPatternLoaded = true;
	    	// MODE_MULTI_PROCESS is used so a pattern saved by another process can be read here.
	    	SharedPreferences preferences = context.getSharedPreferences("DynamicRelease", Context.MODE_MULTI_PROCESS);
	    	String patternString = preferences.getString(KEY_HOTPATCH_CLEAN_PATTERN, null);
	    	if(patternString!=null){
	    		setCleanPatchPattern(patternString);
	    	}
		}
		
		// check
		if(cleanPatchPattern!=null){
			// find() needs only a substring of the trace to match, not the whole text.
			boolean findMatch = cleanPatchPattern.matcher(stackTrace).find();
			if(findMatch){
				// find match, need remove patches
				LoggerFactory.getTraceLogger().debug(TAG, "cleanPatchPattern.filter()==true. Go to cleanPatches()");
				AlipayLogger.writeLog(true);
				patchManager.cleanPatches(false);
				//InstantRun patches
				AInstantRunManager.getInstance().cleanPatches(false);
				//DEX patches
				if(LoggerFactory.getProcessInfo().isMainProcess()){
					if(DexPatchManager.getInstance()!=null) {
						DexPatchManager.getInstance().cleanPatches(false, false);
                    }
				}
				
			}else{
				LogUtil.e(TAG, "mCleanPatchPattern.matcher(exception).find() return false");
			}
		}else{
			LogUtil.w(TAG, "mCleanPatchPattern==null");// NOTE: clean pattern is disable by default
		}
		return false;
    }
    
    public PatchManager getPatchManager(){
    	return patchManager;
    }

	/**
	 * The order matters here: the stale crash log is checked before the managers init, so a
	 * matching crash cleans patches before they are loaded again.
	 */
	public PatchManager init(String versionCode, boolean isRDCI) {
		long start = System.currentTimeMillis();
		LoggerFactory.getTraceLogger().debug(TAG, "PatchManager.init(versionName=" + versionCode + ", debuggable=" + isRDCI + ")");
		if(LoggerFactory.getProcessInfo().isMainProcess()){
			handleCrashOnStartup(context);
			
			//register upload listener
			initCrashOnStartup();
		}
		
		patchManager.init(versionCode, isRDCI);
		AInstantRunManager.getInstance().init(versionCode, isRDCI);
		
		//handle apilevel change 
    	ApiLevelChanged.processApiLevelChanged(context, patchManager);
    	
		long cost = System.currentTimeMillis()-start;
		LoggerFactory.getTraceLogger().info(TAG, "AlipayAndfixManager.init() cost "+cost+" ms.");
		return patchManager;
	}
	
	public void initCrashOnStartup(){
		Log.d(TAG, "initCrashOnStartup.setOnNativeCrashUploadListener()");
		NativeCrashHandlerApi.setOnNativeCrashUploadListener(new NativeCrashHandlerApi.OnNativeCrashUploadListener(){

			@Override
			public void onUpload(final String log) {

				//just for logging
				boolean startupCrash = StartupSafeguard.getInstance().isStartupCrash();
				// The log text is masked, so the trace line shows only whether a log was present.
				LoggerFactory.getTraceLogger().warn(TAG, "OnNativeCrashUpload(log=["+(log!=null?"****":"null")+"]), startupCrash="+startupCrash);

				AlipayAndfixManager.this.filter(log);
			}
			
		});
	}
	
    /**
     * Sets the pattern that crash stack traces are checked against; an empty value disables it.
     * @param salmonPatchPattern
     */
    public synchronized void setCleanPatchPattern(String salmonPatchPattern){
    	LoggerFactory.getTraceLogger().debug(TAG, "setCleanPatchPattern(" + salmonPatchPattern + ")");
    	// If compiling fails, the error is caught and any earlier pattern stays in place; an empty
    	// value clears the pattern.
    	if(!StringUtil.isEmpty(salmonPatchPattern)){
			 try{
				 cleanPatchPattern = Pattern.compile(salmonPatchPattern);
			 }catch(Throwable e){
				 LoggerFactory.getTraceLogger().warn(TAG,e);
			 }
     	}else{
     		cleanPatchPattern = null;
     	}
        
    }
}
