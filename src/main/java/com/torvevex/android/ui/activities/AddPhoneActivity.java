/*
 * Runs the add-phone flow as numbered steps: AddPhonePresenter, a StepRouter built in initRouter,
 * maps each step to a fragment in R.id.fragment, sends the phone for verification, confirms the
 * code and keeps its SavedState in the App's phone-state slot. Step 1 is phone entry, 2 code
 * entry, 3 retry, 4 countdown and 11 offline, and onBackPressed maps each step back to an earlier
 * one. With the "new_procedure" extra set, reaching step 2 returns the phone as the "new_phone"
 * result instead of asking for a code. A connectivity observer forces step 11 whenever the network
 * is reported lost.
 */
package com.torvevex.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.BaseV2Model;
import app.util.EmptyAction;
import com.torvevex.android.helpers.ConnectivityMonitor;
import app.util.KeyboardHelper;
import app.calls.SavedState;
import api.ApiClient;
import com.torvevex.android.ui.fragments.BaseFragment;

import java.net.UnknownHostException;

import app.core.SyncHelper;
import app.ui.base.FragmentHostActivity;
import responses.ActionResponse;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

public class AddPhoneActivity extends RegistrationActivity {

    /**
     * Set from the "new_procedure" extra in onCreate; when true, showStep ends the flow at step 2
     * by handing the phone back.
     */
    private boolean newProcedure = false;

    @Override
    protected void initRouter() {
        // Starts from an empty SavedState; loadStoredState can replace it with the state the App
        // instance holds.
        router = new AddPhonePresenter(new SavedState());
        router.attach(this);
    }

    protected void setContentLayout() {
        setContentView(R.layout.activity_add_phone);
    }

    /**
     * Returns the phone to the starting activity under "new_phone" with RESULT_OK, then closes;
     * showStep calls it at step 2 in the new procedure.
     */
    public void finishWithPhone(String phone) {
        Intent result = new Intent();
        result.putExtra("new_phone", phone);
        setResult(RESULT_OK, result);
        finish();
    }

    public boolean getNewProcedure() {
        return newProcedure;

    }

    @Override
    protected void initViews() {
        // BaseActivity.onCreate runs initViews before super.onCreate, so this window feature is
        // requested before any content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onBackPressed() {
        // While the router is busy, back does nothing. Otherwise steps 0, 1 and 11 close the
        // activity, 2, 4 and 10 return to phone entry, 3 returns to code entry, and any other step
        // ignores back. For example, back on the retry screen (3) shows step 2 again, which in the
        // new procedure finishes with the phone.
        if (!router.isBusy()) {
            // step 11 is the offline screen
            switch (router.getState().count) {
                case 0:
                case 1:
                case 11:
                    finish();
                    break;
                case 2:
                case 10:
                case 4:
                    router.setStep(1);
                    break;
                case 3:
                    router.setStep(2);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read only after super.onCreate returns, so anything running during super.onCreate sees
        // the default false.
        newProcedure = getIntent().getBooleanExtra("new_procedure", false);
    }

    /**
     * Drives the step sequence: requestVerification leads to step 2, verifyCode to success, step 3
     * or step 11, and showStep turns each step into a fragment.
     */
    public static class AddPhonePresenter extends StepRouter {

        protected AddPhonePresenter(SavedState state) {
            super(state);
            // Registered through addSubscription so it ends with the router's other subscriptions.
            // Only a false emission acts, so a later true does not leave step 11 by itself.
            addSubscription(
                    ConnectivityMonitor
                            .observe()
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean connected) {
                                    if (!connected) setStep(11);
                                }
                            })
            );
        }

        /**
         * Starts a background sync whose result is ignored and closes the activity without setting
         * a result; does nothing once the activity is gone.
         */
        protected void onSuccess() {
            Activity activityRefActivity = activityRef.get();
            if (activityRefActivity == null) return;

            SyncHelper.syncInBackground(false).subscribe(EmptyAction.create());
            activityRefActivity.finish();
        }

        @Override
        protected void loadStoredState() {
            // State comes from the App instance rather than the activity bundle, which
            // restoreState ignores.
            state = App.getInstance().loadPhoneState();
        }

        @Override
        protected void persistState() {
            App.getInstance().savePhoneState(state);
        }

