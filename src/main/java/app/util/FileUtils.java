/*
 * Finds or creates directories and files for the app's storage. createStorageFile tries, in order,
 * a public pictures folder, the external cache and the internal cache, and returns the first that
 * works or null. isExternalStorageAvailable decides whether the external cache is tried. As a side
 * effect, it creates the external app cache folder through getAppCacheDir.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.torvevex.android.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.core.AppCore;

public class FileUtils {

    /**
     * Builds the path Android/data/<package>/cache under external storage. A regular file at that
     * path is deleted so a folder can take its place, and null is returned if that delete or
     * mkdirs fails. A new folder gets an empty .nomedia file so media scanners skip it; a failure
     * to write that file is ignored.
     */
    public static File getAppCacheDir(Context context) {
        File fexternal = Environment.getExternalStorageDirectory();
        File f = new File(new File(fexternal, "Android"), "data");
        File d = new File(new File(f, context.getPackageName()), "cache");
        if (d.exists() && d.isFile()) {
            boolean delete = d.delete();
            if (!delete) {
                return null;
            }
        }
        if (!d.exists()) {
            boolean mkdirs = d.mkdirs();
            if (!mkdirs) {
                return null;
            } else {
                try {
                    File nomedia = new File(d, ".nomedia");
                    nomedia.createNewFile();
                } catch (IOException ignored) {
                }
            }
        }
        return d;
    }

    public static File getStorageFile(String fileName, boolean cacheOnly) {
        return createStorageFile(fileName, cacheOnly, true);
    }

    /**
     * When create is false, the file is only named, not made. In the public folder a blank name
     * becomes IMG_ plus the SHA-256 of device id and timestamp, and .jpg is appended.
     * createNewFile fails there if the file already exists, and the thrown IOException falls
     * through to the caches. The cache branches reuse an existing file and keep the name as given.
     */
    public static File createStorageFile(String fileName, boolean cacheOnly, boolean create) {
        final Context context = AppCore.getInstance().getContext();
        File file = null;
        File cacheDir = null;

        cacheDir = context.getCacheDir();

        File externalCacheDir = null;
        if (isExternalStorageAvailable()) {
            externalCacheDir = context.getExternalCacheDir();
        }

        if (!cacheOnly) {
            try {
                File dirExt = new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name_display));
                if (!dirExt.exists() && !dirExt.mkdirs()) {
                    throw new IOException("failed to create directory");
                }
                if (TextUtils.isEmpty(fileName)) {
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    String suf = StringUtils.sha256(AppPrefs.getDeviceId() + timeStamp);
                    fileName = "IMG_" + suf;
                }
                file = new File(dirExt.getPath() + File.separator + fileName + ".jpg");
                if (create && !file.createNewFile()) {
                    throw new IOException("Cant' create file");
                }
                return file;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (externalCacheDir != null && externalCacheDir.exists()) {
            file = new File(externalCacheDir.getPath() + File.separator + fileName);
            if (!create) {
                return file;
            }
            try {
                if (!file.exists() && !file.createNewFile()) {
                    throw new IOException("Cant' create file");
                }
                return file;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (cacheDir != null && cacheDir.exists()) {
            file = new File(cacheDir.getPath() + File.separator + fileName);
            if (!create) {
                return file;
            }
            try {
                if (!file.exists() && !file.createNewFile()) {
                    throw new IOException("Cant' create file");
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return file;
        }
        return null;
    }

    /**
     * True only when storage is mounted and the external app cache folder exists or could be made.
     */
    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File cacheDir = FileUtils.getAppCacheDir(AppCore.getInstance().getContext());
            if (cacheDir != null && cacheDir.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes a file, or a folder with everything in it; true when nothing is left.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) return true;
        File[] children = file.listFiles();
        if (children != null) {
            // Child results are ignored. A child left behind makes the folder's own delete fail,
            // so false is returned.
            for (File child : children) deleteRecursively(child);
        }
        return file.delete();
    }
}
