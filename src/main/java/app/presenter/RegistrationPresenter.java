/*
 * Runs a multi-step phone registration. state is a SavedState whose count holds the current step;
 * setStep moves between steps, saves state and asks the subclass's showStep to render. attach
 * restores state from the intent extras or the stored copy and shows that step. A successful
 * requestVerification moves to step 2. verifyCode sends its errors to onFlowError, which picks
 * step 11 for network failures, step 4 after five failed checks, and step 10 or 0 for server
 * errors. getRetryDelay enforces a two-minute gap between code requests through a timestamp kept
 * in ActivityNavigator.
 */
package app.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.ui.activities.RegistrationActivity;

import api.ApiClient;
import app.calls.SavedState;
import app.dialogs.InvalidGrantDialog;
import responses.ActionResponse;
import app.ui.base.FragmentHostActivity;
import app.util.ActivityNavigator;
import app.util.EmptyAction;
import app.util.PhoneNormalizer;
import app.util.StringUtils;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public abstract class RegistrationPresenter extends BasePresenter implements RegistrationActivity.RegistrationService,
        RegistrationActivity.FlowListener, RegistrationActivity.CodeRetryListener, RegistrationActivity.PhoneRequestListener {
    protected WeakReference<FragmentHostActivity> activityRef;
    /**
     * restoreState and loadStoredState reassign only this field; the base model keeps the object
     * passed to the constructor.
     */
    protected SavedState state;
    /** Set while a code check is running. */
    private boolean busy;

    protected RegistrationPresenter(SavedState state) {
        super(state);
        this.state = state;
    }

    private void handleError(int step, Throwable t) {
        onFlowError(t, true, step);
    }

    @Override
    public void enterCode(String code) {
        // Clears the attempt counter and flags, keeps the previous label when code is empty, then
        // goes to step 2.
        state.index = 0;
        state.expanded = false;
        state.selected = false;
        if (!TextUtils.isEmpty(code)) {
            state.label = code;
        }
        setStep(2);
    }

    public boolean isBusy() {
        return busy;
    }

    public SavedState getState() {
        return this.state;
    }

    /**
     * Retries only a dirty state on a step from 1 to 10. It saves step 0 and shows step 0 with the
     * old step as the third argument; for example, dirty at step 3 shows step 0 with 3. Otherwise
     * it returns false and changes nothing.
     */
    public boolean tryRetry() {
        if (!state.dirty) return false;
        if (state.count <= 0 || state.count >= 11) return false;
        int step = state.count;
        state.count = 0;
        state.dirty = false;
        persistState();
        showStep(state.count, null, step);
        return true;
    }

    public void attach(Activity activity) {
        Bundle extras = activity.getIntent().getExtras();

        // The activity must be a FragmentHostActivity, or this cast throws.
        activityRef = new WeakReference<>((FragmentHostActivity) activity);

        restoreState(extras);

        showStep(state.count, null, 0);

        // When the intent carries the invalid-grant text, a dialog with that text and code is
        // shown over the restored step.
        if (extras != null && extras.containsKey("TorvevexApiClient.invalidGrant.text.extra")) {
            InvalidGrantDialog.createInvalidGrantDialog(activity,
                    extras.getString("TorvevexApiClient.invalidGrant.text.extra"),
                    extras.getString("TorvevexApiClient.invalidGrant.code.extra")).show();
        }
    }

    public void restoreState(Bundle extras) {
        // Extras take precedence over the stored copy. A null from either source falls back to a
        // new SavedState, so state is never null afterwards.
        if (extras != null && extras.containsKey(SavedState.TAG)) {
            state = extras.getParcelable(SavedState.TAG);
        } else {
            loadStoredState();
        }
        if (state == null) {
            state = new SavedState();
        }
    }

    public void saveState(Bundle extras) {
        extras.putParcelable(SavedState.TAG, state);
    }

    protected void loadStoredState() {
        state = App.getAppComponent().getRegistrationState();
    }

    public void handleAuthResult(String authNumber) {
        String region = "";
        String code = "-1";
        List<String> args = PhoneNormalizer.parseRegionAndCode(authNumber);
        try {
            // Index 1 is the code and index 0 the region. A null or too-short list throws before
            // anything is stored; the exception is only logged and code stays -1.
            code = args.get(1);
            region = args.get(0);

            App.getAppComponent().setCountryCode(code);
            App.getAppComponent().setCountryLocale(region);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only these three country codes store an area code; any other code leaves an earlier area
        // code in place.
        if (code.equals(PhoneNormalizer.brazilCode)) {
            String areaCode = PhoneNormalizer.BrazilHelper.getInstance().getAreaCode(authNumber);
            App.getAppComponent().setCountryAreaCode(areaCode);
        } else if (code.equals(PhoneNormalizer.usCode)) {
            String areaCode = PhoneNormalizer.UsHelper.getInstance().getAreaCode(authNumber);
            App.getAppComponent().setCountryAreaCode(areaCode);
        } else if (code.equals(PhoneNormalizer.argentinaCode)) {
            String areaCode = PhoneNormalizer.ArgentinaHelper.getInstance().getAreaCode(authNumber);
            App.getAppComponent().setCountryAreaCode(areaCode);
        }
    }

    // Steps 1 and 2 are stored as step 0; the current step is kept in memory.
    protected void persistState() {
        // state.count is put back after saving, so the caller still sees the current step in
        // memory.
        int count = state.count;
        if (count == 2 || count == 1) {
            state.count = 0;
        }
        App.getAppComponent().setRegistrationState(state);
        state.count = count;
    }

    public abstract void showStep(int step, String action, int errorCount);

    public void resumeStep() {
        // Prefers the stored step over the in-memory one, so a step saved as 1 or 2 resumes at 0.
        int step = state.count;
        SavedState savedState = App.getAppComponent().getRegistrationState();
        if (savedState != null) {
            step = savedState.count;
        }
        setStep(step);
    }

    public void setStep(int step) {
        // Without a live activity this returns before touching state.
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        FragmentHostActivity act = activityRef.get();
        if (act == null) {
            return;
        }
        String action = null;
        // action is passed to showStep as "" when the fragment container already holds a fragment,
        // and as null otherwise.
        if (act.findFragmentById(R.id.fragment) != null) {
            action = "";
        }

        boolean isDirty = state.dirty;
        // Read before state.count changes, so it is the previous step when expanded or selected is
        // set, and 0 otherwise.
        int errorCount = state.expanded || state.selected ? state.count : 0;

        // persistState stores a count of 1 as 0, so step 4 is saved as step 0 with dirty false.
        // dirty is then put back in memory.
        if (step == 4) {
            state.count = 1;
            state.dirty = false;
            persistState();
            state.dirty = isDirty;
        }
        state.count = step;

        // Steps below 4 clear dirty and are saved. Steps above 4, such as 10 and 11, are shown
        // without saving and keep dirty.
        if (step < 4) {
            state.dirty = false;
            persistState();
        }
        showStep(state.count, action, errorCount);
    }

    @Override
    public void submitCode() {
        // Resets only the attempt counter before step 2; the label and flags stay.
        state.index = 0;
        setStep(2);
    }

    // Returns -1 when a new code was requested, else the seconds left to wait.
    @Override
    public int getRetryDelay(String type) {
        // For example, 50,000 ms after the last request this returns 70 seconds. At 120,000 ms or
        // more it sends a new request and restarts the wait.
        long now = System.currentTimeMillis();
        if (now - ActivityNavigator.lastRequestTime >= 120000) {
            ActivityNavigator.lastRequestTime = now;
            App.getAppComponent().setSmsTime(now);
            state.index = 0;
            state.expanded = false;
            // The subscription is kept so unsubscribeAll can cancel it. Its outcome is handled by
            // the side effects that requestVerification attaches.
            addSubscription(requestVerification(state.label, true, type)
                    .subscribe(EmptyAction.create()));
            return -1;
        } else {
            return (int) ((120000 - (now - ActivityNavigator.lastRequestTime)) / 1000);
        }
    }

    @Override
    public void onChangeNumber() {
        state.index = 0;
        state.expanded = false;
        state.selected = false;
        setStep(1);
    }

    /**
     * state.index records the attempt count. Errors reach onFlowError with showMsg true, which moves
     * to step 4 from the fifth attempt.
     */
    @Override
    public Observable<BaseV2Model<ActionResponse>> verifyCode(String code, int count, String key) {
        state.index = count;
        // busy is true from subscription until the request succeeds or fails.
        return ApiClient.getInstance().confirmProfile(state.label, code, key)
                .doOnSubscribe(() -> busy = true)
                .doOnTerminate(() -> busy = false)
                .doOnError(issue -> handleError(count, issue));
    }

    @Override
    public Observable<BaseV2Model<ActionResponse>> requestCode(String type, String code) {
        return ApiClient.getInstance().submitAuth(type, code);
    }

    /**
     * Without an activity this returns an empty Observable and changes no state. The request moves
     * to step 2 on completion; errors go to onFlowError with showMsg false.
     */
    @Override
    public Observable<BaseV2Model<ActionResponse>> requestVerification(String type, boolean iterate, String code) {
        Activity act = activityRef.get();
        if (act == null) {
            return Observable.empty();
        }

        // iterate restarts the two-minute wait that getRetryDelay checks.
        if (iterate) {
            ActivityNavigator.lastRequestTime = System.currentTimeMillis();
            App.getAppComponent().setSmsTime(ActivityNavigator.lastRequestTime);
        }

        // These are set when the method is called, so they stay even if the request later fails.
        state.label = type;
        state.selected = true;

        return ApiClient.getInstance().submitAuth(type, code)
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        setStep(2);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onFlowError(throwable, false, 0);
                    }
                });
    }

    @Override
    public Observable<BaseV2Model<ActionResponse>> requestRegistration(String key, String code, String type) {
        return ApiClient.getInstance().confirmProfile(key, code, type);
    }

    @Override
    public void onFlowError(Throwable throwable, boolean showMsg, int count) {
        // These three network failures go to step 11 whatever showMsg says.
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException || throwable instanceof TimeoutException) {
            setStep(11);
            return;
        }

        // With showMsg set, counts below five change nothing here; for example, count 5 moves to
        // step 4.
        if (showMsg) {
            if (count >= 5) {
                setStep(4);
            }
        } else {
            if (throwable == null) {
                return;
            }

            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Step 10 is set before the error code is read. A parse failure leaves error null,
            // which skips the step 0 check and passes null to handleError.
            setStep(10);

            String error = null;
            try {
                error = StringUtils.parseFirstValue(throwable.getMessage());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Code 10022 resets to step 0 only when count is 0 or at least 3; for example, count 2
            // stays on step 10 and count 3 goes to step 0. requestVerification passes 0, so on
            // that path 10022 always resets. The other four listed codes always reset.
            if (error != null && (!error.equals("10022") || (3 - count <= 0 || count == 0))) {
                if (error.equals("10000")
                        || error.equals("10001")
                        || error.equals("10020")
                        || error.equals("10022")
                        || error.equals("10023")) {
                    setStep(0);
                }
            }
            ((RegistrationActivity) activity).handleError(error);
        }
    }
}
