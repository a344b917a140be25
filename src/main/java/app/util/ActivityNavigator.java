package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevex.android.R;
import com.torvevex.android.ui.activities.ChatActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.NumWorksActivity;
import com.torvevex.android.ui.activities.PurchaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.AppCore;
import rules.update.RulesUpdatePresenter;
import rules.update.SubscriptionHost;
import rx.Subscription;

/**
 * Opens the app's own screens and other apps (dialer, SMS, mail, stores, messengers, settings),
 * and holds the few flags that screens share about calls and registration.
 */
public class ActivityNavigator {

    /** Time of the last SMS code request (RegistrationPresenter's two-minute resend limit). */
    public static long lastRequestTime = 0;
    /** Time of the last SMS code request made from RegistrationActivity. */
    public static long smsRequestTime = 0;
    public static boolean flashCallInitiated = false;
    public static boolean afterCallShown = false;
    public static boolean afterCallSuppressed = false;
    public static boolean outgoingCallActive = false;
    /** Whether MainActivity is in the foreground. */
    public static boolean active = false;
    public static boolean blackListRequested = false;
    public static boolean pendingFlag = false;

    /**
     * Vendor screens where the user lets the app start and run in the background.
     */
    private static final ComponentName[] EXCEPTION_SETTINGS = {
            new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
            new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"),
            new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.MainActivity"),
    };

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    private static String digits(String number) {
        return number == null ? "" : number.replaceAll("[^0-9]", "");
    }

    private static String telUri(String number) {
        // '#' would start the URI fragment, so USSD codes keep it only encoded.
        return "tel:" + Uri.encode(number == null ? "" : number, "+*,;");
    }

    // Calls and the dialer

