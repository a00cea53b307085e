/*
 * Builds a new file or directory from an old one plus a patch file, as directed by one
 * ZipEntryRecord's entry type and operation. Plain files are binary-patched through the IBSPatch
 * handler, copied from the patch, copied unchanged, or left out. ZIP and SEVEN_Z entries are
 * unpacked beside the old and patch files. The patch archive's entry_records.pb then drives a
 * recursive patch call for each inner entry, and the results are zipped into the new file. The
 * three handlers come from the constructor and are shared by every call, including the recursive
 * ones.
 */
package com.alipay.mpaas.bundle.patch;

import com.alipay.mobile.quinox.log.Log;
import com.alipay.mobile.quinox.security.Md5Verifier;
import com.alipay.mobile.quinox.utils.FileUtil;
import com.alipay.mobile.quinox.utils.StreamUtil;
import com.alipay.mpaas.bundle.record.EntryType;
import com.alipay.mpaas.bundle.record.ZipEntryRecord;
import com.alipay.mpaas.bundle.record.ZipFileRecord;
import com.alipay.mpaas.bundle.zip.ISevenZHandler;
import com.alipay.mpaas.bundle.zip.IZipHandler;
import com.squareup.wire.Wire;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ZipPatch {
    /**
     * Name of the record file that must sit at the root of an unpacked patch archive; it is
     * decoded with Wire into a ZipFileRecord.
     */
    public static final String ENTRY_RECORDS = "entry_records.pb";
    public static final String TAG = "ZipPatch";

    private final IZipHandler mZipHandler;

    private final ISevenZHandler mSevenZHandler;

    private final IBSPatch mBSPatch;

    public ZipPatch(IZipHandler zipHandler, ISevenZHandler sevenZHandler, IBSPatch bsPatch) {
        mZipHandler = zipHandler;
        mSevenZHandler = sevenZHandler;
        mBSPatch = bsPatch;
    }

    public IBSPatch getBSPatch() {
        return mBSPatch;
    }

    public ISevenZHandler getSevenZHandler() {
        return mSevenZHandler;
    }

    public IZipHandler getZipHandler() {
        return mZipHandler;
    }

    /**
     * Joins name onto baseDir and throws IOException unless the canonical result lies strictly
     * below baseDir's canonical path. The appended separator stops a sibling such as "/t/ab" from
     * matching base "/t/a". Example: base "/t/a" with name "../b/x" resolves to "/t/b/x", which
     * does not start with "/t/a/", so it throws. A name resolving to baseDir itself also throws.
     */
    private static File resolveEntry(File baseDir, String name) throws IOException {
        File file = new File(baseDir, name);
        String basePath = baseDir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Entry outside of directory: " + name);
        }
        return file;
    }

    /**
     * md5 is the checksum of patchFile handed to the bspatch step, while the record's own md5 is
     * the expected checksum of newFile. Returns false when a step reports failure and throws
     * IllegalArgumentException when the files present don't fit the operation.
     */
    public boolean patch(ZipEntryRecord pathchRecord,
                         File oldFile, File newFile, File patchFile, String md5) throws Exception {
        String newFileMd5 = pathchRecord.md5;
        // A directory needs no old or patch file; an existing directory counts as success and is
        // left as it is.
        if (pathchRecord.entryType == EntryType.DIRECTORY) {
            if (!newFile.exists()) {
                if (!newFile.mkdirs()) {
                    throw new IOException("Failed to mkdirs: " + newFile);
                }
                Log.d(TAG, "mkdirs: " + newFile);
            }
            return true;
        }
        Log.d(TAG, "enter patch. entryType: " + pathchRecord.entryType + ", opType: " + pathchRecord.opType + "\noldFile: " + oldFile+" exists: " + oldFile.exists()
                + "\npatchFile: " + patchFile+" exists: " + patchFile.exists());

        // isLegalOperate turns false when the existing files don't match the opType; bRet carries
        // the outcome of the step that ran.
        boolean isLegalOperate = true;
        boolean bRet = false;

        if (pathchRecord.entryType == EntryType.FILE) {

            switch (pathchRecord.opType) {
                case CHANGE:
                    // CHANGE needs both inputs, and the result is whatever mBSPatch.patch reports
                    // given both checksums.
                    if(patchFile.exists()&&oldFile.exists()){
                        bRet = mBSPatch.patch(oldFile, newFile, patchFile, newFileMd5, md5);
                        Log.i(TAG,"bspatch: "+oldFile+" vs "+patchFile+"["+md5+"] => "+newFile+"["+newFileMd5+"], bRet="+bRet);
                    }else{
                        isLegalOperate = false;
                    }
                        break;
                case ADD:
                    if(patchFile.exists()){
                        bRet = FileUtil.copyFile(patchFile, newFile);
                        Log.i(TAG,"copyFile(add): "+patchFile+" => "+newFile+" because old file not exist.");
                    }else{
                        isLegalOperate = false;
                    }
                    break;
                case REMOVE:
                    // REMOVE writes nothing: it succeeds only when no patch file exists, so the
                    // entry is simply absent from the output.
                    if(!patchFile.exists()){
                        bRet = true;
                        Log.i(TAG, "removeFile: " + oldFile);
                    }else{
                        isLegalOperate = false;
                    }
                    break;
                case NOCHANGE:
                    if(oldFile.exists()){
                        bRet = FileUtil.copyFile(oldFile, newFile);
                        Log.i(TAG,"copyFile(no-change): "+oldFile+" => "+newFile);
                    }else{
                        isLegalOperate = false;
                    }
                    break;
                default:
                    isLegalOperate = false;
                    break;
            }

            // An illegal combination throws rather than returning false, so callers can tell a
            // malformed patch from a failed copy or patch step.
            if(!isLegalOperate){
                Log.e(TAG, "isLegalOperate! FILE OP:"+pathchRecord.opType+" not legal operate! \npatchFile "+patchFile+",  exists: "+patchFile.exists()+
                        "\noldFile "+oldFile+", exists: "+oldFile.exists());
                throw new IllegalArgumentException("isLegalOperate: " + pathchRecord.opType);
            }

            return bRet;

        } else if (pathchRecord.entryType == EntryType.ZIP || pathchRecord.entryType == EntryType.SEVEN_Z) {
            // Selects the handler used to unpack the old archive; the patch archive below goes
            // through the zip handler in both cases.
            boolean zip = pathchRecord.entryType == EntryType.ZIP;
            File patchZipFileTmpDirectory = null;
            switch (pathchRecord.opType) {
                case CHANGE:
                    if(patchFile.exists()&&oldFile.exists()){
                        bRet = true;

                        // Working directory for the old archive: the same parent, named after the
                        // file minus its last extension. Example: "/d/lib.jar" unpacks into
                        // "/d/lib".
                        String oldFileName = oldFile.getName();
                        if (oldFileName.contains(".")) {
                            oldFileName = oldFileName.substring(0, oldFileName.lastIndexOf("."));
                        }
                        File oldJarTmpDirectory = new File(oldFile.getParent(), oldFileName);
                        if (zip) {
                            mZipHandler.unzip(oldFile, oldJarTmpDirectory);
                        } else {
                            mSevenZHandler.unzip(oldFile, oldJarTmpDirectory);
                        }

                        String patchFileName = patchFile.getName();
                        if (patchFileName.contains(".")) {
                            patchFileName = patchFileName.substring(0, patchFileName.lastIndexOf("."));
                        }
                        // The patch archive is opened with mZipHandler even for SEVEN_Z, so its
                        // entry_records.pb must be readable as a zip.
                        patchZipFileTmpDirectory = new File(patchFile.getParent(), patchFileName);
                        if (zip) {
                            mZipHandler.unzip(patchFile, patchZipFileTmpDirectory);
                        } else {
                            mZipHandler.unzip(patchFile, patchZipFileTmpDirectory);
                        }


                        File zipFileRecordFile = new File(patchZipFileTmpDirectory, ENTRY_RECORDS);
                        // The whole record file is read into memory; the stream is closed in
                        // finally even if Wire fails to parse.
                        InputStream is = new FileInputStream(zipFileRecordFile);
                        ZipFileRecord zipFileRecord;
                        try {
                            byte[] data = StreamUtil.streamToBytes(is);
                            Wire wire = new Wire();
                            zipFileRecord = wire.parseFrom(data, ZipFileRecord.class);
                            Log.w(TAG, patchFile + "\'zipFileRecord" + " => " + zipFileRecord);
                        } finally {
                            StreamUtil.closeSafely(is);
                        }

                        String newFileName = newFile.getName();
                        if (newFileName.contains(".")) {
                            newFileName = newFileName.substring(0, newFileName.lastIndexOf("."));
                        }
                        File newZipFileTmpDirectory = new File(newFile.getParentFile(), newFileName);
                        // Any leftover output workspace is removed first so that stale files
                        // cannot be packed into the rebuilt archive.
                        if (newZipFileTmpDirectory.exists()) {
                            FileUtil.deleteFile(newZipFileTmpDirectory);
                        }
                        if (!newZipFileTmpDirectory.mkdirs()) {
                            throw new IOException("Failed to mkdirs: " + newZipFileTmpDirectory);
                        }
                        // Each record name is resolved against all three workspaces and patched
                        // recursively, which covers nested directories and nested archives. Once
                        // bRet is false, the && short-circuits and later entries are not patched,
                        // though their paths are still resolved and file checksums computed.
                        for (ZipEntryRecord path : zipFileRecord.records) {
                            //新文件列表
                            File dstFile = resolveEntry(newZipFileTmpDirectory, path.name);
                            File patchFile2 = resolveEntry(patchZipFileTmpDirectory, path.name);
                            File srcFile = resolveEntry(oldJarTmpDirectory, path.name);
                            String md5Item = null;
                            // Only plain-file entries get a checksum of their unpacked patch
                            // entry; other types pass null.
                            if (path.entryType == EntryType.FILE) {
                                md5Item = Md5Verifier.genFileMd5sum(patchFile2);
                            }
                            if(bRet&&patch(path, srcFile, dstFile, patchFile2, md5Item)){
                                bRet = true;
                            }else{
                                bRet = false;
                            }
                        }
                        // The output is rebuilt only if every entry succeeded; on failure an
                        // existing newFile is left untouched.
                        if (bRet) {
                            if (newFile.exists()) {
                                FileUtil.deleteFile(newFile);
                            }
                            if (EntryType.ZIP == pathchRecord.entryType) {
                                mZipHandler.zip(newZipFileTmpDirectory, zipFileRecord, newFile);
                            } else {
                                // A 7z output is forced to compression level 9 and, like a zip, is
                                // written by mZipHandler following the record's entry order and
                                // metadata.
                                zipFileRecord.level = 9;
                                mZipHandler.zip(newZipFileTmpDirectory, zipFileRecord, newFile);
                            }
                        }

                        // All three workspaces are removed whether or not the rebuild ran, but an
                        // exception thrown earlier leaves them on disk.
                        FileUtil.deleteFile(oldJarTmpDirectory);
                        FileUtil.deleteFile(newZipFileTmpDirectory);
                        FileUtil.deleteFile(patchZipFileTmpDirectory);
                    }else{
                        isLegalOperate = false;
                    }
                    break;
                case ADD:
                        // Adding an archive copies the patch archive whole, without unpacking it.
                        if(patchFile.exists()){
                            bRet = FileUtil.copyFile(patchFile, newFile);
                            Log.i(TAG,"copyFile(add): "+oldFile+" => "+newFile+" because no patch file!");
                        }else{
                            isLegalOperate = false;
                        }
                        break;
                case REMOVE :
                    if(!patchFile.exists()){
                        Log.i(TAG, "removeFile: " + oldFile);
                        bRet = true;
                    }else{
                        isLegalOperate = false;
                    }
                    break;
                case NOCHANGE:
                    if(oldFile.exists()){
                        bRet = FileUtil.copyFile(oldFile, newFile);
                        Log.i(TAG,"copyFile(no-change-zip): "+oldFile+" => "+newFile+" because no patch file!");
                    }else{
                        isLegalOperate = false;
                    }
                    break;
                default:
                    isLegalOperate = false;
                    break;
            }

            if(!isLegalOperate){
                throw new IllegalArgumentException("ZIP OP:"+pathchRecord.opType+" not legal operate! patchFile exists: "+patchFile.exists()+" oldFile exists: "+oldFile.exists());
            }
        }
        // An entry type other than DIRECTORY, FILE, ZIP or SEVEN_Z skips both branches and yields
        // false.
        return bRet;
    }
}
