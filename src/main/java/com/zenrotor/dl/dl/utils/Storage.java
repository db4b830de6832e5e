/*
 * Reports paths and free space for the app's internal files directory and the external storage
 * directory, turning StatFs block counts into bytes or megabytes. The boolean checks compare that
 * free space with a required amount, and the external-storage checks first require the medium to
 * be mounted and writable.
 */
package com.zenrotor.dl.dl.utils;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.StatFs;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class Storage {
    public static final int INTERNAL = 1;
    public static final int SDCARD = 2;

    public static String getDataPath() {
        return Utils.getApp().getApplicationInfo().dataDir;
    }

    public static String getFileDir() {
        return Utils.getApp().getFilesDir().getAbsolutePath();
    }

    public static String getCacheDir() {
        return Utils.getApp().getCacheDir().getAbsolutePath();
    }

    public static double getDataDirLeftSpace() {
        return getFreeSpaceMb(getFileDir());
    }



    public static boolean isAppDataDirLeftSpaceEnough(int needMb) {
        // The comparison is strictly greater, so with 100.0 MB free a need of 100 returns false.
        return getDataDirLeftSpace() > needMb;
    }

    public static boolean internalEnough(int needMb) {
        return internalLeftSpace() > needMb;
    }

    @SuppressLint("NewApi")
    private static long getAvailableBytes(String path) {
        final StatFs stat = new StatFs(path);
        // Free bytes are the block size times the available blocks, both as long so large volumes
        // do not overflow int; for example, 4096 × 262144 gives 1073741824 bytes.
        return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
    }

    private static double getFreeSpaceMb(String path) {
        // Dividing by 1024 twice in floating point turns 1073741824 bytes into 1024.0 MB, and
        // getFreeSpaceInMb gets the same value with a single division.
        return getAvailableBytes(path) / 1024.0 / 1024.0;
    }

    private static double getFreeSpaceInMb(String path) {
        return getAvailableBytes(path) / (1024.0 * 1024.0);
    }

    public static double internalLeftSpace() {
        return getFreeSpaceInMb(getFileDir());
    }

    public static double getSdCardLeftSpace() {
        return getFreeSpaceMb(getSDCardPath());
    }

    public static String getSDCardPath() {
        File fileDir = Environment.getExternalStorageDirectory();
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return fileDir.getAbsolutePath();
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

    }

    public static boolean isSDCardMouted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)
                && Environment.getExternalStorageDirectory().canWrite();
    }

    public static boolean isSdCardLeftSpaceEnough(int needMb) {
        File fileDir = Environment.getExternalStorageDirectory();
        // This returns false without measuring when storage is unmounted or not writable, so
        // StatFs is consulted only on a usable medium.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)
                && fileDir.canWrite()) {
            return needMb < getSdCardLeftSpace();
        } else {
            return false;
        }
    }

    public static long sdCardLeftSpaceByte() {
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        return getAvailableBytes(path);
    }

    public static double sdCardLeftSpaceMb() {
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        return getFreeSpaceInMb(path);
    }

    public static boolean sdcardEnoughMb(int needMb) {
        // An exact match is rejected, as in the other checks.
        return isSDCardMouted() && needMb < sdCardLeftSpaceMb();
    }

    /**
     * Compares raw available bytes instead of megabytes, so no fractional rounding affects the
     * result.
     */
    public static boolean sdcardEnoughByte(long needByte) {
        return isSDCardMouted() && needByte < sdCardLeftSpaceByte();
    }
}
