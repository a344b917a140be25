/*
 * Runs one-time data migrations after an app update, driven by an old/new version pair kept in
 * preferences as a DbUpgradeModel. The Activity entry point shows a dialog that cannot be
 * cancelled and runs the migrations on an IO thread through an Observable. It then returns to the
 * main thread to dismiss the dialog, and opens TutorialActivity if the migrations failed. Each
 * migration empties local tables and refills them from the device or the server. Once they
 * succeed, the stored pair is reset so the work is not repeated.
 */
package com.torvevex.android.managers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.db.helpers.AverageProfileDbHelper;
import com.torvevex.android.db.helpers.HistoryDbHelper;
import com.torvevex.android.db.helpers.LocalProfileDbHelper;
import com.torvevex.android.db.helpers.PhoneDbHelper;
import com.torvevex.android.db.helpers.PhoneProfileDbHelper;
import com.torvevex.android.db.helpers.ProfileDbHelper;
import com.torvevex.android.db.helpers.SmsDbHelper;
import com.torvevex.android.managers.jobs.PostNumbustedContactsJob;
import com.torvevex.android.models.DbUpgradeModel;
import com.torvevex.android.ui.activities.TutorialActivity;
import com.torvevex.android.utils.MyPreference;

import app.core.SyncHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UpgradeManager {


    private static final String TAG = UpgradeManager.class.getSimpleName();
    private static volatile UpgradeManager sInstance;

    /**
     * Double-checked locking on the volatile field creates a single shared instance.
     */
    public static UpgradeManager getInstance() {
        if (sInstance == null) {
            synchronized (UpgradeManager.class) {
                if (sInstance == null) {
                    sInstance = new UpgradeManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Wraps the synchronous upgrade in an Observable that emits one Boolean and then completes,
     * with the work starting on Schedulers.io() when subscribed. Any exception becomes false
     * instead of onError, so subscribers always get a value.
     */
    public Observable<Boolean> upgradeIfNeededObservable(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean uii = true;
                try {
                    uii = upgradeIfNeeded(context);
                } catch (Exception e) {
                    uii = false;
                }
                subscriber.onNext(uii);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean successful) {
                    }
                });
    }

    /**
     * Steps are picked by version range, so one jump can run several of them in order. With old 5
     * and new 30700, all three run. With old 6 and new 30700, only migrateFrom6 and
     * migrateFrom30600 run. Returns true whenever no exception escapes.
     */
    private boolean upgradeIfNeeded(Context context) {
        DbUpgradeModel uo = App.getPreferences().getDbUpgradeModel();
        if (uo.isNeedUpgrade()) {
            if (uo.oldVersion <= 5 && uo.newVersion > 5) {
                migrateFrom5(context);
            }

            if (uo.oldVersion <= 6 && uo.newVersion > 6) {
                migrateFrom6(context);
            }

            if (uo.oldVersion <= 30600 && uo.newVersion > 30600) {
                migrateFrom30600(context);
            }

            // A default model has newVersion 0, so isNeedUpgrade becomes false and later calls
            // skip the migrations; this line is reached only if every chosen step finished without
            // throwing.
            App.getPreferences().setDbUpgradeModel(new DbUpgradeModel());
        }


        return true;
    }

    /**
     * Does nothing unless an upgrade is pending; the user waits behind the dialog until the result
     * arrives on the main thread.
     */
    public void upgradeIfNeeded(final Activity activity) {
        DbUpgradeModel uo = App.getPreferences().getDbUpgradeModel();
        if (uo.isNeedUpgrade()) {
            final ProgressDialog dialog;
            dialog = new ProgressDialog(activity);
            dialog.setMessage(activity.getString(R.string.msg_progress_db_update));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            upgradeIfNeededObservable(activity.getApplicationContext())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean successful) {
                            // A false result, meaning a migration threw, sends the user to
                            // TutorialActivity as a new task.
                            if (!successful) {
                                Intent intent = new Intent(activity, TutorialActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }
                            // Dismissal is skipped when the Activity is finishing or the dialog is
                            // already hidden.
                            if (dialog.isShowing() && !activity.isFinishing())
                                dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Empties the history table before re-reading the device call log, so entries are rebuilt from
     * the source instead of being added on top.
     */
    private void migrateFrom5(Context context) {
        HistoryDbHelper.getInstance().flush();
        SyncHelper.readCallLog(context, true);
    }

    /**
     * Same pattern for SMS: the table is emptied first, then refilled by re-reading the device
     * messages.
     */
    private void migrateFrom6(Context context) {
        SmsDbHelper.getInstance().flush();
        SyncHelper.readSms(context, true);
    }

    /**
     * Empties the four profile tables, reapplies changes and fills missing phone profiles. It then
     * fetches the user's own profile by number, blocking until the first result. An exception from
     * that fetch is swallowed, so the upgrade still counts as successful. The finally block queues
     * PostNumbustedContactsJob whether or not the fetch throws.
     */
    private static void migrateFrom30600(Context context) {
        PhoneProfileDbHelper.getInstance().flush();
        LocalProfileDbHelper.getInstance().flush();
        ProfileDbHelper.getInstance().flush();
        AverageProfileDbHelper.getInstance().flush();

        SyncHelper.applyChanges(false);
        PhoneDbHelper.getInstance().fillMissedPhoneProfiles();
        try {
            TorvevexApiClient.getInstance().getPersonByNumber(MyPreference.getMyProfileNumber(), false, false).toBlocking().first();
        } catch (Exception e) {
            return;
        } finally {
            MyJobManager.getInstance().addJob(new PostNumbustedContactsJob("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED"));
        }
    }
}
