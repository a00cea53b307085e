/*
 * Unpacks a zip into a directory while capturing each entry's type, checksum, time, CRC, sizes,
 * method, flag bits, extra data and comment in a ZipFileRecord. Packs a directory back into a zip,
 * either reproducing the recorded entries in record order or, without records, from a file listing
 * at best compression. unzip and zip clear their targets before delegating to doUnzip and doZip.
 * The optional 7z handler serves only to tag extracted entries as SEVEN_Z.
 */
package com.alipay.mpaas.bundle.zip;

import com.alipay.mobile.quinox.log.Log;
import com.alipay.mobile.quinox.security.Md5Verifier;
import com.alipay.mobile.quinox.utils.FileUtil;
import com.alipay.mobile.quinox.utils.ReflectUtil;
import com.alipay.mobile.quinox.utils.StreamUtil;
import com.alipay.mpaas.bundle.record.EntryType;
import com.alipay.mpaas.bundle.record.ZipEntryRecord;
import com.alipay.mpaas.bundle.record.ZipFileRecord;
import com.alipay.mpaas.bundle.util.Crc32;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import okio.ByteString;

public class ZipHandler implements IZipHandler {

    private static final String TAG = "ZipHandler";

    /**
     * Name of ZipEntry's internal general-purpose flag field, read and written by reflection.
     * Failures are swallowed both ways, so runtimes without this field still work and the flag is
     * simply not carried over.
     */
    private static final String FIELD_NAME_FLAG = "flag";

    private ISevenZHandler mSevenZHandler;

    public ZipHandler() {}

    public ZipHandler(ISevenZHandler sevenZHandler) {
        mSevenZHandler = sevenZHandler;
    }

    /**
     * Rejects any name containing "..", either slash or "%", so only top-level entry names pass.
     * For example, "lib/a.so" and "a..b" fail while "a.so" passes. doUnzip throws on the first
     * failing entry, aborting the extraction.
     */
    public static boolean pathSecurityCheck(String unzippedPath) {
        return !unzippedPath.contains("..") && !unzippedPath.contains("/") && !unzippedPath.contains("\\")
                && !unzippedPath.contains("%");
    }


