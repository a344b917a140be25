/*
 * Bridges Firebase Cloud Messaging into the app core. Each incoming message's data map goes to
 * PushHandler together with the core's context. A refreshed registration token is uploaded only
 * when it is non-empty and differs from the token value the app component already holds, so an
 * unchanged token is not re-sent.
 */
package com.torvevex.android.services;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torvevex.android.App;

import app.core.AppCore;
import app.core.PushHandler;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        PushHandler.handlePush(AppCore.getInstance().getContext(), remoteMessage.getData());
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        if (!TextUtils.isEmpty(token) && !token.equals(App.getAppComponent().getFcmTokenValue()))
            AppCore.getInstance().uploadPushToken(token);
    }
}
