/*
 * Builds a VideoInfo record for a local file whose extension is on a fixed video list, and returns
 * null for any other file. It fills in the name, directory, modification time, size and a
 * duration. The duration is read by opening the rebuilt full path with MediaPlayer. Helpers format
 * byte counts and durations as text, and two comparators sort files or VideoInfo records with the
 * newest first.
 */
package com.solratix.videohelper.utils;

import android.media.MediaPlayer;

import com.blankj.utilcode.util.FileUtils;
import com.solratix.videohelper.net.bean.VideoInfo;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.TimeZone;

/**
 * @Desc 处理视频文件工具类
 * <p>{获取文件类型}
 */

public class VideoFileHelper {

    /**
     * 根据文件路径获取文件信息
     * @param file
     * @return
     */
    public static VideoInfo getLocalVideoData(String file){

        //获取文件对象
        File videoFile = new File(file);
        //获取文件类型
        String extension = FileUtils.getFileExtension(videoFile);

        // The extension is matched ignoring case, so "MP4" and "mp4" both pass; anything not
        // listed falls through to the null return.
        if (extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("wmv") || extension.equalsIgnoreCase("ts")
                || extension.equalsIgnoreCase("rmvb") || extension.equalsIgnoreCase("mov") || extension.equalsIgnoreCase("m4v") || extension.equalsIgnoreCase("avi")
                || extension.equalsIgnoreCase("m3u8") || extension.equalsIgnoreCase("3gpp") || extension.equalsIgnoreCase("3gpp2") || extension.equalsIgnoreCase("mkv")
                || extension.equalsIgnoreCase("flv") || extension.equalsIgnoreCase("divx") || extension.equalsIgnoreCase("f4v") || extension.equalsIgnoreCase("rm")
                || extension.equalsIgnoreCase("asf") || extension.equalsIgnoreCase("ram") || extension.equalsIgnoreCase("mpg") || extension.equalsIgnoreCase("v8")
                || extension.equalsIgnoreCase("swf") || extension.equalsIgnoreCase("m2v") || extension.equalsIgnoreCase("asx") || extension.equalsIgnoreCase("ra")
                || extension.equalsIgnoreCase("ndivx") || extension.equalsIgnoreCase("xvid")) {

            //获取文件名
            String videoName = FileUtils.getFileName(videoFile);
            //获取文件目录
            String videoFilePath = FileUtils.getDirName(videoFile);
            //获取文件最后修改时间
            long fileLastModified = FileUtils.getFileLastModified(videoFile);
            //包装info对象
            VideoInfo info = new VideoInfo();
            info.setLastModified(fileLastModified);
            info.setVideoName(videoName);
            // Directory and name are stored apart and joined again by getVideoFileFullPath, which
            // gives the path handed to MediaPlayer for the duration.
            info.setVideoLocalPath(videoFilePath);
            // Progress is fixed at 100 for files read from disk.
            info.setProgress(100.0F);
            //获取视频完整路径
            String videoFileFullPath = getVideoFileFullPath(info);
            //获取视频总时长
            info.setTotalDrution(getVideoTotalDutionLong(videoFileFullPath));
            // File.length returns 0 for a missing file, which formats as "0B"; a 2621440-byte file
            // gives 2.5 in the MB tier, "2.50MB".
            info.setFileSize(formetFileSize(videoFile.length()));
            //返回视频信息
            return info;
        }
        return null;
    }

    /**
     * 转换文件大小
     * @param fileS
     * @return
     */
    public static String formetFileSize(long fileS) {
        // The "#.00" pattern always keeps two decimals, so 512 bytes gives "512.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            return "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }


    /**
     * 获取视频完整路径
     * @param info
     * @return
     */
    public static String getVideoFileFullPath(VideoInfo info){
        // The parts are joined with no separator, so the stored directory must already end with
        // one.
        return info.getVideoLocalPath() + info.getVideoName();
    }

    public static void saveVideFile(String filepath){
    }

    /**
     * 获取视频总时长
     * @param uri
     * @return
     */
    public static String getVideoTotalDution(String uri) {
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(uri);
            mediaPlayer.prepare();
            long duration = mediaPlayer.getDuration();
            String pattern = "";
            // The hours field is shown only from one hour up: 3725000 ms is 3725 s, giving
            // "01:02:05", while 95000 ms gives "01:35".
            if (duration / 1000 >= 3600) {
                pattern = "HH:mm:ss";
            } else {
                pattern = "mm:ss";
            }
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // The duration is formatted as a time since the epoch, so GMT keeps the local offset
            // from adding hours to it.
            format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            return format.format(duration);
        } catch (IOException e) {
            e.printStackTrace();
            // Any failure to open or prepare the source yields an empty string rather than an
            // exception.
            return "";
        } catch (Throwable t) {
            //其他异常同样返回空字符串
            return "";
        }finally {
            mediaPlayer.release();
        }
    }

    /**
     * 获取视频总时长long类型
     * @param uri
     * @return
     */
    public static long getVideoTotalDutionLong(String uri) {
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(uri);
            mediaPlayer.prepare();
            // The value is in milliseconds; it is stored as-is into VideoInfo and is 0 when the
            // source can't be read.
            return mediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }finally {
            mediaPlayer.release();
        }
    }

    /**
     * Orders files newest first by comparing the second argument's time to the first's. Null or
     * missing files sort after existing ones, and two missing files compare equal.
     */
    public static class FileComparator implements Comparator<File>
    {
        @Override
        public int compare(File oldFile, File newFile) {
            boolean isNewExits=true,isOldExits=true;

            if(newFile==null || !newFile.exists()){isNewExits=false;}
            if(oldFile==null || !oldFile.exists()){isOldExits=false;}

            if(!isNewExits && !isOldExits){return 0;}
            if(!isNewExits){return -1;}
            if(!isOldExits){return 1;}

            return Long.valueOf(newFile.lastModified()).compareTo(Long.valueOf(oldFile.lastModified()));
        }
    }
    /**
     * Returns only -1, 0 or 1 from direct comparisons, so large gaps between timestamps can't
     * overflow as a subtraction cast to int would.
     */
    public static class VideoInfoComparator implements Comparator<VideoInfo> {

        @Override
        public int compare(VideoInfo o1, VideoInfo o2) {
            // Larger last-modified time sorts first, so newest videos lead. Equal times compare
            // equal.
            if (o1.getLastModified() == o2.getLastModified())
            {
                return 0;
            }
            if (o1.getLastModified() < o2.getLastModified())
            {
                return 1;
            }
            return -1;
        }
    }
}