    public ZipFileRecord doUnzip(File inputFile, File outputDir) throws Exception {
        ZipFileRecord zipFileRecord = new ZipFileRecord();
        // The ZipFile is closed in the outer finally on every path, including the security check
        // throwing.
        ZipFile zipFile = new ZipFile(inputFile);
        try {

        zipFileRecord.records = new ArrayList<ZipEntryRecord>();
        // Caught as Throwable because the method may be missing at runtime (the log names
        // NoSuchMethodError); the archive comment then stays unset.
        try {
            zipFileRecord.comment = zipFile.getComment();
        } catch (Throwable e) {
            Log.w(TAG, "java.lang.NoSuchMethodError: java.util.zip.ZipFile.getComment().");
        }
        // Checksum of the whole input archive, distinct from the per-entry checksums below.
        zipFileRecord.md5 = Md5Verifier.genFileMd5sum(inputFile);

        Enumeration<? extends ZipEntry> zipEnum = zipFile.entries();// 得到所有的所有实体
        while (zipEnum.hasMoreElements()) {

            ZipEntry zipEntry = zipEnum.nextElement();
            String absZipFileEntryName = zipEntry.getName();
            if (!pathSecurityCheck(absZipFileEntryName)) {
                throw new IOException("pathSecurityCheck fail: " + absZipFileEntryName);
            }

            ZipEntryRecord zipEntryRecord = new ZipEntryRecord();

            if (zipEntry.isDirectory()) {
                zipEntryRecord.entryType = EntryType.DIRECTORY;
                File abzZipFileEntry = new File(outputDir, absZipFileEntryName);
                Log.d(TAG, "ExtractEntry: " + abzZipFileEntry);
                if (!abzZipFileEntry.exists()) {
                    if (!abzZipFileEntry.mkdirs()) {
                        throw new IOException("Failed to mkdir: " + abzZipFileEntry);
                    }
                }
            } else {
                // Because names hold no separators, parentDir is normally outputDir itself, which
                // unzip has already created.
                File abzZipFileEntry = new File(outputDir, absZipFileEntryName);
                File parentDir = abzZipFileEntry.getParentFile();
                if (!parentDir.exists()) {
                    if (!parentDir.mkdirs()) {
                        throw new IOException("Failed to mkdir: " + parentDir);
                    }
                }
                StreamUtil.streamToStream(zipFile.getInputStream(zipEntry), new FileOutputStream(abzZipFileEntry));
                Log.d(TAG, "ExtractEntry: " + abzZipFileEntry);
                // The checksum is taken from the extracted file on disk, after the bytes are
                // written.
                zipEntryRecord.md5 = Md5Verifier.genFileMd5sum(abzZipFileEntry);

                // Order matters: a file that opens as a zip is tagged ZIP before any 7z test, and
                // the 7z test runs only when a handler was supplied, otherwise the entry becomes
                // FILE.
                if (isZipFile(abzZipFileEntry)) { // 是否为zip
                    zipEntryRecord.entryType = EntryType.ZIP;
                } else if (mSevenZHandler != null && mSevenZHandler.is7zFile(abzZipFileEntry)) { // 是否为7z
                    zipEntryRecord.entryType = EntryType.SEVEN_Z;
                } else { // 普通文件
                    zipEntryRecord.entryType = EntryType.FILE;
                }
            }

            zipEntryRecord.name = absZipFileEntryName;
            // Raw ZipEntry values are kept so doZip can rebuild the entry as it was; ZipEntry
            // reports -1 for an unknown CRC or size.
            zipEntryRecord.mtime = zipEntry.getTime();
            zipEntryRecord.crc = zipEntry.getCrc();
            zipEntryRecord.size = zipEntry.getSize();
            zipEntryRecord.csize = zipEntry.getCompressedSize();
            zipEntryRecord.method = zipEntry.getMethod();
            try {
                zipEntryRecord.flag = (Integer) ReflectUtil.getFieldValue(ZipEntry.class, zipEntry, FIELD_NAME_FLAG);
            } catch (Throwable e) {
                // ignored: the flag field is read by reflection and may be unavailable
            }
            byte[] bytes = zipEntry.getExtra();
            if (null != bytes) {
                zipEntryRecord.extra = ByteString.of(bytes);
            }
            zipEntryRecord.comment = zipEntry.getComment();
            zipFileRecord.records.add(zipEntryRecord);
        }
        return zipFileRecord;
        } finally {
            zipFile.close();
        }
    }

