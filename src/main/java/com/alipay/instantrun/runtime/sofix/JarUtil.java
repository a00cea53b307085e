/*
 * Extracts every entry of a jar file into a destination directory, recreating its folder layout.
 * unPackageJar walks the entries, uses isInsideDir to skip any entry whose resolved path falls
 * outside the destination, creates directories as needed and copies each file's bytes through
 * write. Progress and failures are reported through the log rather than thrown.
 */
package com.alipay.instantrun.runtime.sofix;

import com.alipay.instantrun.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class JarUtil {
    private static final String TAG="IR.JarUtil";
	/**
	 * A missing source file returns quietly without throwing; once opened, the jar is closed in
	 * the outer finally even if extraction stops early.
	 */
	public static void unPackageJar(File srcJarFile,
            File dstDir) throws IOException {
            if(!srcJarFile.exists()){
                Log.i(TAG, "file"+srcJarFile.getAbsolutePath()+"not exist");
                return;
            }
            JarFile jar = new JarFile(srcJarFile);
            try {
            Enumeration<?> entry = jar.entries();
            while (entry.hasMoreElements()) {
                JarEntry tempJar = (JarEntry) entry.nextElement();
                String name = tempJar.getName();
                // The entry name is appended unchanged, so a name containing ".." can resolve
                // outside dstDir; the next check skips such entries.
                File dstFile = new File(dstDir.getAbsolutePath() + File.separatorChar + name);
                if(!isInsideDir(dstDir, dstFile)){
                    Log.i(TAG, "路径不在目标目录内："+name);
                    continue;
                }
                if(tempJar.isDirectory()){
                    if(dstFile.exists()){
                        Log.i(TAG, "路径已存在："+dstFile.getAbsolutePath());
                        continue;
                    }else if(!dstFile.mkdirs()){
                        Log.i(TAG, "创建路径失败："+dstFile.getAbsolutePath());
                        return ;
                    }
                    continue;
                }
                Log.i(TAG, "读取文件："+name);
                InputStream it = jar.getInputStream(tempJar);
                FileOutputStream fos = null;
                try {
                    // Parents are created here as well, because a file entry can come before its
                    // directory entry or have none at all.
                    File dstDirTemp = dstFile.getParentFile();
                    if(!dstDirTemp.exists()){
                        if(!dstDirTemp.mkdirs()){
                            Log.i(TAG, "创建路径失败："+dstDirTemp.getAbsolutePath());
                            return;
                        }
                    }
                    fos =  new FileOutputStream(dstFile);
                    write(it, fos);
                    Log.i(TAG, "拷贝文件成功："+dstFile.getAbsolutePath());
                } catch(Exception e){
                    Log.i(TAG, "拷贝文件失败："+dstFile.getAbsolutePath());
                } finally {
                    // Only the output is closed here; write has already closed the entry's input
                    // stream.
                    if(fos!=null){
                        fos.close();
                    }
                }

            }
            } finally {
            try {
                jar.close();
            } catch (IOException e) {
                Log.w(TAG, e);
            }
            }
        }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first; for dir "/d" and
     * entry "../x", the path "/x" fails the check.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        // The trailing separator stops a sibling such as "/d2" from matching base "/d" as a plain
        // string prefix.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }
    /**
         * 把输入流写入到输出流中，并关闭输入流
         *
         * @param input 输入流
         * @param output 输出流
         *
         * @return 返回输出流
         *
         * @throws IOException 输入输出异常
         */
        private static OutputStream write(InputStream input, OutputStream output) throws IOException
        {
            try
            {
                // Copies in 1024-byte chunks until read returns -1 at end of stream, then flushes;
                // the output stays open for the caller to close.
                byte[] buffer = new byte[1024];
                int l = -1;
                while ((l = input.read(buffer)) > 0)
                {
                    output.write(buffer, 0, l);
                }
                output.flush();
            }
            finally
            {
                if (input != null) input.close();
            }
            return output;
        }

}
