/*
 * Rebuilds a bundle zip by applying a patch zip to an older bundle zip, entry by entry. The old
 * zip and the patch zip are unpacked into sibling directories named after each zip without its
 * extension. The patch's entry_records.pb is parsed with Wire into a ZipFileRecord, and each
 * listed entry goes to ZipPatch with its old file, patch file and output file. Old files missing
 * from the unpacked base can first be filled from lib directories or a base zip. Only when every
 * entry succeeds is the output directory zipped, and all temporary directories are removed
 * afterwards.
 */
package com.alipay.mpaas.bundle.patch;

import com.alipay.mobile.quinox.bundle.Bundle;
import com.alipay.mobile.quinox.bundle.bytedata.ByteDataBundleOperator;
import com.alipay.mobile.quinox.log.Log;
import com.alipay.mobile.quinox.security.Md5Verifier;
import com.alipay.mobile.quinox.utils.FileUtil;
import com.alipay.mobile.quinox.utils.StreamUtil;
import com.alipay.mpaas.bundle.diff.DiffFileMap;
import com.alipay.mpaas.bundle.record.EntryType;
import com.alipay.mpaas.bundle.record.ZipEntryRecord;
import com.alipay.mpaas.bundle.record.ZipFileRecord;
import com.squareup.wire.Wire;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 合并单个Bundle：解压旧版本zip与增量包，逐条目打补丁后重新打包为zip
 */
public class BundlePatch {

    private static final String TAG = "ZipPatch";

    /**
     * Supplies both the zip handler used to unpack and repack and the per-entry patch step; both
     * patch methods depend on it.
     */
    private final ZipPatch mZipPatch;

    public static final String SUFFIX_DOT_ZIP = ".zip";
    public static final String PREFIX_MERGED = "merged";

    public BundlePatch(ZipPatch zipPatch) {
        mZipPatch = zipPatch;
    }

    /**
     *  merge old zip and pbpatch into an new zip.
     * @param newBundleZip the bundle zip used as the base of the merge
     * @param oldBundleZip the patch zip
     * @param installDir The out zip dir.
     * @return the file which merged with old bundle and pbpatch file.
     * @throws Exception
     */
    public File patch(final File newBundleZip, File oldBundleZip, File installDir, String oldVersionBundleName, String oldVersionBundleHash) throws Exception {
        // The bundle name is read from the first argument's zip, so a bundle named foo yields
        // installDir/merged_foo.zip.
        Bundle bundle = new ByteDataBundleOperator(null).createBundleFromZipFile(newBundleZip.getAbsolutePath());
        File mergedZip = new File(installDir, PREFIX_MERGED  + '_' + bundle.getName() + SUFFIX_DOT_ZIP);
        // Delegates with no base zip and no lib directories, so old entries absent from the
        // unpacked base are never filled in before patching.
        patch(null, null, newBundleZip,  mergedZip, oldBundleZip, oldVersionBundleName, oldVersionBundleHash);
        return mergedZip;
    }

