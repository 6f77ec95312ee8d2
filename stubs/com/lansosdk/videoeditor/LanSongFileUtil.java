// Stand-in for the LanSong video editor SDK's file helper: names the folder the editors write into.
package com.lansosdk.videoeditor;

import java.io.File;
import java.io.IOException;

public class LanSongFileUtil {

    /**
     * Folder that VideoEditor and AudioEditor write their results into; the app points it at its
     * own folders. The default is under java.io.tmpdir, which Android sets to the app's cache dir.
     */
    public static String TMP_DIR = System.getProperty("java.io.tmpdir") + File.separator + "lansongBox";

    /**
     * A new, unused file name in TMP_DIR (the folder is made when missing), or null when the
     * folder cannot be written.
     */
    static String newFilePath(String suffix) {
        File dir = new File(TMP_DIR);
        dir.mkdirs();
        try {
            return File.createTempFile("lansong", suffix, dir).getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
