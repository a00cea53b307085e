/*
 * Turns patch files into Patch objects and caches each one by the file's MD5. getPatch resolves
 * the MD5 through a file-name-to-MD5 map. It then clones a cached Patch for that MD5, or builds
 * and stores a new one through createPatch.
 */
package com.alipay.instantrun;

import android.text.TextUtils;

import com.alipay.instantrun.log.Log;
import com.alipay.instantrun.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PatchFactory {

    private static final String TAG = "IR.PatchFactory";

    private static final Map<String, Patch> sPatchMap = new ConcurrentHashMap<String, Patch>();

    // 该Map用来缓存patch文件和md5的对应关系
    public static Map<String, String> md5Map = new ConcurrentHashMap<String, String>();

    /**
     * init() runs before caching, so a Patch whose init throws IOException is never stored.
     */
    private static Patch createPatch(File patchfile, String md5) throws IOException{
        Patch patch = new Patch();
        patch.setPatchFile(patchfile);
        patch.init();

        if (TextUtils.isEmpty(md5)) {
            md5 = FileUtil.getMD5(patchfile);
        }
        if (!TextUtils.isEmpty(md5)) {
            sPatchMap.put(md5, patch);
            Log.i(TAG, "createPatch: put patch to cache map, md5:" + md5);
        }
        return patch;
    }

    // 获得md5的时候，从缓存中获得，如果缓存中没有，计算md5，计算后的结果放入到缓存中。
    public static String getMd5WithCache(File file){
        if(file == null || !file.exists()){
            return null;
        }
        // Keyed by file name alone, so any later file with that name reuses the stored MD5 without
        // rehashing.
        String md5 = md5Map.get(file.getName());
        if(TextUtils.isEmpty(md5)){
            md5 = FileUtil.getMD5(file);
            if(!TextUtils.isEmpty(md5)) {
                md5Map.put(file.getName(), md5);
            }
        }
        return md5;
    }

    /**
     * Synchronized so concurrent misses on one MD5 build only one Patch. Returns null when the
     * file is null, missing or cannot be hashed.
     */
    public static synchronized Patch getPatch(File patchFile) throws IOException {
        String md5 = getMd5WithCache(patchFile);
        if (TextUtils.isEmpty(md5)) {
            return null;
        }

        Patch patch = sPatchMap.get(md5);
        if (patch != null) {
            Log.i(TAG, "createPatch: hit cache, do copy, md5:" + md5);
            // A hit returns a clone bound to the requested file, so the cached instance keeps the
            // file it was built from.
            Patch patchWithNewFile = patch.clone();
            patchWithNewFile.setPatchFile(patchFile);
            return patchWithNewFile;
        } else {
            return createPatch(patchFile, md5);
        }
    }



}
