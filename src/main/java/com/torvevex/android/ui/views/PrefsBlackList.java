/*
 * Builds the blocking-preferences panel. It inflates the blocks layout, copies stored flags onto
 * the switches, and writes each switch change back through the app component's preference store.
 * Blocked countries and number masks appear as tappable blocks laid out by a PrefsLayoutBuilder.
 * They are read and changed through BlackListDao with Rx chains whose results arrive on the main
 * thread: an add reloads its list in onCompleted, and a removal reloads in onNext. Every chain is
 * kept in subscriptions so destroy can cancel it, and destroy must come last because it nulls the
 * binding, builder and list. The context must allow each cast the click handlers make:
 * MainActivity, AppCompatActivity and Activity.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mukesh.countrypicker.CountryPicker;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.MainActivity;
import com.rey.material.widget.Switch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.AppCore;
import app.core.PreferenceStore;
import app.db.BlackListDao;
import app.dialogs.BlacklistMaskDialog;
import app.ui.binding.PrefsBlocksBinding;
import app.util.ActivityNavigator;
import app.util.PrefsLayoutBuilder;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrefsBlackList extends RelativeLayout {

    /**
     * One switch listener is shared by all five switches; onSwitchChanged routes by view id, and
     * refreshSwitch detaches and restores it on the SMS switch.
     */
    Switch.OnCheckedChangeListener checkedListener;
    /**
     * Shared by the three buttons; onViewClicked tells them apart by id.
     */
    View.OnClickListener clickListener;

    /**
     * Every Rx chain started here is added to this list so destroy can unsubscribe it; destroy
     * then sets it to null.
     */
    private List<Subscription> subscriptions = new ArrayList<>();
    /**
     * Fills the country and mask containers with blocks and redraws the country blocks when
     * country blocking is toggled.
     */
    private PrefsLayoutBuilder blockViewBuilder;

    public PrefsBlocksBinding binding;
    private PrefsBlackListListener listener;

    /**
     * Both listeners are assigned before init, because init attaches them to the buttons and
     * switches.
     */
    public PrefsBlackList(Context context, AttributeSet attrs) {
        super(context, attrs);
        clickListener = this::onViewClicked;
        checkedListener = this::onSwitchChanged;

        init(context);
    }

    /**
     * Unsubscribing stops pending DAO results from reaching callbacks that use the binding;
     * nulling the fields then drops the view's references, so nothing else in the class should run
     * after this.
     */
    public void destroy() {
        if(subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }
        subscriptions = null;
        binding = null;
        blockViewBuilder = null;
        listener = null;
    }

    /**
     * Only the SMS switch is re-read, since its state also depends on AppCore.getDefaultSmsStatus
     * and not only on a stored flag; the other switches keep the values set in init.
     */
    public void refresh() {
        refreshSwitch();
    }

    public void setListener(PrefsBlackListListener listener) {
        this.listener = listener;
    }

    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = PrefsBlocksBinding.inflate(inflater, this, true);
        blockViewBuilder = new PrefsLayoutBuilder();

        // The four switches are set before any listener is attached, so these initial values are
        // not written back to preferences.
        boolean blockUnknown = App.getAppComponent().isBlockUnknown();
        binding.blocksUnfamiliarNumbersSwitch.setChecked(blockUnknown);

        boolean blockHidden = App.getAppComponent().isBlockHidden();
        binding.blocksHiddenNumbersSwitch.setChecked(blockHidden);

        boolean blockNotification = App.getAppComponent().isBlockNotification();
        binding.blocksNotificationsSwitch.setChecked(blockNotification);

        boolean blockCountry = App.getAppComponent().isBlockCountry();
        binding.blocksForeignSwitch.setChecked(blockCountry);

        refreshSwitch();

        binding.actionOpenBlackList.setOnClickListener(clickListener);
        binding.foreignMainButton.setOnClickListener(clickListener);
        binding.templateMainButton.setOnClickListener(clickListener);
        binding.foreignMainButton.updateBackground();

        binding.blocksUnfamiliarNumbersSwitch.setOnCheckedChangeListener(checkedListener);
        binding.blocksHiddenNumbersSwitch.setOnCheckedChangeListener(checkedListener);
        binding.blocksNotificationsSwitch.setOnCheckedChangeListener(checkedListener);
        binding.blocksForeignSwitch.setOnCheckedChangeListener(checkedListener);
        binding.blocksSmsSwitch.setOnCheckedChangeListener(checkedListener);

        // Loads are posted so they run from the view's message queue after inflation; the width
        // each container has at that moment is what gets passed to the builder.
        binding.foreignContainer.post(this::loadBlockedNumbers);
        binding.templateFirstRow.post(this::loadBlockedTemplates);

        // With hidden-number blocking off, the hidden-number row and its separator are removed
        // from the layout.
        if (!App.getAppComponent().isBlockHidden()) {
            binding.blocksHiddenNumbers.setVisibility(GONE);
            binding.blockHiddenSeparator.setVisibility(GONE);
        }
    }

    private void refreshSwitch() {
        // Detaching the listener keeps this programmatic update from reaching setSmsBlocking,
        // which would otherwise store the value or, when getDefaultSmsStatus is not 1, force it on
        // and call the listener.
        binding.blocksSmsSwitch.setOnCheckedChangeListener(null);
        // The switch shows on only when both hold; for example, a stored SMS_BLOCKING of true with
        // a status other than 1 shows it off.
        boolean checked = AppCore.getDefaultSmsStatus() == 1 && App.getAppComponent().isSmsBlocking();
        binding.blocksSmsSwitch.setCheckedImmediately(checked);
        binding.blocksSmsSwitch.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Dispatches the three button clicks by view id; any other id is ignored.
     */
    private void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.actionOpenBlackList) {
            openBlackList();
        } else if (id == R.id.foreignMainButton) {
            showCountryPicker();
        } else if (id == R.id.templateMainButton) {
            showTemplateDialog();
        }
    }

    /**
     * Each switch maps to one preference setter by view id, and the new state is passed through as
     * given.
     */
    private void onSwitchChanged(Switch view, boolean checked) {
        int id = view.getId();
        if (id == R.id.blocksUnfamiliarNumbersSwitch) {
            setBlockUnknown(checked);
        } else if (id == R.id.blocksHiddenNumbersSwitch) {
            setBlockHidden(checked);
        } else if (id == R.id.blocksNotificationsSwitch) {
            setBlockNotification(checked);
        } else if (id == R.id.blocksForeignSwitch) {
            setBlockCountry(checked);
        } else if (id == R.id.blocksSmsSwitch) {
            setSmsBlocking(checked);
        }
    }

    private void setSmsBlocking(boolean state) {
        // With status 1 the toggle is stored as chosen.
        if (AppCore.getDefaultSmsStatus() == 1) {
            App.getAppComponent().putBoolean(PreferenceStore.PrefKey.SMS_BLOCKING, state);
        } else {
            // Otherwise the preference is forced on and the listener is notified
            App.getAppComponent().putBoolean(PreferenceStore.PrefKey.SMS_BLOCKING, true);
            // The listener is read once into a local so the null check and the call see the same
            // reference.
            PrefsBlackListListener current = listener;
            if (current != null) {
                current.onSmsPermissionMissing();
            }
        }
    }

    private void setBlockUnknown(boolean state) {
        App.getAppComponent().putBoolean(PreferenceStore.PrefKey.BLOCK_UNKNOWN, state);
    }

    private void setBlockHidden(boolean state) {
        App.getAppComponent().putBoolean(PreferenceStore.PrefKey.BLOCK_HIDDEN, state);
    }

    private void setBlockNotification(boolean state) {
        App.getAppComponent().putBoolean(PreferenceStore.PrefKey.BLOCK_NOTIFICATION, state);
    }

    private void setBlockCountry(boolean state) {
        App.getAppComponent().putBoolean(PreferenceStore.PrefKey.BLOCK_COUNTRY, state);
        // The country blocks are redrawn right after the flag changes, so their look follows the
        // new state.
        blockViewBuilder.refreshBlocks(binding.foreignContainer);
    }

    private void showCountryPicker() {
        // Does nothing while country blocking is off, so the button opens the picker only when the
        // feature is enabled.
        if (!App.getAppComponent().isBlockCountry()) {
            return;
        }
        final String fragmentTag = "COUNTRY_PICKER";

        final CountryPicker picker = CountryPicker.newInstance(getContext().getString(R.string.blacklist_country4));
        picker.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), fragmentTag);
        // The listener is set after show; the selection callback dismisses this picker and stores
        // the chosen country.
        picker.setListener((name, flag, isoCode, number) -> onCountrySelected(picker, name, flag, isoCode, number));
    }

    private void showTemplateDialog() {
        // The dialog hands its entered text to addBlockedNumber, which stores it as a mask entry.
        BlacklistMaskDialog.createDialog((Activity) getContext(), this::addBlockedNumber).show();
    }

    private void openBlackList() {
        // Sets the navigator's static flag before switching the MainActivity screen, then sends
        // the back action as a local broadcast.
        ActivityNavigator.blackListRequested = true;
        ((MainActivity) getContext()).setScreenState(102, 3);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("PreferencesFragment.ACTION_BACK"));
    }

    private void onCountrySelected(CountryPicker picker, String name, String flag, String isoCode, int number) {
        // Only isoCode and name are stored; flag and number are not used.
        picker.dismiss();
        // The handlers for the id result and for errors do nothing, and the list reloads only
        // through onCompleted. RxJava does not call onCompleted after an error, so a failed add
        // leaves the shown blocks as they were.
        subscriptions.add(Observable
                .just(BlackListDao.getInstance().addCountryEntry(isoCode, name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PrefsBlackList::onCountryBlocked, PrefsBlackList::onCountryBlockError, this::loadBlockedNumbers));
    }

    private static void onCountryBlocked(Long aLong) {
    }

    private static void onCountryBlockError(Throwable throwable) {
    }

    private void addBlockedNumber(String number) {
        // TextUtils.isEmpty covers both null and "", so a dialog that returns nothing starts no
        // chain.
        if (!TextUtils.isEmpty(number)) {
            // On completion the mask blocks are reloaded so the new entry appears.
            subscriptions.add(Observable
                    .just(BlackListDao.getInstance().addMaskEntry(number))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PrefsBlackList::onNumberBlocked, PrefsBlackList::onNumberBlockError, this::loadBlockedTemplates));
        }
    }

    private static void onNumberBlocked(Long aLong) {
    }

    private static void onNumberBlockError(Throwable throwable) {
    }

    /**
     * Reads the country entries as a map and hands them to the builder as entry blocks on the
     * foreign container; a null map leaves the container untouched and errors are dropped.
     */
    private void loadBlockedNumbers() {
        subscriptions.add(Observable
                .just(BlackListDao.getInstance().getCountryEntries())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HashMap<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HashMap<String, String> results) {
                        if (results != null) {
                            // The fill is posted again to the container, so it runs on a later
                            // pass of the main loop and reads the container's width at that point.
                            binding.foreignContainer.post(() -> showNumbers(results));
                        }
                    }

                    private void showNumbers(HashMap<String, String> results) {
                        blockViewBuilder.fillEntryBlocks(results, binding.foreignContainer, binding.foreignContainer.getWidth(), createBlockClickListener());
                    }
                }));
    }

    /**
     * Follows the same flow as loadBlockedNumbers, for the mask entries as a list of strings
     * filled into the template row.
     */
    private void loadBlockedTemplates() {
        subscriptions.add(Observable
                .just(BlackListDao.getInstance().getMaskEntries())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<String> results) {
                        if (results != null) {
                            binding.templateFirstRow.post(() -> showTemplates(results));
                        }
                    }

                    private void showTemplates(ArrayList<String> results) {
                        blockViewBuilder.fillTextBlocks(results, binding.templateFirstRow, binding.templateFirstRow.getWidth(), createBlockClickListener());
                    }
                }));
    }

    /**
     * Each call returns a new listener; both fill paths pass one in, so taps on any block come
     * back here.
     */
    private PrefsBlockView.PrefsBlockClickListener createBlockClickListener() {
        return new PrefsBlockView.PrefsBlockClickListener() {
            @Override
            public void onItemClicked(String template, String phone, String region) {
                // A non-empty template selects mask removal; otherwise the block is removed as a
                // country entry by phone and region, so a block that never got a template
                // (PrefsBlockView defaults it to "") takes the second branch.
                if (!template.isEmpty()) {
                    subscriptions.add(Observable
                            .just(BlackListDao.getInstance().removeMaskEntry(template))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onTemplateBlocked, this::onTemplateBlockError, this::onTemplateBlockComplete));
                } else {
                    subscriptions.add(Observable
                            .just(BlackListDao.getInstance().removeCountryEntry(phone, region))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onNumberBlockedResult, this::onNumberBlockFailed, this::onNumberBlockComplete));
                }
            }

            @Override
            public void onTypeClicked(int type) {
                // Types 0 and 1 match the two add buttons set up in PrefsBlockView.updateViewType:
                // 0 opens the country picker and 1 the mask dialog; other values are ignored.
                if (type == 0) {
                    showCountryPicker();
                } else if (type == 1) {
                    showTemplateDialog();
                }
            }

            private void onTemplateBlockError(Throwable throwable) {
            }

            private void onTemplateBlockComplete() {
            }

            private void onNumberBlockFailed(Throwable throwable) {
            }

            private void onNumberBlockComplete() {
            }

            // Reloading happens here in onNext with the removal's Integer result, not in the empty
            // completion handlers.
            private void onTemplateBlocked(Integer aInteger) {
                loadBlockedTemplates();
            }

            private void onNumberBlockedResult(Integer aInteger) {
                loadBlockedNumbers();
            }
        };
    }

    /**
     * Implemented by the host to learn that the SMS switch was toggled while getDefaultSmsStatus
     * was not 1.
     */
    public interface PrefsBlackListListener {
        void onSmsPermissionMissing();
    }
}
