/*
 * Settings panel for privacy: a list of data categories the user can mark and then delete on the
 * server, an anti-spy switch that is confirmed through a dialog, and a second switch whose state
 * is read from and written to the server. Taps on category rows flip boolean flags and icons in
 * toggleOption. The delete button is visible only while at least one flag is set, and
 * onDeleteSelected turns the flags into 0/1 request arguments. Tracked requests go into
 * subscriptions, which is emptied when the view leaves the window. Hosts call reload to reset the
 * marks and re-read both switches, and they receive onRemoveProfile and onTransitAction through
 * ActionListener.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.dialogs.ConfirmView;
import app.dialogs.CustomDialog;
import app.core.PreferenceStore;
import app.core.ProStatus;
import app.ui.base.BaseActivity;
import app.ui.binding.PrivacyManagementBinding;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.MainActivity;
import com.rey.material.widget.Switch;

import api.ApiClient;

import app.util.EmptyAction;
import app.util.NetworkUtils;

import rx.Subscription;
import rx.functions.Action0;

import java.util.ArrayList;

public class PrivacyManagementView extends LinearLayout {

    /**
     * Callbacks to the host. onTransitAction fires when the pro dialog is confirmed, and
     * onRemoveProfile fires when the remove-profile row is tapped. Both calls are skipped while no
     * listener is set.
     */
    public interface ActionListener {
        void onTransitAction();

        void onRemoveProfile();
    }

    private ActionListener listener;
    /**
     * Created on first use and reused on later taps. blockDialog serves the case where the switch
     * is unchecked at click time, and unblockDialog serves the checked case.
     */
    private CustomDialog blockDialog;
    private CustomDialog unblockDialog;
    /**
     * Rebuilt each time handleSwitchResult opens it; the field lets the confirm listener dismiss
     * the dialog shown last.
     */
    private CustomDialog proDialog;

    /**
     * Distinct codes that toggleOption compares against to pick which flag and icon to flip;
     * onOptionClick maps each row id to exactly one of them.
     */
    private final int tagsOptionCode = 1;
    private final int commentsOptionCode = 2;
    private final int notesOptionCode = 3;
    private final int callsSmsOptionCode = 4;
    private final int blackListOptionCode = 5;
    private final int imagesOptionCode = 6;
    private final int neuroOwlOptionCode = 8;
    private final int marketOptionCode = 9;

    /**
     * Selection flags, one per code above; all start false, and resetOptions sets them back to
     * false.
     */
    private boolean tagsChecked = false;
    private boolean commentsChecked = false;
    private boolean notesChecked = false;
    private boolean callsSmsChecked = false;
    private boolean blackListChecked = false;
    private boolean imagesChecked = false;
    private boolean neuroOwlChecked = false;
    private boolean marketChecked = false;

    public PrivacyManagementBinding binding;

    /**
     * Subscriptions for requests whose results touch this view; unsubscribeAll cancels them and
     * forgets them on detach.
     */
    private ArrayList<Subscription> subscriptions = new ArrayList<>();

    public PrivacyManagementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Clears every mark, re-reads the stored anti-spy state and requests the second switch's state
     * from the server. That last step answers later through updateCollectDataSwitch.
     */
    public void reload() {
        resetOptions();
        refreshAntiSpyState();
        getNoTransitionSwitch();
    }

    public void clearListener() {
        listener = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here keeps late responses from updating a view that is no longer shown.
        unsubscribeAll();
    }

    public void initView(Context context) {
        // With attachToParent set to true, the layout is added to this view, so binding fields are
        // usable right after this line.
        binding = PrivacyManagementBinding.inflate(LayoutInflater.from(context), this, true);

        // One shared listener for all rows; onOptionClick tells them apart by view id.
        final OnClickListener optionListener = this::onOptionClick;

        // The initial state comes from the app component and is set before checkedListener is
        // attached below, so it sends nothing to the server.
        binding.noTransitionSwitch.setChecked(App.getAppComponent().isNoTransitionEnabled());
        binding.removeTagsOption.setOnClickListener(optionListener);
        binding.removeCommentsOption.setOnClickListener(optionListener);
        binding.removeNotesOption.setOnClickListener(optionListener);
        binding.removeCallsSmsOption.setOnClickListener(optionListener);
        binding.removeBlackListOption.setOnClickListener(optionListener);
        binding.removeImagesOption.setOnClickListener(optionListener);
        binding.removeNeuroOwlOption.setOnClickListener(optionListener);
        binding.removeMarketOption.setOnClickListener(optionListener);
        binding.removeProfileOption.setOnClickListener(optionListener);
        binding.deleteSelectedButton.setOnClickListener(optionListener);
        binding.collectData.setOnClickListener(optionListener);
        binding.hideDetailsSwitch.setOnClickListener(this::onAntiSpyClick);

        // checkedListener is already initialized here even though it is declared last, because
        // instance field initializers run before the constructor body that calls initView.
        binding.noTransitionSwitch.setOnCheckedChangeListener(checkedListener);
        // Hidden until at least one category is marked.
        binding.deleteSelectedButton.setVisibility(GONE);

        refreshAntiSpyState();
    }

    private void onOptionClick(View v) {
        final int id = v.getId();
        if (id == R.id.removeTagsOption) {
            toggleOption(tagsOptionCode);
        } else if (id == R.id.removeCommentsOption) {
            toggleOption(commentsOptionCode);
        } else if (id == R.id.removeNotesOption) {
            toggleOption(notesOptionCode);
        } else if (id == R.id.removeCallsSmsOption) {
            toggleOption(callsSmsOptionCode);
        } else if (id == R.id.removeBlackListOption) {
            toggleOption(blackListOptionCode);
        } else if (id == R.id.removeImagesOption) {
            toggleOption(imagesOptionCode);
        } else if (id == R.id.removeNeuroOwlOption) {
            toggleOption(neuroOwlOptionCode);
        } else if (id == R.id.removeMarketOption) {
            toggleOption(marketOptionCode);
        } else if (id == R.id.removeProfileOption) {
            onProfileRemoveRequested();
        } else if (id == R.id.deleteSelectedButton) {
            onDeleteSelected();
        } else if (id == R.id.collectData) {
            onCollectDataClicked();
        }
    }

    private void onCollectDataClicked() {
    }

    private static void onLoadCompleted() {

    }

    private static void onLoadError(Throwable throwable) {

    }

    private void onAntiSpyClick(View v) {
        onAntiSpyToggle();
    }

    private static void onToggleSuccess(Void aVoid) {

    }

    /**
     * Throwable.toString() includes the class name and the message, so handleSwitchResult can
     * search the message text for the pro marker.
     */
    private void onToggleError(Switch toggle, Throwable e) {
        final String errorMessage = e.toString();
        handleSwitchResult(toggle, errorMessage);
    }

    private static void onToggleCompleted() {

    }

    /**
     * If neither ProStatus flag is active, the switch is reset and the pro dialog is shown without
     * contacting the server. Otherwise a checked switch sends setGoing(0) and an unchecked one
     * sends setGoing(1). On error the switch is reset, and handleSwitchResult chooses between the
     * pro dialog and a toast.
     */
    private void onSwitchToggled(Switch view, boolean isChecked) {
        if (!ProStatus.isProActive() && !ProStatus.isAntispyActive()) {
            handleSwitchResult(view, null);
        } else {
            subscriptions.add(ApiClient.getInstance().setGoing(isChecked ? 0 : 1).subscribe(
                    PrivacyManagementView::onToggleSuccess,
                    throwable -> onToggleError(view, throwable),
                    PrivacyManagementView::onToggleCompleted));
        }
    }

    /**
     * Picks the dialog from the switch's checked state at click time, builds it once with a
     * listener bound to that case, and shows it.
     */
    private void onAntiSpyToggle() {
        if (binding.hideDetailsSwitch.isChecked()) {
            if (unblockDialog == null) {
                unblockDialog = CustomDialog.createCheckableDialog((BaseActivity) getContext(), createDialogListener(false), false);
            }
            unblockDialog.show();
        } else {
            if (blockDialog == null) {
                blockDialog = CustomDialog.createCheckableDialog((BaseActivity) getContext(), createDialogListener(true), true);
            }
            blockDialog.show();
        }
        // Inverts the checked state after the dialog is chosen. The dialog's onShowRules inverts
        // it back and only then saves it; if the dialog is only closed, the switch keeps the
        // inverted state.
        binding.hideDetailsSwitch.setChecked(!binding.hideDetailsSwitch.isChecked());
    }

    private void onProfileRemoveRequested() {
        if (listener != null) {
            listener.onRemoveProfile();
        }
    }

    /**
     * Flips the flag for the given code and swaps its icon between the blue and gray checkbox; an
     * unknown code flips nothing. Afterward the delete button is shown while any flag is set and
     * hidden when none is. For example, marking tags shows it, and unmarking tags with nothing
     * else marked hides it.
     */
    private void toggleOption(int optionCode) {
        if (optionCode == tagsOptionCode) {
            tagsChecked = !tagsChecked;
            binding.checkRemoveTags.setImageDrawable(tagsChecked ? getContext().getDrawable(R.drawable.ic_checkbox_blue) : getContext().getDrawable(R.drawable.ic_checkbox_gray));
        } else if (optionCode == commentsOptionCode) {
            commentsChecked = !commentsChecked;
            binding.checkRemoveComments.setImageDrawable(commentsChecked ? getContext().getDrawable(R.drawable.ic_checkbox_blue) : getContext().getDrawable(R.drawable.ic_checkbox_gray));
        } else if (optionCode == notesOptionCode) {
            notesChecked = !notesChecked;
            binding.checkRemoveNotes.setImageDrawable(notesChecked ? getContext().getDrawable(R.drawable.ic_checkbox_blue) : getContext().getDrawable(R.drawable.ic_checkbox_gray));
        } else if (optionCode == callsSmsOptionCode) {
            callsSmsChecked = !callsSmsChecked;
            binding.checkRemoveCallsSms.setImageDrawable(callsSmsChecked ? getContext().getDrawable(R.drawable.ic_checkbox_blue) : getContext().getDrawable(R.drawable.ic_checkbox_gray));
        } else if (optionCode == blackListOptionCode) {
            blackListChecked = !blackListChecked;
            binding.checkRemoveBlackList.setImageDrawable(blackListChecked ? getContext().getDrawable(R.drawable.ic_checkbox_blue) : getContext().getDrawable(R.drawable.ic_checkbox_gray));
        } else if (optionCode == imagesOptionCode) {
            imagesChecked = !imagesChecked;
            binding.checkRemoveAvatars.setImageDrawable(imagesChecked ? getContext().getDrawable(R.drawable.ic_checkbox_blue) : getContext().getDrawable(R.drawable.ic_checkbox_gray));
        } else if (optionCode == neuroOwlOptionCode) {
            neuroOwlChecked = !neuroOwlChecked;
            binding.checkNeuroOwlActions.setImageDrawable(neuroOwlChecked ? getContext().getDrawable(R.drawable.ic_checkbox_blue) : getContext().getDrawable(R.drawable.ic_checkbox_gray));
        } else if (optionCode == marketOptionCode) {
            marketChecked = !marketChecked;
            binding.checkMarketActions.setImageDrawable(marketChecked ? ContextCompat.getDrawable(getContext(), R.drawable.ic_checkbox_blue) : ContextCompat.getDrawable(getContext(), R.drawable.ic_checkbox_gray));
        }
        if (!noneSelected()) {
            if (binding.deleteSelectedButton.getVisibility() == GONE) {
                binding.deleteSelectedButton.setVisibility(VISIBLE);
            }
        } else if (binding.deleteSelectedButton.getVisibility() == VISIBLE) {
            binding.deleteSelectedButton.setVisibility(GONE);
        }
    }

    /**
     * Resets the switch to unchecked with checkedListener detached, so the reset does not re-enter
     * onSwitchToggled and send another request. The listener is reattached right after.
     */
    private void handleSwitchResult(Switch toggle, String errorMessage) {
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(false);
        toggle.setOnCheckedChangeListener(checkedListener);
        // A null message (the non-pro path) or one containing only_for_pro opens the pro dialog.
        // Any other error, including an empty message, shows a short server-error toast.
        if (errorMessage == null || (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("only_for_pro"))) {
            proDialog = CustomDialog.createListDialog((BaseActivity) getContext(), getTransitListener());
            proDialog.setCanceledOnTouchOutside(true);
            proDialog.show();
        } else {
            Toast.makeText(getContext(), R.string.server_error_dialog_title, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike toggleOption, the reset uses the grey circle icon. It also makes each row clickable
     * and restores every row text color before hiding the delete button.
     */
    private void resetOptions() {
        tagsChecked = false;
        commentsChecked = false;
        notesChecked = false;
        callsSmsChecked = false;
        blackListChecked = false;
        imagesChecked = false;
        neuroOwlChecked = false;
        marketChecked = false;
        binding.checkRemoveTags.setImageDrawable(getContext().getDrawable(R.drawable.ic_check_circle_grey));
        binding.checkRemoveComments.setImageDrawable(getContext().getDrawable(R.drawable.ic_check_circle_grey));
        binding.checkRemoveNotes.setImageDrawable(getContext().getDrawable(R.drawable.ic_check_circle_grey));
        binding.checkRemoveCallsSms.setImageDrawable(getContext().getDrawable(R.drawable.ic_check_circle_grey));
        binding.checkRemoveBlackList.setImageDrawable(getContext().getDrawable(R.drawable.ic_check_circle_grey));
        binding.checkRemoveAvatars.setImageDrawable(getContext().getDrawable(R.drawable.ic_check_circle_grey));
        binding.checkNeuroOwlActions.setImageDrawable(getContext().getDrawable(R.drawable.ic_check_circle_grey));
        binding.checkMarketActions.setImageDrawable(getContext().getDrawable(R.drawable.ic_check_circle_grey));

        binding.removeTagsOption.setClickable(true);
        binding.removeCommentsOption.setClickable(true);
        binding.removeNotesOption.setClickable(true);
        binding.removeCallsSmsOption.setClickable(true);
        binding.removeBlackListOption.setClickable(true);
        binding.removeImagesOption.setClickable(true);
        binding.removeNeuroOwlOption.setClickable(true);
        binding.removeMarketOption.setClickable(true);

        binding.textRemoveTags.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_small_transparent));
        binding.textRemoveComments.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_small_transparent));
        binding.textRemoveNotes.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_small_transparent));
        binding.textRemoveCallsSms.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_small_transparent));
        binding.textRemoveCallsSmsBody.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_small_transparent_2));
        binding.textRemoveBlackList.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_small_transparent));
        binding.textRemoveAvatars.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_small_transparent));
        binding.textNeuroOwlActions.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_small_transparent));
        binding.textMarketActions.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_small_transparent));

        binding.deleteSelectedButton.setVisibility(GONE);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing after unsubscribing keeps the list from growing across attach and detach cycles.
     */
    private void unsubscribeAll() {
        for (Subscription s : subscriptions) {
            s.unsubscribe();
        }
        subscriptions.clear();
    }

    /**
     * Asks the server through getCommentCount and hands the integer to updateCollectDataSwitch;
     * errors and completion are ignored.
     */
    private void getNoTransitionSwitch() {
        subscriptions.add(ApiClient.getInstance().getCommentCount().subscribe(
                integer -> updateCollectDataSwitch(integer),
                PrivacyManagementView::onLoadError,
                PrivacyManagementView::onLoadCompleted));
    }

    /**
     * Confirm notifies the host, if one is set, and then reuses onCancel to dismiss the pro
     * dialog.
     */
    private ConfirmView.ConfirmListener getTransitListener() {
        return new ConfirmView.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.onTransitAction();
                }
                onCancel();
            }

            @Override
            public void onCancel() {
                if (proDialog != null) {
                    proDialog.dismiss();
                }
            }
        };
    }

    /**
     * True only when all eight flags are false.
     */
    private boolean noneSelected() {
        return !tagsChecked && !commentsChecked && !notesChecked && !callsSmsChecked && !blackListChecked && !imagesChecked && !neuroOwlChecked && !marketChecked;
    }

    /**
     * antispyAction decides which cached dialog onClose dismisses: true means blockDialog and
     * false means unblockDialog.
     */
    private HideNamesView.HideNamesListener createDialogListener(final boolean antispyAction) {
        return new HideNamesView.HideNamesListener() {
            @Override
            public void onClose() {
                if (antispyAction) {
                    if (blockDialog != null) {
                        blockDialog.dismiss();
                    }
                } else {
                    if (unblockDialog != null) {
                        unblockDialog.dismiss();
                    }
                }
            }

            @Override
            public void onShowRules() {
                // Inverts the switch and stores the result under ANTISPY_STATE, which
                // refreshAntiSpyState reads back on reload. enableAntispy is sent from either
                // dialog.
                binding.hideDetailsSwitch.setChecked(!binding.hideDetailsSwitch.isChecked());
                App.getAppComponent().putBoolean(PreferenceStore.PrefKey.ANTISPY_STATE, binding.hideDetailsSwitch.isChecked());
                // The result is discarded through EmptyAction, but the subscription is tracked so
                // that detaching the view cancels it.
                subscriptions.add(ApiClient.getInstance().enableAntispy().subscribe(EmptyAction.create()));
                onClose();
            }
        };
    }

    /**
     * Stops with a toast when offline. Otherwise each checked flag becomes 1 in the request: tags
     * and images checked gives deleteData(1, 0, 0, 0, 1, 0). The last argument is always 0, and
     * the calls/SMS mark is applied only on completion.
     */
    private void onDeleteSelected() {
        if (!NetworkUtils.isOnline()) {
            Toast.makeText(getContext(), getContext().getString(R.string.server_unavailable_text1), Toast.LENGTH_SHORT).show();
            return;
        }
        final int tags = tagsChecked ? 1 : 0;
        final int comments = commentsChecked ? 1 : 0;
        final int notes = notesChecked ? 1 : 0;
        final int blackList = blackListChecked ? 1 : 0;
        final int images = imagesChecked ? 1 : 0;
        ApiClient.getInstance().deleteData(tags, comments, notes, blackList, images, 0).doOnCompleted(new Action0() {
            @Override
            public void call() {
                // Runs only when the request completes: syncing of calls and SMS is turned off
                // when that row was marked. The cast requires MainActivity to host this view, and
                // any other context throws ClassCastException.
                App.getAppComponent().setPrivacySyncCallsAndSms(!callsSmsChecked);
                ((MainActivity) getContext()).startTutorial(true);
            }
        }).subscribe(EmptyAction.create());
    }

    private void refreshAntiSpyState() {
        binding.hideDetailsSwitch.setChecked(App.getAppComponent().isAntispyState());
    }

    /**
     * A count of 0 checks the switch, and any other value unchecks it. The listener is detached
     * meanwhile so that applying server state does not echo it back through setGoing.
     */
    private void updateCollectDataSwitch(Integer collectionStatus) {
        binding.noTransitionSwitch.setOnCheckedChangeListener(null);
        binding.noTransitionSwitch.setChecked((collectionStatus == 0));
        binding.noTransitionSwitch.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Shared by initView, handleSwitchResult and updateCollectDataSwitch, which detach and
     * reattach this same instance.
     */
    private Switch.OnCheckedChangeListener checkedListener = (view, isChecked) -> onSwitchToggled(view, isChecked);
}