    public static void dial(Context context, String number) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse(telUri(number))));
    }

    /**
     * Places the call; without the call permission the dialer opens with the number.
     */
    public static void call(Activity activity, String number) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED || !start(activity, new Intent(Intent.ACTION_CALL, Uri.parse(telUri(number))))) {
            dial(activity, number);
        }
    }

    public static void callNumber(Activity activity, String number) {
        call(activity, number);
    }

    public static void makeCall(Activity activity, String number) {
        call(activity, number);
    }

    public static void addToContacts(Activity activity, String number, String name) {
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        start(activity, intent);
    }

    public static void openContact(Activity activity, String number, String lookupKey) {
        if (TextUtils.isEmpty(lookupKey)) {
            addToContacts(activity, number, "");
            return;
        }
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey)));
    }

    // SMS, mail and sharing

    public static void sendSms(Activity activity, String number, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(number == null ? "" : number)));
        if (!TextUtils.isEmpty(text)) intent.putExtra("sms_body", text);
        start(activity, intent);
    }

    public static void openSms(Activity activity, String number) {
        sendSms(activity, number, null);
    }

    public static void openSmsWithText(Activity activity, String number, String text) {
        sendSms(activity, number, text);
    }

    /**
     * Label to package name of the apps that can show SMS.
     */
    public static Map<String, String> getSmsApps() {
        Context context = AppCore.getInstance().getContext();
        PackageManager packageManager = context.getPackageManager();
        Map<String, String> apps = new HashMap<>();
        List<ResolveInfo> infos = packageManager.queryIntentActivities(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infos) {
            ApplicationInfo appInfo = info.activityInfo.applicationInfo;
            apps.put(packageManager.getApplicationLabel(appInfo).toString(), appInfo.packageName);
        }
        return apps;
    }

    /**
     * Signs a mail to support: app version, device and Android version, one per line.
     */
    public static String getSignature(Context context) {
        return "\n" + AppHelper.getAppVersionInfo(context) + "\n" + Build.MANUFACTURER + " " + Build.MODEL + "\nAndroid " + Build.VERSION.RELEASE;
    }

    /**
     * A mail to the support address.
     */
    public static void composeEmail(Context context, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.text_support_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        start(context, Intent.createChooser(intent, context.getString(R.string.send_support_email)));
    }

    /**
     * A complaint about a profile, mailed to support with its name and number.
     */
    public static void sendComplaint(Context context, String name, String number, String text, boolean withSignature) {
        String body = text + "\n\n" + name + "\n" + number + (withSignature ? "\n" + getSignature(context) : "");
        composeEmail(context, context.getString(R.string.complaint_mail_subject), body);
    }

    public static void sendReview(Context context, String number, String text) {
        composeEmail(context, context.getString(R.string.review_mail_subject), text + "\n\n" + number + "\n" + getSignature(context));
    }

    /**
     * Reports a profile's photo, through Telegram or by mail.
     */
    public static void openReport(Context context, String number, boolean viaTelegram) {
        String text = context.getString(R.string.report_mail_subject) + ": " + number;
        if (viaTelegram) {
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("org.telegram.messenger")
                    .putExtra(Intent.EXTRA_TEXT, text);
            if (start(context, intent)) return;
        }
        composeEmail(context, context.getString(R.string.report_mail_subject), text + "\n" + getSignature(context));
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        start(context, Intent.createChooser(intent, null));
    }

    public static void shareProfile(Activity activity, String number, String name) {
        String text = TextUtils.isEmpty(name) ? number : name + " " + number;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        start(activity, Intent.createChooser(intent, activity.getString(R.string.share_contact_link)));
    }

    /**
     * Copies a shown text (a name or a number) to the clipboard.
     */
    public static void openText(Context context, String text) {
        AppHelper.copyToClipboard(text, text);
        Toast.makeText(context, R.string.text_copied, Toast.LENGTH_SHORT).show();
    }

    public static void openTranslate(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_TRANSLATE).putExtra(Intent.EXTRA_TEXT, text);
        if (!start(context, intent)) shareText(context, text);
    }

    // Messengers and links

    public static void openUrl(Activity activity, String url) {
        if (!TextUtils.isEmpty(url)) start(activity, view(url));
    }

    public static void openSocialLink(Activity activity, String url) {
        openUrl(activity, url);
    }

    private static boolean isLink(String value) {
        return value != null && (value.startsWith("http://") || value.startsWith("https://") || value.contains("://"));
    }

    public static void openWhatsApp(Activity activity, String numberOrLink) {
        start(activity, view(isLink(numberOrLink) ? numberOrLink : "https://wa.me/" + digits(numberOrLink)));
    }

    public static void openWhatsapp(Activity activity, String numberOrLink) {
        openWhatsApp(activity, numberOrLink);
    }

    public static void openTelegram(String numberOrLink) {
        start(AppCore.getInstance().getContext(), view(isLink(numberOrLink) ? numberOrLink : "https://t.me/+" + digits(numberOrLink)));
    }

    public static void openViber(Activity activity, String numberOrLink) {
        start(activity, view(isLink(numberOrLink) ? numberOrLink : "viber://chat?number=%2B" + digits(numberOrLink)));
    }

    public static boolean isWhatsAppInstalled(Context context) {
        return isInstalled(context, "com.whatsapp");
    }

    public static boolean isViberInstalled(Context context) {
        return isInstalled(context, "com.viber.voip");
    }

    public static boolean isTelegramInstalled(Context context) {
        return isInstalled(context, "org.telegram.messenger");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Stores

    /**
     * This app's page in the store it came from (AppGallery for Huawei builds).
     */
    public static void openStorePage(Activity activity) {
        String id = activity.getPackageName();
        if (DeviceInfo.isHuaweiBuild(activity) && start(activity, view("appmarket://details?id=" + id))) return;
        if (!start(activity, view("market://details?id=" + id))) {
            start(activity, view("https://play.google.com/store/apps/details?id=" + id));
        }
    }

    public static void openPlayStore(Activity activity) {
        if (!start(activity, view("market://details?id=" + activity.getPackageName()))) {
            start(activity, view("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        }
    }

    public static void openRateApp(Activity activity) {
        openStorePage(activity);
    }

    // Settings

    public static void openAppSettings(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * The system's default-apps screen, where the dialer is chosen; the result comes back under
     * requestCode.
     */
    public static void openForResult(Fragment fragment, int requestCode) {
        try {
            fragment.startActivityForResult(new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS), requestCode);
        } catch (ActivityNotFoundException e) {
            fragment.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), requestCode);
        }
    }

    /**
     * How many of the vendor background-start screens this device has.
     */
    public static int getCreditsCount(Activity activity) {
        int count = 0;
        for (ComponentName component : EXCEPTION_SETTINGS) {
            if (activity.getPackageManager().resolveActivity(new Intent().setComponent(component), 0) != null) count++;
        }
        return count;
    }

    /**
     * Opens the first vendor background-start screen the device has; 0 when there is none.
     */
    public static int openExceptionsSettings(Activity activity) {
        for (ComponentName component : EXCEPTION_SETTINGS) {
            if (start(activity, new Intent().setComponent(component))) return 1;
        }
        return 0;
    }

    // The app's own screens

    private static Intent mainIntent(Context context) {
        return new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public static void openMainScreen(Activity activity) {
        start(activity, mainIntent(activity));
        activity.finish();
    }

    /**
     * The profile of a number, shown in the main screen.
     */
    public static void openProfile(Context context, String number) {
        if (TextUtils.isEmpty(number)) return;
        start(context, mainIntent(context)
                .putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_PROFILE", true)
                .putExtra("com.torvevex.android.ui.fragments.MainFragment.TARGET_NUMBER", number));
    }

    /**
     * Neuro-owl reports are paid with numcy: the main screen opens on buying them.
     */
    public static void openNeuro() {
        start(AppCore.getInstance().getContext(), mainIntent(AppCore.getInstance().getContext())
                .putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_BUY_NUMCY", true));
    }

    /**
     * A neuro-owl information event: as openNeuro.
     */
    public static void openEvent(Activity activity) {
        openNeuro();
    }

    public static void openPurchaseScreen(Activity activity) {
        start(activity, new Intent(activity, PurchaseActivity.class));
    }

    public static void openInfoScreen(Activity activity) {
        start(activity, new Intent(activity, NumWorksActivity.class));
    }

    /**
     * The pinned conversation: the read-only messages that remote config gives.
     */
    public static void startImportantActivity(Activity activity) {
        start(activity, new Intent(activity, ChatActivity.class)
                .putExtra("com.torvevex.android.ui.fragments.BaseChatFragment.STATIC_MESSAGE_EXTRA", true));
    }

    /**
     * The rules, as the rules dialog shows them after an update.
     */
    public static void openRules(Activity activity) {
        if (!(activity instanceof AppCompatActivity)) return;
        SubscriptionHost host = new SubscriptionHost() {
            @Override
            public void addLoadSubscription(Subscription subscription) {
            }

            @Override
            public void addDialogSubscription(Subscription subscription) {
            }
        };
        RulesUpdatePresenter.create(host, (AppCompatActivity) activity).start();
    }

    public static void openCommentRules(Activity activity) {
        openRules(activity);
    }

    public static void showInfo(Activity activity, String text) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(text)
                .setPositiveButton(R.string.text_ok, null)
                .show();
    }

    /**
     * A new release: the positive button opens the store page.
     */
    public static void showRelease(Activity activity, String text) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(text)
                .setPositiveButton(R.string.text_open, (dialog, which) -> openStorePage(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
