/*
 * Connects a message-compose view to a SendModel and the SMS manager: typing updates the body,
 * sending checks for an empty model, sends the SMS to the humanized recipient and clears the
 * draft, and focus changes either mark the conversation's numbers as read or hide the keyboard.
 * Image-picker results go to a ChooseImageHelper set up for multiple selection. setPerson and
 * setSendParameters retarget the same model.
 */
package com.torvevex.android.ui.controllers;

import android.app.Activity;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import com.torvevex.android.managers.SmsManager;
import com.torvevex.android.ui.models.Person;
import com.torvevex.android.ui.models.SendModel;
import com.torvevex.android.ui.views.SendMessageView;
import com.torvevex.android.utils.ChooseImageHelper;
import app.util.KeyboardHelper;
import com.torvevex.android.utils.MyPhoneNumberUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SendController extends BaseController implements SendMessageView.SendMessageListener {
    private final static String TAG = SendController.class.getSimpleName();

    private WeakReference<AppCompatActivity> mActivity = new WeakReference<>(null);

    private ChooseImageHelper mChooseImageHelper;

    public SendController(String to, List<String> numbers, String message, boolean jabber, boolean muc, AppCompatActivity activity) {
        super(new SendModel(to, numbers, message, jabber, muc));

        mChooseImageHelper = new ChooseImageHelper.Builder().setAllowMultiple(true).build();

        mActivity = new WeakReference<>(activity);
    }

    @Override
    public SendModel getModel() {
        return (SendModel) super.getModel();
    }

    public void onResume() {

    }

    public void onCreate() {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only successful results with one of the three picker request codes reach the helper;
        // cancelled results and other codes are dropped.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6709:
                case 10001:
                case 10002:
                    mChooseImageHelper.onActivityResult(activity, requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onMessageTextChanged(String text) {
        // Typing clears the error flag set by an empty send before the text is stored.
        if (getModel().getError()) {
            getModel().setError(false);
        }
        getModel().setBody(text, false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On focus outside a MUC chat the numbers are marked read after a one-second delay on the
        // io scheduler; losing focus, or focusing in a MUC chat, hides the keyboard instead.
        if (hasFocus && !getModel().isMUC()) {
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                })
                .onErrorReturn(new Func1<Throwable, Long>() {
                    @Override
                    public Long call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long value) {
                        SmsManager.getInstance().updateReadStatusForNumbers(getModel().getNumbers());
                    }
                });
        } else {
            KeyboardHelper.hideKeyboardForView(v);
        }
    }

    @Override
    public void onSend() {
        // An empty model only raises the error flag; nothing is sent.
        if (getModel().isEmpty()) {
            getModel().setError(true);
        } else {
            String number = MyPhoneNumberUtil.getInstance().humanize(getModel().getTo());

            SmsManager.getInstance().sendSms(getModel().getBody(), number);

            // The body and extension are cleared only after the SMS has been handed to the
            // manager.
            getModel().setBody("", true);
            getModel().clearExtension();

            // Marking the numbers read runs on the io scheduler; the empty actions ignore both the
            // result and any error.
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {

                    SmsManager.getInstance().updateReadStatusForNumbers(getModel().getNumbers());
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).subscribe(Actions.empty(), Actions.empty());
        }
    }

    public String getTo() {
        return getModel().getTo();
    }

    public void setPerson(Person person) {
        // The recipient becomes the person's number, while the read-status list takes the numbers
        // shown for that person.
        getModel().setTo(person.getNumber());
        getModel().setNumbers(person.getShowedNumbers());
    }

    public void setSendParameters(String to, boolean jabber, boolean isMuc) {
        getModel().setTo(to);
        getModel().setJabberMessage(jabber);
        getModel().setMUC(isMuc);
    }
}
