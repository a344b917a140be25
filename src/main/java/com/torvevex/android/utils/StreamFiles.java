package com.torvevex.android.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies streams into files of the app's cache folder.
 */
public final class StreamFiles {

    private StreamFiles() {
    }

    /**
     * Writes the whole stream to the named file in the cache folder, then closes the stream.
     */
    public static File saveToFile(Context context, InputStream in, String fileName) throws IOException {
        File file = new File(context.getCacheDir(), fileName);
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }
}