        @Override
        public void restoreState(Bundle savedInstanceState) {}

        /**
         * Steps with no case here, such as 10, leave the current fragment in place.
         */
        @Override
        public void showStep(int step, String backStack, int transition) {
            FragmentHostActivity activity = activityRef.get();
            switch (step) {
                case 0:
                case 1:
                    activity.replaceFragmentOptions(R.id.fragment, AddPhoneFragment1.newInstance(state), backStack, null);
                    break;
                case 2:
                    // In the new procedure the phone saved in state.label by requestVerification
                    // is returned and no code screen is shown.
                    if (activity instanceof AddPhoneActivity && ((AddPhoneActivity) activity).getNewProcedure()) {
                        ((AddPhoneActivity) activity).finishWithPhone(state.label);
                    } else {
                        // With a back-stack name the fragment is shown through showFragment;
                        // without one it replaces the current fragment. Steps 3 and 4 follow the
                        // same rule.
                        if (backStack != null) {
                            FragmentHostActivity.showFragment(activity, AddPhoneFragment2.newInstance(state), R.id.fragment);
                        } else {
                            activity.replaceFragment(R.id.fragment, AddPhoneFragment2.newInstance(state));
                        }
                    }
                    break;
                case 3:
                    if (backStack != null) {
                        FragmentHostActivity.showFragment(activity, AddPhoneFragment3.newInstance(state), R.id.fragment);
                    } else {
                        activity.replaceFragment(R.id.fragment, AddPhoneFragment3.newInstance(state));
                    }
                    break;
                case 4:
                    if (backStack != null) {
                        FragmentHostActivity.showFragment(activity, CountdownFragment.newInstance(state), R.id.fragment);
                    } else {
                        activity.replaceFragment(R.id.fragment, CountdownFragment.newInstance(state));
                    }
                    break;
                case 11:
                    // The offline screen never takes a back-stack name; back on step 11 closes the
                    // activity instead.
                    activity.replaceFragmentOptions(R.id.fragment, OfflineFragment.newInstance(), null, null);
                    break;
            }
        }

