/*
 * Keeps two persistent lists in the dex-patch SharedPreferences: absolute paths of patch files to
 * delete, and names of processes to kill. Each list is stored under its own key as one string,
 * with entries joined by the "<split>" marker. The record methods read the stored list, merge new
 * entries into a HashSet to drop duplicates, and write the joined string back. The read methods
 * split it and skip empty pieces, and the clear methods remove the key. One shared instance also
 * holds a lazily created SecurityChecker.
 */
package com.alipay.dexpatch.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.alipay.dexpatch.patch.SecurityChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 补丁文件处理接口
 */
public class ToolsUtil {

    /** 补丁处理进程需要加锁 */
    public static final Object PATCH_PROCESS_LOCK = new Object();

    /** 需要被删除的补丁文件列表 */
    private static final String PATCH_TO_REMOVE = "patch_to_remove";

    /** 需要杀掉的进程列表 */
    private static final String PURE_P_TO_KILL = "pure_p_to_kill";

    /** the seprator of different record infos */
    private static final String S = "<split>";

    /** 单例 */
    private static ToolsUtil instance = null;

    /** 安全校验工具 */
    private SecurityChecker securityChecker;

    /**
     * Lazily creates the shared instance; the class lock makes concurrent first calls receive the
     * same object.
     */
    public static synchronized ToolsUtil getInstance() {
        if (instance == null) {
            instance = new ToolsUtil();
        }
        return instance;
    }

    /**
     * 删除补丁文件
     * @param context Context
     */
    public void cleanPatchFilesToDelete(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = DPFileUtil.getDPSharedPreferences(context);
        Editor editor = prefs.edit();
        // Removing the key drops the whole list; commit writes synchronously, so the removal is
        // stored by the time this returns.
        editor.remove(PATCH_TO_REMOVE);
        editor.commit();
    }

    /**
     * 清除所有需要被杀掉的进程列表
     * @param context Context
     */
    public void clearPureProcessesToKill(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = DPFileUtil.getDPSharedPreferences(context);
        Editor editor = prefs.edit();
        editor.remove(PURE_P_TO_KILL);
        // apply updates the in-memory preferences at once but writes to disk asynchronously,
        // unlike the commit used by the other writers.
        editor.apply();
    }

    /**
     * 获得需要被删除的补丁文件列表
     * @param context Context
     * @return Set<String>
     */
    public Set<String> getPatchFilesToDelete(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = DPFileUtil.getDPSharedPreferences(context);
        // Null when nothing was recorded or the key was cleared, so callers must handle null as
        // well as an empty set.
        String allFiles = prefs.getString(PATCH_TO_REMOVE, null);
        if (allFiles == null) {
            return null;
        }

        Set<String> allFilesSet = new HashSet<String>();
        // E.g. "/a.dex<split>/b.dex" → {"/a.dex", "/b.dex"}; an empty stored string leaves only
        // empty pieces, which are skipped, giving an empty set.
        String[] splitFiles = allFiles.split(S);
        for (String file : splitFiles) {
            if (!TextUtils.isEmpty(file)) {
                allFilesSet.add(file);
            }
        }
        return allFilesSet;
    }

    /**
     * 获得需要杀掉的进程列表
     *
     * @param context Context
     * @return List<String>
     */
    public List<String> getPureProcessesToKill(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = DPFileUtil.getDPSharedPreferences(context);
        // Null when no names have been recorded or the list was cleared.
        String processRecord = prefs.getString(PURE_P_TO_KILL, null);
        if (processRecord == null) {
            return null;
        }

        List<String> processList = new ArrayList<String>();
        // Pieces keep the order they have in the stored string, which reflects the HashSet order
        // used when writing.
        String[] allPro = processRecord.split(S);
        for (String pro : allPro) {
            if (!TextUtils.isEmpty(pro)) {
                processList.add(pro);
            }
        }
        return processList;
    }

    /**
     * 获取补丁安全校验工具类
     * @param context Context
     * @param waitForSign boolean
     * @return SecurityChecker
     */
    public synchronized SecurityChecker getSecurityChecker(Context context, boolean waitForSign) {
        // Built once from the first call's context and waitForSign; later arguments are ignored
        // and the same checker is returned.
        if (securityChecker == null) {
            securityChecker = new SecurityChecker(context, waitForSign);
        }
        return securityChecker;
    }

    /**
     * 记录需要删除的相关文件
     * @param context Context
     * @param file File
     */
    public void recordPatchFileToDelete(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        // Wraps the single file so both overloads share the merge-and-save path.
        Collection<File> files = new ArrayList<File>();
        files.add(file);
        recordPatchFileToDelete(context, files);
    }

    /**
     * 记录需要删除的相关文件
     * @param context Context
     * @param files Collection<File>
     */
    public void recordPatchFileToDelete(Context context, Collection<File> files) {
        if (context == null || files == null || files.isEmpty()) {
            return;
        }
        // Existing paths are loaded first, so recording adds to the stored list instead of
        // replacing it; a path recorded twice is kept once.
        Set<String> allFiles = getPatchFilesToDelete(context);
        if (allFiles == null) {
            allFiles = new HashSet<String>();
        }
        for (File f : files) {
            allFiles.add(f.getAbsolutePath());
        }

        // The marker goes only between entries, e.g. {"/a", "/b"} → "/a<split>/b"; HashSet
        // iteration means stored order can differ from insertion order.
        StringBuilder sb = new StringBuilder();
        for (String f : allFiles) {
            if (sb.length() > 0) {
                sb.append(S);
            }
            sb.append(f);
        }

        SharedPreferences prefs = DPFileUtil.getDPSharedPreferences(context);
        prefs.edit().putString(PATCH_TO_REMOVE, sb.toString()).commit();
    }

    /**
     * 记录需要杀掉的进程列表
     *
     * @param context Context
     * @param newProcessesToKill List<String>
     */
    public void recordPureProcessesToKill(Context context, List<String> newProcessesToKill) {
        if (context == null || newProcessesToKill == null || newProcessesToKill.size() <= 0) {
            return;
        }

        // Null when nothing is stored yet, in which case only the new names are saved.
        List<String> existProcess = getPureProcessesToKill(context);
        Set<String> processNameSet = new HashSet<String>();

        if (existProcess == null || existProcess.size() < 0) {
            // nothing to do
        } else {
            for (String name : existProcess) {
                processNameSet.add(name);
            }
        }

        // add new ones
        for (String name : newProcessesToKill) {
            // The set merges old and new names, so a name already recorded is stored once.
            processNameSet.add(name);
        }

        // save
        StringBuilder sb = new StringBuilder();
        // Joined the same way as the file list, with the marker only between names.
        for (String processName : processNameSet) {
            if (sb.length() > 0) {
                sb.append(S);
            }
            sb.append(processName);
        }

        SharedPreferences prefs = DPFileUtil.getDPSharedPreferences(context);
        prefs.edit().putString(PURE_P_TO_KILL, sb.toString()).commit();
    }
}
