package com.torvevex.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.torvevex.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Sends plain text to another app through the system share sheet, or straight to one social app.
 */
public class ShareHelper {

    private static Intent textIntent(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    public static void share(Context context, String text, String title) {
        Intent chooser = Intent.createChooser(textIntent(text), title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Shares a picture, such as a screenshot of a profile, through the share sheet. The picture is
     * written as a PNG to the app's cache and handed over through the app's file provider; if it
     * cannot be written, nothing is shared.
     */
    public static void shareBitmap(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, "com.torvevex.android.provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share_title));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void share(Context context, String text) {
        share(context, text, context.getString(R.string.share_title));
    }

    /**
     * The app's share message for each share button id of the empty view (Facebook, VK, Twitter,
     * Google+), held only when that app is installed, and under -1 the share sheet. Asks the
     * package manager, so it is meant for a background thread.
     */
    public static HashMap<Integer, Intent> getShareIntents(Context context) {
        String text = context.getString(R.string.share_message);
        HashMap<Integer, Intent> intents = new HashMap<>();
        intents.put(-1, Intent.createChooser(textIntent(text), context.getString(R.string.share_title)));
        int[] ids = {R.id.shareFb, R.id.shareVk, R.id.shareTw, R.id.shareGp};
        String[] packages = {"com.facebook.katana", "com.vkontakte.android", "com.twitter.android", "com.google.android.apps.plus"};
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < ids.length; i++) {
            Intent intent = textIntent(text).setPackage(packages[i]);
            if (intent.resolveActivity(pm) != null) {
                intents.put(ids[i], intent);
            }
        }
        return intents;
    }
}
