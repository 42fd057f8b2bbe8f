/*
 * File helpers that tolerate null and report failure as false instead of throwing. copyFile opens
 * the source and passes the stream to copyStream, which relies on createFile to make missing
 * parent folders before writing. deleteFile walks folders recursively, children first.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtils {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 创建文件，所在文件夹不存在时一并创建；文件已存在时保留
     */
    public static boolean createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            // An existing file counts as success and is left untouched here. copyStream's
            // FileOutputStream then overwrites it.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 删除文件，或整个文件夹
     */
    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        if (!file.exists()) {
            // A path with nothing at it counts as success.
            return true;
        }
        // listFiles returns null for a plain file, so only folders recurse. Children are deleted
        // first because File.delete refuses a folder that is not empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Results of the child deletions are ignored. If a child fails, the folder stays non-empty
        // and this delete returns false.
        return file.delete();
    }

    /**
     * 复制文件，目标文件夹不存在时创建
     */
    public static boolean copyFile(String srcPath, String destPath) {
        if (!isFileExists(srcPath)) {
            return false;
        }
        try (InputStream in = new FileInputStream(srcPath)) {
            return copyStream(in, destPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 把输入流写入文件，目标文件夹不存在时创建；流由调用方关闭
     */
    public static boolean copyStream(InputStream in, String destPath) {
        if (!createFile(destPath)) {
            return false;
        }
        // FileOutputStream truncates the target, so the copy replaces the file's content rather
        // than appending to it.
        try (OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end of the stream. Each pass writes only len bytes of the 8
            // KB buffer.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