        @Override
        public Observable<BaseV2Model<ActionResponse>> requestVerification(String phone, boolean useFreeCall, String code) {
            Activity activityRefActivity = activityRef.get();
            // With no activity the empty Observable completes without emitting and without the
            // step change attached below.
            if (activityRefActivity == null) return Observable.empty();

            // label keeps the phone for confirmProfile and finishWithPhone.
            state.label = phone;
            state.selected = true;

            // Success moves to code entry (step 2) and failures go to handleError. Nothing is sent
            // until the caller subscribes.
            // The code is sent within an auth session, which is opened first as the phone entry of
            // the registration opens it.
            return ApiClient.getInstance()
                    .getAuthDetails(null, null, null, null, null, null)
                    .flatMap(auth -> {
                        // The auth code goes into the static PhoneEntryFragment.authCode, which
                        // AddPhoneFragment2 later passes as the first argument of verifyCode.
                        PhoneEntryFragment.authCode = auth.getData().getCode();
                        return ApiClient.getInstance().submitAuth(phone, PhoneEntryFragment.authCode);
                    })
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            setStep(2);
                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            onFlowError(e, false, 0);
                        }
                    });
        }

        @Override
        public Observable<BaseV2Model<ActionResponse>> verifyCode(final String code, final int attempt, final String key) {
            return Observable.create(new Observable.OnSubscribe<BaseV2Model<ActionResponse>>() {
                @Override
                public void call(final Subscriber<? super BaseV2Model<ActionResponse>> subscriber) {
                    state.index = attempt;

                    addSubscription(
                            ApiClient.getInstance().confirmProfile(state.label, code, key)
                            .subscribe(new Observer<BaseV2Model<ActionResponse>>() {
                                @Override
                                public void onNext(BaseV2Model<ActionResponse> profileModel) {
                                    // An emitted item counts as success too.
                                    onSuccess();
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void onCompleted() {
                                    // confirmProfile completes without an item once the code is accepted.
                                    onSuccess();
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A host lookup failure switches to offline and leaves the
                                    // subscriber neither completed nor failed. Other errors fail
                                    // the subscriber for attempts below 3, so the caller can show
                                    // a hint; from attempt 3 on the subscriber completes and the
                                    // retry screen (step 3) opens. For example, attempt 2 fails
                                    // and attempt 3 moves to step 3.
                                    if (e instanceof UnknownHostException) {
                                        setStep(11);
                                    } else {
                                        if (attempt < 3) {
                                            subscriber.onError(e);
                                        } else {
                                            subscriber.onCompleted();
                                            setStep(3);
                                        }
                                    }
                                }
                            })
                    );
                }
            });
        }
    }

    /**
     * Phone entry screen; the country and number input and the binding field come from
     * CountryPhoneFragment.
     */
    public static class AddPhoneFragment1 extends CountryPhoneFragment {

        @BindView(R.id.optionalButton) public View negative;

        /**
         * The state travels in the arguments under SavedState.TAG.
         */
        public static AddPhoneFragment1 newInstance(app.calls.SavedState state) {
            AddPhoneFragment1 fragment = new AddPhoneFragment1();

            Bundle args = new Bundle();
            args.putParcelable(app.calls.SavedState.TAG, state);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.fragment_add_phone1;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            // Bound after super.onCreateView, because optionalButton lives in the view it
            // inflates.
            ButterKnife.bind(this, view);

            // This button closes the activity directly, without going through the router's back
            // mapping.
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });

            return view;
        }

        @Override
        public void onDestroyView() {
            // Hides the keyboard while the number field still exists, before super tears the view
            // down.
            KeyboardHelper.hideKeyboardForView(binding.numberView);
            super.onDestroyView();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The keyboard opens 300 ms after the view is created, on the number field.
            binding.numberView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardHelper.showKeyboard(binding.numberView);
                }
            }, 300);
        }

    }

    /**
     * Code entry screen; each press of positive sends one verification attempt.
     */
    public static class AddPhoneFragment2 extends ConfirmCodeFragment {

        @BindView(R.id.optionalButton) public View positive;

        public static AddPhoneFragment2 newInstance(app.calls.SavedState state) {
            AddPhoneFragment2 fragment = new AddPhoneFragment2();

            Bundle args = new Bundle();
            args.putParcelable(app.calls.SavedState.TAG, state);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.fragment_add_phone2;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            ButterKnife.bind(this, view);

            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Incremented before the call, so verifyCode receives the count including this
                    // press and can switch to step 3 once it reaches 3.
                    attemptCount++;
                    resetCodeInput();
                    // If the listener is gone, the press only raises the count.
                    FlowListener activityRefActivity = listenerRef.get();
                    if (activityRefActivity != null) {
                        addSubscription(
                                activityRefActivity
                                        .verifyCode(PhoneEntryFragment.authCode, attemptCount, binding.codeInput.getText().toString())
                                        .doOnError(new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                // verifyCode fails only for attempts below 3 that
                                                // are not host lookup failures.
                                                showWrongCodeHint();
                                            }
                                        })
                                        .subscribe(EmptyAction.create())
                        );
                    }
                }
            });

            return view;
        }

    }

    /**
     * Retry screen shown after failed attempts run out.
     */
    public static class AddPhoneFragment3 extends CodeRetryFragment {

        @BindView(R.id.optionalButton) public View cancelButton;

        public static AddPhoneFragment3 newInstance(app.calls.SavedState state) {
            AddPhoneFragment3 fragment = new AddPhoneFragment3();

            Bundle args = new Bundle();
            args.putParcelable(app.calls.SavedState.TAG, state);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.fragment_add_phone3;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            ButterKnife.bind(this, view);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel goes through onBackPressed, so with the router idle step 3 leads back
                    // to step 2.
                    getActivity().onBackPressed();
                }
            });

            return view;
        }

    }

    /**
     * Offline screen for step 11; it takes no state and inflates its own layout.
     */
    public static class OfflineFragment extends BaseFragment {

        @BindView(R.id.optionalButton) public View cancelButton;

        public static OfflineFragment newInstance() {
            OfflineFragment fragment = new OfflineFragment();
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_add_phone_offline, container, false);
            ButterKnife.bind(this, view);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the whole flow, matching back on step 11.
                    getActivity().finish();
                }
            });

            return view;
        }
    }


}
