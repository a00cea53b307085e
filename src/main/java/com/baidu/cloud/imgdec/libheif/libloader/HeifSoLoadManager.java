/*
 * Loads the HEIF native library once per process and tells registered listeners how it went. It
 * tries three sources in order: the library packaged with the app, then a copy already stored in
 * the directory from HeifSoUtils.getSoDir, then a download through SoDownloadManager run on a
 * single background thread. mLoadStatus and mCallbackList are shared between the synchronized
 * public methods and the download callback. Both are guarded by the instance monitor. A singleton
 * holds the manager until release() drops it.
 */
package com.baidu.cloud.imgdec.libheif.libloader;

import download.DownloadCallback;
import solib.HeifSoUtils;
import sodownload.SoDownloadManager;
import util.StringHelper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HeifSoLoadManager {

    public static final String TAG = "HeifSoLoadManager";

    /**
     * Shared instance handed out by getInstance; release() sets it back to null so the next
     * getInstance builds a fresh manager.
     */
    public static HeifSoLoadManager sInstance = null;
    /**
     * Single-thread executor that runs downloads; release() shuts it down and nulls it, so
     * loadLibraries recreates it when needed.
     */
    public ExecutorService mLoadServer = null;
    public LoadStatus mLoadStatus = LoadStatus.IDLE;
    /**
     * Listeners are not removed after a result, so they stay registered until release() and get
     * notified again if a failed load is retried.
     */
    public List<LoadListener> mCallbackList = new ArrayList<>();
    public Context mContext;
    public static final String HEIF_LIB_NAME = "bdcloud_heifJni";
    public static final String DOMIN = "https://bdcloud-sdk.cdn.bcebos.com";

    /**
     * Notifies every registered listener in registration order; callers hold the instance lock.
     */
    private void callbackSuccess() {
        if (this.mCallbackList != null) {
            for (int i = 0; i < this.mCallbackList.size(); i += 1) {
                this.mCallbackList.get(i).onLoadSuccess();
            }
        }
    }

    private void callbackFail(int errorCode, String msg) {
        if (this.mCallbackList != null) {
            for (int i = 0; i < this.mCallbackList.size(); i += 1) {
                this.mCallbackList.get(i).onLoadError(errorCode, msg);
            }
        }
    }

    private void clearCallback() {
        if (this.mCallbackList != null && this.mCallbackList.size() >= 1) {
            this.mCallbackList.clear();
        }
    }

    /**
     * Full download URL: the host constant, then the remote file path, then the signed query from
     * getRemoteParams, so each call carries a new timestamp.
     */
    public static String getDefaultSoDownloadUrl() {
        return DOMIN + getRemoteRtcFileDir() + getRemoteParams();
    }

    public static synchronized HeifSoLoadManager getInstance(Context context) {
        HeifSoLoadManager sLoadManager;
        synchronized (HeifSoLoadManager.class) {
            if (sInstance == null) {
                sInstance = new HeifSoLoadManager(context);
            }
            sLoadManager = sInstance;
        }
        return sLoadManager;
    }

    /**
     * Signs the request with the MD5 of the sign key, the remote path and the time in whole
     * seconds; for example 12345678 ms gives timestamp 12345 in both the hash and the query.
     */
    public static String getRemoteParams() {
        long timestamp = System.currentTimeMillis() / 1000;
        return "?md5hash=" + HeifSoUtils.md5(HeifSoUtils.getSignKey() + getRemoteRtcFileDir() + timestamp) + "&timestamp=" + timestamp;
    }

    /**
     * The path ends with a separator, the CPU type and "_heif.zip", for example
     * ".../arm64-v8a_heif.zip" when the CPU type is "arm64-v8a".
     */
    public static String getRemoteRtcFileDir() {
        StringBuilder sF = new StringBuilder();
        String dir = File.separator;
        androidx.lifecycle.b_2.y(sF, dir, "HEIF", dir, "1.1.0");
        sF.append(dir);
        sF.append(HeifSoUtils.getCpuType());
        sF.append("_heif.zip");
        return sF.toString();
    }

    /**
     * Adds a listener at most once; a null listener is ignored and a null list is recreated first.
     */
    private void registerCallback(@NonNull LoadListener listener) {
        if (listener == null) {
            return;
        } else {
            List<LoadListener> list = this.mCallbackList;
            if (list == null) {
                this.mCallbackList = new ArrayList<>();
                this.mCallbackList.add(listener);
            } else if (!list.contains(listener)) {
                this.mCallbackList.add(listener);
            }
        }
    }

    public synchronized LoadStatus getLoadStatus() {
        return this.mLoadStatus;
    }

    public synchronized boolean isLoadCompleted() {
        return this.mLoadStatus == LoadStatus.LOAD_COMPLETED;
    }

    /**
     * Overrides the CPU type only when one is given, then delegates with a freshly signed default
     * URL.
     */
    public synchronized void loadLibraries(@Nullable String cpuType, @NonNull LoadListener loadListener) {
        if (!TextUtils.isEmpty(cpuType)) {
            HeifSoUtils.cpuType = TextUtils.isEmpty(cpuType) ? "armeabi-v7a" : cpuType;
        }
        loadLibraries(getDefaultSoDownloadUrl(), cpuType, loadListener);
    }

    /**
     * Loads the HEIF so from the app, then from a local downloaded copy, and downloads it otherwise.
     *
     * @param loadListener receives the load result.
     */
    public synchronized void loadLibraries(@Nullable String downloadUrl, @Nullable String cpuType, @NonNull LoadListener loadListener) {
        if (!TextUtils.isEmpty(downloadUrl)) {
            HeifSoUtils.downloadUrl = downloadUrl;
        }
        if (!TextUtils.isEmpty(cpuType)) {
            HeifSoUtils.cpuType = TextUtils.isEmpty(cpuType) ? "armeabi-v7a" : cpuType;
        }
        // The listener is registered before the status check so that a caller arriving
        // mid-download still gets the later result.
        registerCallback(loadListener);
        LoadStatus loadStatus = this.mLoadStatus;
        // Only an idle or failed manager starts a load; LIBRARY_LOADING blocks a second concurrent
        // attempt.
        if (loadStatus == LoadStatus.IDLE || loadStatus == LoadStatus.LOAD_FAILED) {
            this.mLoadStatus = LoadStatus.LIBRARY_LOADING;
            try {
                System.loadLibrary(HEIF_LIB_NAME);
                this.mLoadStatus = LoadStatus.LOAD_COMPLETED;
                callbackSuccess();
                Log.d(TAG, "Loaded default so in aar.");
            } catch (UnsatisfiedLinkError e) {
                Log.d(TAG, "Load default so fail " + e.getMessage());
                // Local copy path is the download directory plus "lib" + name + ".so", the file
                // name System.loadLibrary would look for.
                String heifLibPath = HeifSoUtils.getSoDir(this.mContext) + File.separator + "lib" + HEIF_LIB_NAME + ".so";
                Log.d(TAG, "Heif so path is: " + heifLibPath);
                SoDownloadManager.getInstance(this.mContext).prepareSoDir(HeifSoUtils.getSoDir(this.mContext));
                try {
                    System.load(heifLibPath);
                    this.mLoadStatus = LoadStatus.LOAD_COMPLETED;
                    callbackSuccess();
                    Log.d(TAG, "Loaded downloaded local so.");
                } catch (UnsatisfiedLinkError ex) {
                    Log.d(TAG, "Load downloaded local so fail " + ex.getMessage());
                    // The executor may have been shut down by release(), so a new one is created
                    // before submitting.
                    if (this.mLoadServer == null || this.mLoadServer.isShutdown()) {
                        this.mLoadServer = Executors.newSingleThreadExecutor();
                    }
                    // The download runs off the caller's thread; the status stays LIBRARY_LOADING
                    // until mSoCallback reports back.
                    this.mLoadServer.submit(() -> setupLaterLoadInstance(downloadUrl, cpuType));
                }
            }
        } else if (loadStatus == LoadStatus.LOAD_COMPLETED) {
            Log.d(TAG, "Heif library is loading or has loaded.");
            // Only the new caller is told; earlier listeners were already notified when the load
            // finished.
            loadListener.onLoadSuccess();
        } else {
            Log.d(TAG, "Heif library is loading or has loaded.");
        }
    }

    public HeifSoLoadManager(Context context) {
        this.mLoadServer = Executors.newSingleThreadExecutor();
        this.mCallbackList = new ArrayList<>();
        // Download results arrive on another thread, so each handler locks this manager before
        // touching the status or listeners. mContext is read only when a handler runs, after the
        // constructor has set it.
        this.mSoCallback = new DownloadCallback.DownloadCallbackAdapter() {
            /**
             * 下载成功
             */
            @Override
            public void onDownloadSuccess(String zipFileUrl, String zipFilePath) {
                String path = StringHelper.concat(new StringBuilder().append(HeifSoUtils.getSoDir(mContext)), File.separator,
                        "lib" + HEIF_LIB_NAME + ".so");
                Log.d(TAG, "Heif so path is: " + path);
                synchronized (HeifSoLoadManager.this) {
                    // Listeners learn the archive finished downloading before the load is
                    // attempted.
                    callbackSoDownloadSuccess();

                    // Prepares the library directory before loading from the same path.
                    SoDownloadManager.getInstance(mContext).prepareSoDir(HeifSoUtils.getSoDir(mContext));

                    try {
                        System.load(path);
                        mLoadStatus = LoadStatus.LOAD_COMPLETED;
                        Log.d(TAG, "So loaded completed.");
                        callbackSuccess();
                    } catch (Throwable e) {
                        Log.d(TAG, "Failed call System.load to load so! Error: " + e);
                        mLoadStatus = LoadStatus.LOAD_FAILED;
                        callbackFail(-1001, e.getMessage() + " / " + zipFileUrl);
                    }
                }
            }

            /**
             * 下载失败
             *
             * @param errorCode   错误码
             * @param msg 错误信息
             */
            @Override
            public void onDownloadFail(String url, int errorCode, String msg) {
                Log.d(TAG, "Failed to download so :" + msg + " / " + url);
                synchronized (HeifSoLoadManager.this) {
                    // Setting LOAD_FAILED lets a later loadLibraries call try again.
                    mLoadStatus = LoadStatus.LOAD_FAILED;
                    callbackFail(errorCode, msg + " / " + url);
                }
            }

            /**
             * 下载进度
             *
             * @param progress 进度
             */
            @Override
            public void onDownloadProgress(float progress) {
                synchronized (HeifSoLoadManager.this) {
                    callbackProgress(progress);
                }
            }
        };
        this.mContext = context.getApplicationContext();
    }

    /**
     * Forwards download progress unchanged to each listener.
     */
    private void callbackProgress(float progress) {
        if (mCallbackList != null) {
            for (int i = 0; i < this.mCallbackList.size(); i += 1) {
                this.mCallbackList.get(i).onLoadProgress(progress);
            }
        }
    }

    private void callbackSoDownloadSuccess() {
        if (mCallbackList != null) {
            for (int i = 0; i < this.mCallbackList.size(); i += 1) {
                this.mCallbackList.get(i).onLibsDownloadCompleted();
            }
        }
    }

    private void unregisterCallback(LoadListener loadListener) {
        List<LoadListener> list = this.mCallbackList;
        if (list != null && list.size() >= 1) {
            this.mCallbackList.remove(loadListener);
        }
    }
    /**
     * Download callback created in the constructor and added to SoDownloadManager's callbacks list
     * by setupSoLaterLoad.
     */
    public DownloadCallback mSoCallback;

    /**
     * Runs on the executor thread without the instance lock. It attaches mSoCallback to the
     * download manager and starts the download.
     */
    private void setupSoLaterLoad(String downloadUrl, String cpuType) {
        Log.d(TAG, "setup so later loading feature cpu type: " + cpuType);
        SoDownloadManager.getInstance(mContext).getClass();
        HeifSoUtils.cpuType = TextUtils.isEmpty(cpuType) ? "armeabi-v7a" : cpuType;
        SoDownloadManager soDownloadManager = SoDownloadManager.getInstance(mContext);
        DownloadCallback soCallback = this.mSoCallback;
        // Register the download callback once
        if (soCallback != null) {
            ArrayList<DownloadCallback> callbacks = soDownloadManager.callbacks;
            if (callbacks == null) {
                soDownloadManager.callbacks = new ArrayList<>();
                soDownloadManager.callbacks.add(soCallback);
            } else if (!callbacks.contains(soCallback)) {
                soDownloadManager.callbacks.add(soCallback);
            }
        }
        // An empty URL falls back to HeifSoUtils.getDownloadUrl(); otherwise the caller's URL is
        // used as given.
        if (TextUtils.isEmpty(downloadUrl)) {
            SoDownloadManager.getInstance(mContext).download(HeifSoUtils.getDownloadUrl());
        } else {
            Log.d(TAG, "setup so later load url: " + downloadUrl);
            SoDownloadManager.getInstance(mContext).download(downloadUrl);
        }
    }

    /**
     * Setup so.
     */
    private void setupLaterLoadInstance(String remote, String cpuType) {
        setupSoLaterLoad(remote, cpuType);
    }

    /**
     * Resets the manager to its initial state. Listeners are dropped and the download manager's
     * callbacks list is emptied and set to null. The executor is shut down and the status goes
     * back to IDLE.
     */
    public synchronized void release() {
        clearCallback();

        SoDownloadManager load = SoDownloadManager.getInstance(mContext);
        ArrayList<DownloadCallback> callbacks = load.callbacks;
        if (callbacks != null) {
            callbacks.clear();
            load.callbacks = null;
        }
        ExecutorService executorService = this.mLoadServer;
        if (executorService != null) {
            executorService.shutdown();
            mLoadServer = null;
        }
        mLoadStatus = LoadStatus.IDLE;
        // Clearing the singleton means the next getInstance returns a new manager, while this one
        // stays usable by anyone still holding it.
        sInstance = null;
    }

    /**
     * Callbacks for one load attempt: success or error code with message, download progress, and a
     * notice once the archive has been downloaded.
     */
    public interface LoadListener {
        void onLoadSuccess();

        void onLoadError(int i, String str);

        void onLoadProgress(float f);

        void onLibsDownloadCompleted();
    }

    /**
     * Load states in order. mValue is the numeric code for each state, from 0 for IDLE to 3 for
     * LOAD_COMPLETED.
     */
    public enum LoadStatus {
        IDLE(0),
        LIBRARY_LOADING(1),
        LOAD_FAILED(2),
        LOAD_COMPLETED(3);

        public final int mValue;

        LoadStatus(int value) {
            this.mValue = value;
        }
    }
}
