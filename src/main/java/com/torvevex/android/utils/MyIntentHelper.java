/*
 * Launches system activities for store pages, SMS, calls, support email and new contacts, builds a
 * map of installed SMS apps, and shows two confirmation dialogs. Numbers are humanized through
 * MyPhoneNumberUtil before they go into sms: or tel: URIs, and USSD-style codes have their hash
 * signs percent-encoded. The class also holds public static flags and values that other code reads
 * and writes as shared state; none of the methods here change them.
 */
package com.torvevex.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import app.core.AppCore;
import com.torvevex.android.ui.dialogs.ConfirmDialog;
import com.torvevex.android.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyIntentHelper {

    public static boolean isMainActivityCreated = false;
    public static boolean isPersonLoading = false;
    public static boolean isAfterCallShown = false;
    public static boolean isFlashCallInProgress = false;

    /**
     * Holds -1 until other code assigns a value.
     */
    public static long selectedLocalProfileId = -1;
    public static boolean finishMainActivityAndSync = false;

    public static boolean isInOutgoingCall = false;
    public static long smsRequestTime = 0;

    /**
     * Opens the app's own store page through the market: scheme. When no activity handles that
     * scheme, the same page opens as a web URL instead.
     */
    public static void openMarket(Activity context) {
        Uri market_uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent market = new Intent(Intent.ACTION_VIEW, market_uri);
        try {
            context.startActivity(market);
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Does nothing when no activity can show the account page.
     */
    public static void openMarketAccountPage(Activity context) {
        Intent openLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account"));
        try {
            context.startActivity(openLink);
        } catch (ActivityNotFoundException anfe) {

        }
    }

    /**
     * The fallback URL appends ".pro" to the running package name, so it points at the same app as
     * the market id only when running as com.torvevex.android.
     */
    public static void getPro(Activity context) {
        Uri uri = Uri.parse("market://details?id=com.torvevex.android.pro");
        Intent market = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(market);
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName() + ".pro")));
        }
    }

    public static void sendSms(Activity context, String number) {
        sendSms(context, number, null);
    }

    /**
     * The number is humanized first, so an all-digit value goes into the URI in international
     * format. The sms_body extra is added only when the text is non-empty.
     */
    public static void sendSms(Activity context, String number, String text) {
        String callableNumber = MyPhoneNumberUtil.getInstance().humanize(number);

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("vnd.android-dir/mms-sms");
        intent.setData(Uri.parse("sms:" + callableNumber));
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra("sms_body", text);
        }
        context.startActivity(intent);
    }


    /**
     * Wraps the mailto intent in a chooser so the user picks the mail app; the address comes from
     * the text_support_email string.
     */
    public static void sendSupportEmail(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" +
                context.getString(R.string.text_support_email)));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.send_support_email)));
    }

    /**
     * Places the call directly with ACTION_CALL, which needs the CALL_PHONE permission. A code
     * such as "*100#" is not all digits, so humanize returns it unchanged, and encodeUSDDNumber
     * then turns it into "*100%23", because a raw # would start the URI fragment.
     */
    public static void call(Activity context, String number) {
        String callableNumber = MyPhoneNumberUtil.encodeUSDDNumber(MyPhoneNumberUtil.getInstance().humanize(number));
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + callableNumber));
        context.startActivity(intent);
    }

    /**
     * True when some app handles the action.
     */
    public static boolean isAvailable(Context context, String action) {
        // Only activities in the default category count, because the query uses
        // MATCH_DEFAULT_ONLY.
        return !context.getPackageManager().queryIntentActivities(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * Opens the system insert-contact screen prefilled with the name and number; a USSD-style
     * number gets its # encoded first. The launch is skipped when
     * AccessHelper.hasParcelException() returns true, and a missing handler is ignored.
     */
    public static void addContact(Context context, String number, String name) {
        String phoneNumber = number;
        if (MyPhoneNumberUtil.isUSDDNumber(phoneNumber)) {
            phoneNumber = MyPhoneNumberUtil.encodeUSDDNumber(phoneNumber);
        }

        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
        try {
            if (!AccessHelper.hasParcelException()) {
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Maps each app label to its package name for every activity that can view an sms: URI built
     * with the user's own profile number. Two apps with the same label collapse into one entry,
     * and the later one wins.
     */
    public static Map<String, String> getSmsApplications() {
        Context context = AppCore.getInstance().getContext();
        PackageManager packageManager = context.getPackageManager();

        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setData(Uri.parse("sms:"
                + MyPhoneNumberUtil.getInstance().humanize(MyPreference.getMyProfileNumber())));

        HashMap<String, String> appInfoMap = new HashMap<>();


        List<ResolveInfo> infoList = packageManager.queryIntentActivities(smsIntent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo info : infoList) {
            ApplicationInfo appInfo = info.activityInfo.applicationInfo;
            appInfoMap.put(packageManager.getApplicationLabel(appInfo).toString(), appInfo.packageName);
        }

        return appInfoMap;
    }

    /**
     * The OK button's callback is empty, so pressing it runs no further action.
     */
    public static void showInfoNotification(final Activity context, String text) {
        ConfirmDialog.newInstance(context, context.getString(R.string.app_name),
                text, context.getString(R.string.text_ok), new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
            }
        }).show();
    }

    /**
     * Pressing the open button sends the user to the app's store page through openMarket.
     */
    public static void showReleaseNotification(final Activity context, String text) {
        ConfirmDialog.newInstance(context, context.getString(R.string.app_name),
                text, context.getString(R.string.text_open), new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                openMarket(context);
            }
        }).show();
    }
}
