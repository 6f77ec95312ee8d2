// Stand-in for AndroidUtilCode (com.blankj.utilcode.util.FileUtils): the file helpers the app calls, on
// java.io.File. Directory names come back with a trailing separator.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    public static boolean createOrExistsDir(String dirPath) {
        // A null path throws NullPointerException from new File here, unlike AndroidUtilCode,
        // which turns a null path into a null File and returns false.
        File dir = new File(dirPath);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        return !file.exists() || (file.isFile() && file.delete());
    }

    public static boolean deleteDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return true;
        }
        return dir.isDirectory() && deleteAllInDir(dirPath) && dir.delete();
    }

    public static boolean deleteAllInDir(String dirPath) {
        // A directory that does not exist gives false here, since listFiles returns null, while
        // AndroidUtilCode returns true for it.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            boolean ok = file.isDirectory() ? deleteDir(file.getPath()) : file.delete();
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    public static List<File> listFilesInDir(String dirPath) {
        List<File> list = new ArrayList<>();
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                list.add(file);
            }
        }
        return list;
    }

    public static boolean copyFile(String srcFilePath, String destFilePath) {
        File src = new File(srcFilePath);
        File dest = new File(destFilePath);
        if (!src.isFile() || src.equals(dest)) {
            return false;
        }
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Moves the directory srcDirPath so that it becomes destDirPath. A source that is not a directory, or
     * a destination inside the source, moves nothing.
     */
    public static boolean moveDir(String srcDirPath, String destDirPath) {
        File src = new File(srcDirPath);
        File dest = new File(destDirPath);
        if (!src.isDirectory() || dest.getAbsolutePath().startsWith(src.getAbsolutePath() + File.separator)
                || src.getAbsoluteFile().equals(dest.getAbsoluteFile())) {
            return false;
        }
        if (!dest.exists() && src.renameTo(dest)) {
            return true;
        }
        if (!createOrExistsDir(destDirPath)) {
            return false;
        }
        File[] files = src.listFiles();
        if (files != null) {
            for (File file : files) {
                String target = destDirPath + File.separator + file.getName();
                boolean ok = file.isDirectory() ? moveDir(file.getPath(), target)
                        : file.renameTo(new File(target)) || (copyFile(file.getPath(), target) && file.delete());
                if (!ok) {
                    return false;
                }
            }
        }
        return deleteDir(srcDirPath);
    }

    public static String getFileName(File file) {
        return file == null ? "" : file.getName();
    }

    public static String getFileName(String filePath) {
        return filePath == null ? "" : new File(filePath).getName();
    }

    public static String getDirName(File file) {
        return file == null ? "" : getDirName(file.getAbsolutePath());
    }

    public static String getDirName(String filePath) {
        if (filePath == null) {
            return "";
        }
        int lastSep = filePath.lastIndexOf(File.separator);
        return lastSep == -1 ? "" : filePath.substring(0, lastSep + 1);
    }

    public static String getFileExtension(File file) {
        if (file == null) {
            return "";
        }
        String name = file.getName();
        int lastPoi = name.lastIndexOf('.');
        return lastPoi == -1 ? "" : name.substring(lastPoi + 1);
    }

    public static long getFileLastModified(File file) {
        return file == null ? -1 : file.lastModified();
    }
}
