package com.torvevex.android.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads out the text that IntentHelper.startTextToSpeech sends (TTS_EXTRA, then TTS_EXTRA_2 when it is not
 * empty) and stops once the engine has spoken the last of them.
 */
public class TextToSpeechService extends Service {
    public static final String TTS_EXTRA = "com.torvevex.android.services.TextToSpeechService.TTS_EXTRA";
    public static final String TTS_EXTRA_2 = "com.torvevex.android.services.TextToSpeechService.TTS_EXTRA_2";

    private TextToSpeech textToSpeech;
    private boolean ready = false;
    private final List<String> pending = new ArrayList<>();
    private int utterances = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        textToSpeech = new TextToSpeech(this, status -> {
            ready = status == TextToSpeech.SUCCESS;
            if (!ready) {
                stopSelf();
                return;
            }
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    if (String.valueOf(utterances).equals(utteranceId)) {
                        stopSelf();
                    }
                }

                @Override
                public void onError(String utteranceId) {
                    stopSelf();
                }
            });
            for (String text : pending) {
                speak(text);
            }
            pending.clear();
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            for (String key : new String[]{TTS_EXTRA, TTS_EXTRA_2}) {
                String text = intent.getStringExtra(key);
                if (!TextUtils.isEmpty(text)) {
                    if (ready) {
                        speak(text);
                    } else {
                        pending.add(text);
                    }
                }
            }
        }
        return START_NOT_STICKY;
    }

    private void speak(String text) {
        utterances++;
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(utterances));
    }

    @Override
    public void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