    /**
     * outputDir is the zip file being written, not a directory.
     */
    public void doZip(File inputDir, ZipFileRecord zipFileRecord, File outputDir) throws Exception {
        ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(outputDir));
        try {


        // With no record or an empty list, the archive is built from the directory listing with
        // fresh timestamps and deflate at best compression.
        if (null == zipFileRecord || null == zipFileRecord.records || zipFileRecord.records.isEmpty()) {
            zipOutputStream.setLevel(Deflater.BEST_COMPRESSION);

            File[] files = FileUtil.listFiles(inputDir);
            String rootPath = inputDir.getAbsolutePath() + File.separator;

            for (File file : files) {
                Log.d(TAG, "PutNextEntry: " + file);
                // The entry name is the absolute path with the root prefix removed. Example: root
                // "/t/out/" and file "/t/out/sub/a" give "sub/a".
                ZipEntry zipEntry = new ZipEntry(file.getAbsolutePath().replace(rootPath, ""));
                long fileSize = file.length();
                zipEntry.setSize(fileSize);
                zipEntry.setMethod(ZipEntry.DEFLATED);
                zipEntry.setTime(System.currentTimeMillis());
                zipOutputStream.putNextEntry(zipEntry);
                InputStream fileInput = new FileInputStream(file);
                try {
                    StreamUtil.copyStreamWithoutClosing(fileInput, zipOutputStream);
                } finally {
                    StreamUtil.closeSafely(fileInput);
                }
                zipOutputStream.closeEntry();
                zipOutputStream.flush();
            }
        } else {

            // Level comes from the record; ZipPatch sets 9 for a rebuilt 7z.
            zipOutputStream.setLevel(zipFileRecord.level);
            if (null != zipFileRecord.comment) {
                zipOutputStream.setComment(zipFileRecord.comment);
            }

            for (ZipEntryRecord zipEntryRecord : zipFileRecord.records) {

                File realFile = new File(inputDir, zipEntryRecord.name);
                Log.d(TAG, "PutNextEntry: " + realFile);

                ZipEntry zipEntry = new ZipEntry(zipEntryRecord.name);
                zipEntry.setTime(zipEntryRecord.mtime);

                // A missing method defaults to DEFLATED and is written back into the record.
                if (null == zipEntryRecord.method) {
                    zipEntryRecord.method = ZipEntry.DEFLATED;
                }
                zipEntry.setMethod(zipEntryRecord.method);

                // For 7z entries, size and CRC come from the file on disk, not the record. STORED
                // entries need CRC and compressed size set before putNextEntry, or ZipOutputStream
                // rejects them.
                if (EntryType.SEVEN_Z == zipEntryRecord.entryType) {
                    zipEntry.setSize(realFile.length());
                    if (zipEntryRecord.method == ZipEntry.STORED) {
                        zipEntry.setCrc(Crc32.genCRC32(realFile));
                        zipEntry.setCompressedSize(realFile.length());
                    }
                } else {
                    // Other entries prefer the recorded CRC and size, falling back to the file
                    // only when they are absent. If the recorded values don't match the bytes
                    // written, ZipOutputStream throws when the entry is closed.
                    if (null == zipEntryRecord.crc) {
                        zipEntryRecord.crc = Crc32.genCRC32(realFile);
                    }
                    zipEntry.setCrc(zipEntryRecord.crc);

                    if (null == zipEntryRecord.size) {
                        zipEntryRecord.size = realFile.length();
                    }
                    zipEntry.setSize(zipEntryRecord.size);
                    if (zipEntryRecord.method == ZipEntry.STORED) {
                        zipEntry.setCompressedSize(zipEntryRecord.csize);
                    }
                }

                if (null != zipEntryRecord.flag) {
                    try {
                        ReflectUtil.setFieldValue(ZipEntry.class, zipEntry, FIELD_NAME_FLAG, zipEntryRecord.flag);
                    } catch (Throwable e) {
                        // ignored: the flag field is written by reflection and may be unavailable
                    }
                }

                if (null != zipEntryRecord.extra) {
                    zipEntry.setExtra(zipEntryRecord.extra.toByteArray());
                }

                if (null != zipEntryRecord.comment) {
                    zipEntry.setComment(zipEntryRecord.comment);
                }

                zipOutputStream.putNextEntry(zipEntry);
                // Directory records and missing files produce an entry with no data.
                if (realFile.isFile()) {
                    InputStream fileInput = new FileInputStream(realFile);
                    try {
                        StreamUtil.copyStreamWithoutClosing(fileInput, zipOutputStream);
                    } finally {
                        StreamUtil.closeSafely(fileInput);
                    }
                }
                zipOutputStream.closeEntry();
                zipOutputStream.flush();
            }
        }

        } finally {
            zipOutputStream.close();
        }
    }

    @Override
    public boolean isZipFile(File file) {
        boolean bRet;
        try {
            new ZipFile(file).close();
            bRet = true;
        } catch (Exception e) {
            bRet = false;
        }
        return bRet;
    }

    @Override
    public ZipFileRecord unzip(File inputFile, File outputDir) throws Exception {
        ZipFileRecord zipFileRecord = null;
        Log.d(TAG, "unzip : " + inputFile + " => " + outputDir);
        // An existing output directory is deleted first so that stale files cannot mix with the
        // new extraction.
        if (outputDir.exists()) {
            if (!FileUtil.deleteFile(outputDir)) {
                throw new IOException("Failed to delete dir: " + outputDir);
            }
        }
        if (!outputDir.mkdirs()) {
            throw new IOException("Failed to mkdir: " + outputDir);
        }
        zipFileRecord = doUnzip(inputFile, outputDir);
        return zipFileRecord;
    }

    @Override
    public void zip(File inputDir, ZipFileRecord zipFileRecord, File outputDir) throws Exception {
        Log.i(TAG, "zip : " + inputDir + " => " + outputDir);
        if (outputDir.exists()) {
            // An existing output file is deleted before writing; failure to delete aborts with
            // IOException.
            if (!FileUtil.deleteSingleFileImmediately(outputDir)) {
                throw new IOException("Failed to delete file: " + outputDir);
            }
        }
        doZip(inputDir, zipFileRecord, outputDir);
    }
}
