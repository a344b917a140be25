package com.torvevex.android.database;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.core.AppCore;

/**
 * The photos handed to the neuro owl, kept as JPEG files in the app's files folder, one for each
 * analysis id.
 */
public class PhotoManager {

    private static volatile PhotoManager instance;

    private final File folder;

    private PhotoManager() {
        folder = new File(AppCore.getInstance().getContext().getFilesDir(), "neuro_photos");
    }

    public static PhotoManager getInstance() {
        if (instance == null) {
            synchronized (PhotoManager.class) {
                if (instance == null) {
                    instance = new PhotoManager();
                }
            }
        }
        return instance;
    }

    public File getPhotoFile(long id) {
        return new File(folder, id + ".jpg");
    }

    /**
     * Null when no photo is kept for the id or it can't be decoded.
     */
    public Bitmap getPhoto(long id) {
        File file = getPhotoFile(id);
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /**
     * Returns the file's path, or null when it could not be written.
     */
    public String savePhoto(long id, Bitmap photo) {
        File file = getPhotoFile(id);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void removePhoto(long id) {
        File file = getPhotoFile(id);
        if (file.isFile() && !file.delete()) {
            file.deleteOnExit();
        }
    }
}
