package com.torvevex.android.services;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.k0_2;
import com.torvevex.android.App;

import app.core.AppCore;
import app.core.PushHandler;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void q(k0_2 remoteMessage) {
        super.q(remoteMessage);
        PushHandler.handlePush(AppCore.getInstance().getContext(), remoteMessage.d1());
    }

    @Override
    public void s(String token) {
        super.s(token);

        // A token that is empty or equal to the stored push token is not uploaded again.
        if (!TextUtils.isEmpty(token) && !token.equals(App.getAppComponent().getFcmTokenValue()))
            AppCore.getInstance().uploadPushToken(token);
    }
}
