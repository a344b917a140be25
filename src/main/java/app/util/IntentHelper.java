/*
 * Builds the intents this app sends to Android: an image chooser for avatars and a start request
 * for the text-to-speech service.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torvevex.android.R;
import com.torvevex.android.services.TextToSpeechService;

import app.core.AppCore;

public final class IntentHelper {

    /**
     * The chooser wraps an ACTION_GET_CONTENT request for openable images of any type, titled from
     * a string resource; allowMultiple lets the picker return several images.
     */
    public static Intent createAvatarPickerIntent(boolean allowMultiple) {
        String title = AppCore.getInstance().getContext().getString(R.string.select_avatar);
        Intent getAvatarIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getAvatarIntent.setType("image/*");
        getAvatarIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        getAvatarIntent.addCategory(Intent.CATEGORY_OPENABLE);
        return Intent.createChooser(getAvatarIntent, title);
    }

    /**
     * Text and key travel as two string extras whose names the service must read back exactly.
     */
    public static void startTextToSpeech(Context context, String text, String key) {
        Log.d("ssshow", "textToSpeech");
        Intent intent = new Intent(context, TextToSpeechService.class);
        intent.putExtra("com.torvevex.android.services.TextToSpeechService.TTS_EXTRA", text);
        intent.putExtra("com.torvevex.android.services.TextToSpeechService.TTS_EXTRA_2", key);
        context.startService(intent);
    }
}
