/*
 * Listens to posted and removed status-bar notifications and acts only on those from the
 * "com.whatsapp" package. A posted call-category notification yields a caller name when its
 * channel does not start with "silent" and the widget setting is on. That name is resolved to a
 * number on the io scheduler and then, on the main thread, passed to CallReceiver as an incoming
 * ringing call. A posted "ranker_group" notification, or a removed call notification on a channel
 * starting with "voip", removes the call widget instead. rebindIfNeeded asks the system to rebind
 * the listener only when the service is missing from the running-services list.
 */
package com.torvevex.android.services;

import app.db.PhoneDao;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Person;
import android.content.ComponentName;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.torvevex.android.App;
import com.torvevex.android.receivers.CallReceiver;

import java.util.Locale;

import app.core.CallWidgetManager;
import app.core.CallController;

import app.util.PhoneNumberHelper;
import app.util.PhoneNormalizer;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WhatsAppNotificationService extends NotificationListenerService {

    private Observable<String> normalizeNumberAsync(String _number) {
        return Observable.<String>create(subscriber ->
                normalizeNumber(_number, subscriber)).subscribeOn(Schedulers.io());

    }

    private static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Only the class name is compared, so any running instance of this service counts.
            if (WhatsAppNotificationService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;

    }

    public static void rebindIfNeeded(Context context) {
        if (isServiceRunning(context)) return;

        NotificationListenerService.requestRebind(new ComponentName(context.getApplicationContext(),
                WhatsAppNotificationService.class));
    }

    // Caller names that are not phone numbers are resolved to a number through the stored profiles.
    private static void normalizeNumber(String _number, Subscriber subscriber) {
        // Names that already pass isPhoneNumber are emitted unchanged. Other names are lowercased
        // in the default locale and looked up as a profile, and that profile's number is
        // normalised. A single value is emitted and no completion is signalled.
        if (PhoneNumberHelper.isPhoneNumber(_number)) {
            subscriber.onNext(_number);
        } else {
            subscriber.onNext(PhoneNormalizer.normalizeNumber(
                    PhoneDao.getInstance().getPhoneWithProfile(_number.toLowerCase(Locale.getDefault())).getNumber()));
        }
    }

    private void showCallNotification(String number) {
        CallController.CallInfo info = new CallController.CallInfo();
        info.setOutgoing(false);
        info.setState(1);
        info.setNumber(number);
        CallReceiver.screenCallWithFlag(getApplicationContext(), info, true, true);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!sbn.getPackageName().equals("com.whatsapp"))
            return;

        Notification notification = sbn.getNotification();

        // This group is checked before the category, so such notifications remove the widget and
        // never reach call handling.
        if (notification.getGroup() != null && notification.getGroup().equals("ranker_group")) {
            CallWidgetManager.removeWidget(getBaseContext());
            return;
        }

        String category = notification.category;
        // Call notifications on channels whose id starts with "silent", or while the setting is
        // off, do not show the call notification.
        if (category != null && category.equals(Notification.CATEGORY_CALL) && !notification.getChannelId().startsWith("silent")
                && App.getAppComponent().isShowWidgetForWhatsapp()) {
            String callerName = null;
            BaseBundle extras = notification.extras;
            // The caller's Person is preferred; the notification title is the fallback, and if
            // neither exists there is nothing to resolve.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                Person person = (Person) extras.get(Notification.EXTRA_CALL_PERSON);
                if (person != null && person.getName() != null) {
                    callerName = person.getName().toString();
                }
            }

            if (callerName == null) {
                callerName = notification.extras.getString("android.title");
            }

            if (callerName == null)
                return;

            // The lookup may hit the database, so it runs on the io scheduler, and CallReceiver is
            // called back on the main thread.
            normalizeNumberAsync(callerName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> showCallNotification(s));
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (!sbn.getPackageName().equals("com.whatsapp"))
            return;

        Notification notification = sbn.getNotification();
        String category = notification.category;
        // Removed call notifications on other channels leave the widget in place.
        if (category != null && category.equals(Notification.CATEGORY_CALL) && notification.getChannelId().startsWith("voip"))
            CallWidgetManager.removeWidget(getBaseContext());
    }
}