    /**
	 * 将增量包与旧版本zip合并，结果保存为diffZip.
	 *
	 * @param baseZip 旧文件缺失时提取assets的基准zip
	 * @param libDirs 旧文件缺失时查找so文件的lib目录
	 * @param diffBase 旧版本zip
     * @param diffZip 合并输出的zip
	 * @param baseBundleName 增量包zip
	 * @return 全部条目合并成功时返回true
	 * @throws Exception
	 */
    public boolean patch(final File baseZip, final File[] libDirs, File diffBase,
                            File diffZip, File baseBundleName, String oldVersionBundleName, String oldVersionBundleHash) throws Exception {
        File sysDir = null;
        File tempPatchDir = null;
        File modifyDir = null;
        ZipFile baseZipFile = null;
        try {
        // Without a base zip nothing is unpacked and sysDir is only a path, so every old-file
        // lookup misses unless a lib directory or base zip supplies it.
        if (diffBase == null) {
            sysDir = new File(diffZip.getParent(), "temp_old");
        } else {
            // Only the last extension is stripped, so a base named a.b.zip is unpacked into a
            // directory a.b beside it; the patch and output directories are named the same way.
            String baseName = diffBase.getName();
            if(baseName.contains(".")) {
                baseName = baseName.substring(0, baseName.lastIndexOf("."));
            }
            sysDir = new File(diffBase.getParent(), baseName);
            mZipPatch.getZipHandler().unzip(diffBase, sysDir);
        }

        String patchName = baseBundleName.getName();
        if(patchName.contains(".")) {
            patchName = patchName.substring(0, patchName.lastIndexOf("."));
        }
        tempPatchDir = new File(baseBundleName.getParent(), patchName);

        mZipPatch.getZipHandler().unzip(baseBundleName, tempPatchDir);

        ZipFileRecord zipFileRecord = null;
        File entryRecordsFile = new File(tempPatchDir, "entry_records.pb");
        {
            // The record file must be inside the patch zip; if it is absent, the FileInputStream
            // constructor throws and the finally block still removes the unpacked directories.
            InputStream is = new FileInputStream(entryRecordsFile);
            try {
                byte[] buffer = StreamUtil.streamToBytes(is);
                Wire wire = new Wire();
                zipFileRecord = wire.parseFrom(buffer, ZipFileRecord.class);
                Log.w(TAG, baseBundleName + "'zipFileRecord => " + zipFileRecord);
            } finally {
                StreamUtil.closeSafely(is);
            }
        }

        String modifyName = diffZip.getName();
        if(modifyName.contains(".")) {
            modifyName = modifyName.substring(0, modifyName.lastIndexOf("."));
        }
        modifyDir = new File(diffZip.getParent(), modifyName);
        // Any leftover output directory is removed first, so stale files from an earlier run are
        // not packed into the result.
        if (modifyDir.exists()) {
            FileUtil.deleteFile(modifyDir);
        }
        if (!modifyDir.mkdirs()) {
            throw new IOException("Failed to mkdirs: " + modifyDir);
        }

        DiffFileMap diffFileMap = new DiffFileMap(new File(tempPatchDir, "assets/diff_file_map.ini"));

        boolean bRet = true;
        for (ZipEntryRecord entryRecord : zipFileRecord.records) {
            String name = entryRecord.name;
            // Ignore diff_file_map.ini
            if ("assets/diff_file_map.ini".equals(name)) {
                continue;
            }
            File modifyFile = new File(modifyDir, name);
            File diffFile = new File(tempPatchDir, name);
            // A null mapping means the entry keeps its own name; a mapping lets a renamed entry be
            // patched against its old file.
            String sysName = diffFileMap.getMappedEntry(name);
            if (sysName != null) {
                Log.i(TAG, "[diff map] map new entry: " + name + " to old entry: " + sysName);
            } else {
                sysName = name;
            }
            File sysFile = new File(sysDir, sysName);
            // Canonical paths make entry names such as ../x, which would land outside any of the
            // three working directories, fail with an IOException before anything is written.
            if (!isInsideDir(modifyDir, modifyFile) || !isInsideDir(tempPatchDir, diffFile)
                    || !isInsideDir(sysDir, sysFile)) {
                throw new IOException("Invalid entry name: " + name);
            }
            // 旧文件不存在时，从lib目录复制so或从基准zip提取assets
            if (!sysFile.exists()) {
                if (sysName.startsWith("lib/") && libDirs != null) {
                    // For lib/armeabi/libx.so this yields libx.so, and the first lib directory
                    // holding a file of that name is the one copied.
                    String libFileName = sysName.substring(sysName.lastIndexOf(File.separator) + 1);

                    for (File libDir : libDirs) {
                        File soFile = new File(libDir, libFileName);
                        boolean exists = soFile.exists();
                        Log.i(TAG, soFile + " exists="+exists);
                        if(exists){
                            FileUtil.copySingleFile(soFile, sysFile);
                            Log.d(TAG, "copy file :"+soFile+"=>"+ sysFile);
                            break;
                        }
                    }

                } else if (sysName.startsWith("assets/") && baseZip != null) {
                    if (baseZipFile == null) {
                        // Opened lazily on the first assets miss, reused for later misses, and
                        // closed in the finally block.
                        baseZipFile = new ZipFile(baseZip);
                    }
                    ZipEntry baseZipEntry = baseZipFile.getEntry(sysName);
                    if(baseZipEntry != null){
                        InputStream inputStream =  baseZipFile.getInputStream(baseZipEntry);
                        StreamUtil.streamToFile(inputStream, sysFile);
                        StreamUtil.closeSafely(inputStream);
                    }else{
                        Log.w(TAG, sysName+" is not exist in"+baseZip);
                    }
                }
            }

            boolean bTemp;
            String md5sum = null;
            // Only FILE entries get the md5 of their patch file; other entry types pass null.
            if (entryRecord.entryType == EntryType.FILE) {
                md5sum = Md5Verifier.genFileMd5sum(diffFile);
            }
            bTemp = mZipPatch.patch(entryRecord, sysFile, modifyFile, diffFile, md5sum);
            // The patch call runs before the &&, so every entry is still processed after a
            // failure; bRet only records whether all of them succeeded.
            bRet = bRet && bTemp;

            Log.d(TAG, "BundlePatch.ZipPatch.patch("+name+" ["+entryRecord.entryType+"]) : bTemp="+bTemp+", bRet="+bRet);

        }
        // The output zip is written only when all entries succeeded; an older file at that path is
        // deleted first, and on failure any existing diffZip is left untouched.
        if (bRet) {
            if (diffZip.exists()) {
                FileUtil.deleteFile(diffZip);
            }
            mZipPatch.getZipHandler().zip(modifyDir, zipFileRecord, diffZip);
        }

        return bRet;
        } finally {
            if (baseZipFile != null) {
                try {
                    baseZipFile.close();
                } catch (IOException e) {
                    Log.w(TAG, "close " + baseZip + " failed: " + e);
                }
            }
            // All three working directories are deleted on success and failure alike, including
            // the unpacked copy of the base, so only the output zip remains.
            if (sysDir != null) {
                FileUtil.deleteFile(sysDir);
            }
            if (modifyDir != null) {
                FileUtil.deleteFile(modifyDir);
            }
            if (tempPatchDir != null) {
                FileUtil.deleteFile(tempPatchDir);
            }
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Appending the separator keeps /data/ab from accepting /data/abc/file, while the exact
        // match accepts the directory itself.
        return filePath.equals(dirPath) || filePath.startsWith(dirPath + File.separator);
    }
}
