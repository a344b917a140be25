/*
 * Opens the profile screen's dialogs and bottom sheets and turns each choice made in them into a
 * call on a ProfileViewController. Each show method builds one dialog, attaches a listener made by
 * one of the private create…Callback methods, and shows it. Some of them store what they open in
 * currentDialog or currentSheet, and dismissDialogs closes and forgets only those two. Most
 * listeners call dismissDialogs before handing the choice to the controller, so the tracked window
 * is closed before the controller reacts. updateFofModel and updateComment reach into the tracked
 * sheet only while it is a visible FofFragment.
 */
package com.torvevex.android.managers.profile;

import app.calls.Person2;
import app.calls.ScreenState;

import app.core.PollManager;
import app.core.ProStatus;

import app.db.NoteDao;
import app.db.PollDao;
import app.db.TagStore;

import app.dialogs.AgreementDialog;
import app.dialogs.BalanceTopUpFragment;
import app.dialogs.CheckboxDialog;
import app.dialogs.CommentDialog;
import app.dialogs.ComplaintDialog;
import app.dialogs.ContactActionSheet;
import app.dialogs.CustomDialog;
import app.dialogs.ExpireLimitDialog;
import app.dialogs.FofFragment;
import app.dialogs.MessageDialog;
import app.dialogs.NeurowlReportDialog;
import app.dialogs.NoteDialog;
import app.dialogs.NumcyBalanceDialog;
import app.dialogs.PhotoActionDialog;
import app.dialogs.PopupDialog;
import app.dialogs.SuggestNameDialog;
import app.dialogs.TwoButtonSheet;

import app.items.ContactRow;

import app.list.AbstractCommentItem;
import app.list.ThreadItem;

import app.ui.lists.PollAdapter;

import app.util.ActivityNavigator;
import app.util.AnalyticsTracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.R;
import com.torvevex.android.api.models.FOFModel;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.views.HideNamesView;
import com.torvevex.android.ui.views.NumcyBalanceView;
import com.torvevex.android.ui.views.ExpireLimitView;
import com.torvevex.android.ui.views.ReportView;

import java.util.ArrayList;
import java.util.List;

public class ProfileDialogManager {
    /**
     * Receives every forwarded choice. The constructor sets it and detach sets it to null.
     */
    private ProfileViewController controller;
    /**
     * Holds the latest MaterialDialog opened by showReportDialog, showLimitDialog,
     * showContactDialog, showConfirmDialog, showPhoneDialog, showImagePickerDialog or
     * showCameraDialog. Each of these overwrites it, so dismissDialogs can reach only the most
     * recent one.
     */
    private MaterialDialog currentDialog;
    /**
     * Holds the latest comment, top-up, FoF or note sheet. updateFofModel and updateComment
     * inspect it, and dismissDialogs closes it only while isVisible() is true.
     */
    private BottomSheetDialogFragment currentSheet;

    public ProfileDialogManager(ProfileViewController controller) {
        this.controller = controller;
    }

    /**
     * Only Page changes behaviour in showPersonProfile. It skips the existing-comment shortcut and
     * falls back to a fixed poll tag, while Comment and Ban are handled alike.
     */
    public enum ProfileKind {
        Comment,
        Ban,
        Page
    }

    /**
     * A disabled params goes straight to a comment dialog with an empty tag, keyed by its number,
     * so contact, name and type are never read. An enabled one goes through showPersonProfile,
     * with a null name replaced by an empty string. For example, enabled false with number n and
     * position 3 gives showCommentDialog("", n, null, null, 0, false, 3, fm).
     */
    public void showProfile(ProfileDialogParams params, FragmentManager fm) {
        if (!params.isEnabled()) {
            showCommentDialog("", params.getNumber(), null, null, 0, false, params.getPosition(), fm);
        } else {
            showPersonProfile(
                params.getType(),
                params.getName() != null ? params.getName() : "",
                params.getContact(),
                params.getNumber(),
                params.getPosition(),
                fm
            );
        }
    }

    public void showReportDialog(long duration, boolean isSafe, Activity activity) {
        // The dialog is stored in currentDialog before it is shown, so the dismissDialogs calls
        // made by createToastCallback on close or report can close it.
        currentDialog = PopupDialog.createDurationDialog(activity, duration, createToastCallback(activity), isSafe);
        Window window = currentDialog.getWindow();
        // Transparent window background
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(0));
        currentDialog.show();
    }

    /**
     * Uses the same transparent-window pattern as showReportDialog. Accept and balance close the
     * tracked dialog, and balance then shows the no-balance screen. Footer leaves the dialog open
     * and toggles numcy on the controller.
     */
    public void showLimitDialog(Activity activity, int limit) {
        currentDialog = ExpireLimitDialog.create(activity, limit, createOverlayCallback());
        Window window = currentDialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(0));
        currentDialog.show();
    }

    /**
     * Not tracked. handleContactAdded passes only the activity on to controller.openContact.
     */
    public void showRemoveDialog(FragmentActivity activity) {
        MessageDialog.createWithListener(
                activity,
                activity.getString(R.string.remove),
                activity.getString(R.string.text_operation_undone),
                activity.getString(R.string.remove),
                (dialog, which) -> handleContactAdded(activity, dialog, which)
        ).show();
    }

    /**
     * hardDelete is passed to setShowExtras. The checked value comes back through handleVisibility
     * together with the position captured here. The dialog is not stored in currentSheet.
     */
    public void showRemoveCommentDialog(boolean hardDelete, int position, FragmentManager fm) {
        CheckboxDialog dialog = CheckboxDialog.newInstance();
        dialog.setListener(createRemoveCallback(position));
        dialog.setShowExtras(hardDelete);
        dialog.show(fm, "remove_comment_dialog_fragment");
    }

    public void showCommentUpDialog(AbstractCommentItem item, int position, FragmentManager fm) {
        BalanceTopUpFragment fragment = BalanceTopUpFragment.newInstance();
        // The sheet is stored in currentSheet before it is configured, so the dismissDialogs call
        // on a successful top-up closes it. The cast back only restores the concrete type for the
        // setters.
        currentSheet = fragment;
        BalanceTopUpFragment commentFragment = (BalanceTopUpFragment) currentSheet;
        commentFragment.setPerson(item);
        commentFragment.setListener(createCommentUpCallback(position, item));
        currentSheet.show(fm, "comment_up_dialog");
    }

    /**
     * The number is read from the hosting activity's intent extra when the dialog opens, not when
     * it is confirmed.
     */
    public void showSmsProtectionDialog(FragmentActivity activity) {
        MessageDialog.createWithCancel(
            activity,
            activity.getString(R.string.sms_protection),
            activity.getString(R.string.sms_protection_ignore_description),
            activity.getString(R.string.sms_protection_ignore),
            createSmsCallback(activity.getIntent().getStringExtra("extra_phone_number"))
        ).show();
    }

    /**
     * After a save, the callback updates the note text and sends a history-changed broadcast using
     * the activity as its context.
     */
    public void showSuggestNameDialog(Person2 person, Activity activity) {
        SuggestNameDialog.create(activity, person.getName(), person.getNumber(), person, createHistoryCallback(activity)).show();
    }

    /**
     * The tag record is shown as the agreement dialog's policy. The dialog is not tracked.
     */
    public void showTagDescriptionDialog(TagStore.TagRecord tag, FragmentManager fm) {
        AgreementDialog dialog = AgreementDialog.newInstance();
        dialog.setPolicy(tag);
        dialog.show(fm, "tegDescriptionDialog");
    }

    public void showFofDialog(Person2 person, Context context, FragmentManager fm) {
        // The sheet is stored in currentSheet so updateFofModel and updateComment can reach it
        // while it is visible. Requests mode is off, and the options action runs
        // dismissAndRefresh.
        FofFragment fragment = FofFragment.newInstance(false);
        currentSheet = fragment;
        FofFragment fofFragment = (FofFragment) currentSheet;
        fofFragment.setRequestsMode(false);
        fofFragment.setContactInfo(person, context);
        fofFragment.setOptions(() -> dismissAndRefresh());
        fofFragment.setCallback(createFofCallback());
        currentSheet.show(fm, "fof_dialog_fragment");
    }

    public void showContactDialog(ContactRow row, Activity activity) {
        // The row's item and position are captured for the report listener. The hide-option flag
        // and the status only configure the popup.
        currentDialog = PopupDialog.createOptionsDialog(activity, createEditCallback(row.getItem(), row.getPosition(), activity), row.isShowHideOption(), row.getStatus());
        Window window = currentDialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(0));
        currentDialog.show();
    }

    public void showConfirmDialog(Activity activity) {
        // Both actions of this dialog end in dismissDialogs, which closes it because it is
        // tracked.
        currentDialog = CustomDialog.createViewDialog(activity, createContactCallback(activity));
        currentDialog.show();
    }

    public void showPhoneDialog(String number, Activity activity) {
        // The only callback handed to the input dialog is dismissDialogs, so it can only close the
        // tracked windows.
        currentDialog = PopupDialog.createInputDialog(activity, number, this::dismissDialogs);
        currentDialog.show();
    }

    /**
     * The chosen state comes back through handleNumcyResult: NO_NUMCY shows the no-balance screen,
     * and any other state starts the report check at position.
     */
    public void showNumcyDialog(NumcyBalanceDialog.NumcyState state, int position, FragmentManager fm) {
        NumcyBalanceDialog dialog = NumcyBalanceDialog.newInstance(state);
        dialog.setListener(createNumcyCallback(position));
        dialog.show(fm, NumcyBalanceDialog.TAG);
    }

    public void showRatingDialog(int count, int level, int replayCount, ScreenState state, FragmentManager fm) {
        // needsPro is true only for SHOW_WITHOUT_SUB, and a null state gives false. On the
        // positive action, count is passed to handleRemoveResult, where it serves as the position
        // for startReportCheck.
        boolean needsPro = state != null && state == ScreenState.SHOW_WITHOUT_SUB;
        NeurowlReportDialog dialog = NeurowlReportDialog.newInstance(level, replayCount, needsPro);
        dialog.setPositiveAction(() -> handleRemoveResult(state, count));
        dialog.show(fm, NeurowlReportDialog.TAG);
    }

    public void showNoteDialog(NoteDao.NoteEntry note, String source, FragmentManager fm) {
        // A saved note arrives at handleNote, which closes this tracked sheet before the
        // controller applies the change.
        currentSheet = NoteDialog.newInstance(createNoteCallback(), note, source);
        currentSheet.show(fm, "add_note_dialog_fragment");
    }

    public void showNumbersDialog(String title, List<String> numbers, ContactActionSheet.ActionType type, FragmentManager fm) {
        ContactActionSheet.newInstance(title, numbers, type).show(fm, "profile_numbers_dialog_fragment");
    }

    /**
     * Both photo dialogs use one listener. Here fromGallery is true, so Remove clears the user
     * name; showCameraDialog passes false, so Remove clears the alias instead. Picking launches
     * the given launcher with an image MIME filter.
     */
    public void showImagePickerDialog(Activity activity, ActivityResultLauncher<String> callback) {
        currentDialog = PhotoActionDialog.create(activity, createImageCallback(callback, true));
        currentDialog.show();
    }

    public void showCameraDialog(Activity activity, ActivityResultLauncher<String> callback) {
        currentDialog = PhotoActionDialog.create(activity, createImageCallback(callback, false));
        currentDialog.show();
    }

    /**
     * Only the positive button acts, by calling controller.editContact. The dialog is not tracked.
     */
    public void showRemoveContactConfirm(Activity activity) {
        MessageDialog.createWithAction(
                activity,
                activity.getString(R.string.remove_contact),
                activity.getString(R.string.cant_undone),
                activity.getString(R.string.remove),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        controller.editContact(activity);
                    }
                }).show();
    }

    public void showFeedbackDialog(String title, String text, FragmentManager fm) {
        ComplaintDialog.newInstance(title, text).show(fm, ComplaintDialog.TAG);
    }

    /**
     * Confirming the sheet runs openMainActivity with the given activity.
     */
    public void showClosedDialog(Activity activity, FragmentManager fm) {
        TwoButtonSheet sheet = TwoButtonSheet.newInstance();
        sheet.setListener(createClosedCallback(activity));
        sheet.show(fm, "closed_profile_dialog");
    }

    /**
     * Each tracked window is dismissed only while it is showing or visible, but both references
     * are cleared in every case. A second call therefore does nothing, and a later update call
     * finds no sheet.
     */
    public void dismissDialogs() {
        if (currentDialog != null && currentDialog.isShowing()) currentDialog.dismiss();
        if (currentSheet != null && currentSheet.isVisible()) currentSheet.dismiss();
        currentDialog = null;
        currentSheet = null;
    }

    /**
     * Only the controller reference is dropped. Tracked dialogs stay open and stay referenced.
     */
    public void detach() {
        controller = null;
    }

    /**
     * Acts only while the tracked sheet is a FofFragment and isVisible() is true; otherwise the model is
     * dropped.
     */
    public void updateFofModel(FOFModel fofModel) {
        if (currentSheet != null && currentSheet.isVisible() && currentSheet instanceof FofFragment) {
            ((FofFragment) currentSheet).bindModel(fofModel);
        }
    }

    /**
     * Uses the same guard as updateFofModel. A hidden sheet, a different sheet or no sheet ignores
     * the amount.
     */
    public void updateComment(String amount) {
        if (currentSheet != null && currentSheet.isVisible() && currentSheet instanceof FofFragment) {
            ((FofFragment) currentSheet).showShareOffer(amount);
        }
    }

    /**
     * Poll data is attached only when tag is non-empty. With an empty tag, the sheet gets only the
     * comment text and the listener bound to position. pollsLoaded is read from PollManager when
     * the dialog opens.
     */
    private void showCommentDialog(String tag, String comment, ArrayList<PollDao.Poll> polls, String name, long commentId, boolean hasError, final int position, FragmentManager fm) {
        currentSheet = CommentDialog.newInstance(comment, createCommentCallback(position));
        if (!TextUtils.isEmpty(tag)) {
            boolean pollsLoaded = PollManager.getInstance().isLoaded();
            ((CommentDialog) currentSheet).setCommentData(polls, tag, "PROFILE", name, pollsLoaded, hasError, commentId);
        }
        currentSheet.show(fm, "add_comment_dialog_fragment");
    }

    public void showPersonProfile(ProfileKind kind, final String tag, final Person2 person, final String phone, final int position, FragmentManager fm) {
        // For Comment or Ban, when the controller already has the user's comment, the poll lookup
        // is skipped and an empty-tag comment dialog opens instead.
        if (kind != ProfileKind.Page && controller.hasMyComment()) {
            showCommentDialog("", phone, null, null, 0, false, position, fm);
            return;
        }
        // The tag is kept only if PollManager has polls for it. Otherwise Page falls back to
        // FIVE_STEPS_EMOTAG and the other kinds fall back to an empty tag, which sends no poll
        // data. For example, Page with an unknown non-empty tag opens with the fallback and then
        // refreshes polls.
        final boolean hasPolls = PollManager.getInstance().hasPollForKey(tag);
        final String fallback = kind == ProfileKind.Page ? "FIVE_STEPS_EMOTAG" : "";
        showCommentDialog(
                TextUtils.isEmpty(tag) || !hasPolls ? fallback : tag,
                phone,
                person.getPolls(),
                person.getName(),
                person.getCommentId(),
                person.hasPhoneNumber(),
                position,
                fm
        );
        // Unknown tag: reload the polls
        if (!hasPolls && !TextUtils.isEmpty(tag)) {
            PollManager.refreshPolls();
        }
    }

    /**
     * Voting, submitting and removing close the tracked windows before the controller acts.
     * Posting and dismissal forward without closing. position is used only by removal, which
     * passes it to updateRating.
     */
    private CommentDialog.Listener createCommentCallback(final int position) {
        return new CommentDialog.Listener() {
            @Override
            public void onCommentsChanged(String key, ArrayList<PollAdapter.PollItem> tags) {
                dismissDialogs();
                controller.vote(key, tags);
            }

            @Override
            public void onCommentPosted() {
                controller.requestNamesSync();
            }

            @Override
            public void onCommentSubmitted(String comment) {
                dismissDialogs();
                controller.submitComment(comment);
            }

            @Override
            public void onCommentRemoved() {
                dismissDialogs();
                controller.updateRating(position);
            }

            @Override
            public void onDismissed() {
                controller.emitEditorDone();
            }
        };
    }

    private NoteDialog.OnNoteSavedListener createNoteCallback() {
        return this::handleNote;
    }

    /**
     * Only a success closes the sheet and rates the comment with the returned amount. An error or
     * a top-up request leaves the sheet open.
     */
    private BalanceTopUpFragment.TopUpListener createCommentUpCallback(final int position, final AbstractCommentItem item) {
        return new BalanceTopUpFragment.TopUpListener() {
            @Override
            public void onSuccess(int amount) {
                dismissDialogs();
                controller.rateComment(position, item, amount);
            }

            @Override
            public void onError(String error) {
                controller.showError(error);
            }

            @Override
            public void onTopUpRequested() {
                controller.showNoBalance();
            }
        };
    }

    private PhotoActionDialog.PhotoActionListener createImageCallback(final ActivityResultLauncher<String> callback, final boolean fromGallery) {
        return new PhotoActionDialog.PhotoActionListener() {
            @Override
            public void onPickGallery() {
                controller.setKeepState(true);
                callback.launch("image/*");
            }

            @Override
            public void onRemove() {
                if (fromGallery) {
                    controller.clearUserName();
                } else {
                    controller.clearAlias();
                }
            }
        };
    }

    private TwoButtonSheet.SheetConfirmListener createClosedCallback(final Activity activity) {
        return () -> openMainActivity(activity);
    }

    /**
     * With pro or antispy active, a MainActivity host opens its privacy preferences directly. Any
     * other host starts MainActivity with NEW_TASK and CLEAR_TOP and the privacy extra set to
     * true. With neither active, the purchase screen opens.
     */
    private static void openMainActivity(Activity activity) {
        if (ProStatus.isProActive() || ProStatus.isAntispyActive()) {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).showPrivacyPrefs();
            } else {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("com.torvevex.android.managers.PreferencesFragment.OPEN_PRIVACY_EXTRA", true);
                activity.startActivity(intent);
            }
        } else {
            ActivityNavigator.openPurchaseScreen(activity);
        }
    }

    private ExpireLimitView.ExpireLimitListener createOverlayCallback() {
        return new ExpireLimitView.ExpireLimitListener() {
            @Override public void onAcceptClick()  { dismissDialogs(); }
            @Override public void onBalanceClick() { dismissDialogs(); controller.showNoBalance(); }
            @Override public void onFooterClick()  { controller.toggleNumcy(); }
        };
    }

    /**
     * Only close and report act here. A report id above zero also shows a toast, while zero or
     * below just closes.
     */
    private NumcyBalanceView.BalanceCallback createToastCallback(final Activity activity) {
        return new NumcyBalanceView.BalanceCallback() {
            @Override public void onBuyNumcy()              {}
            @Override public void onHideComment(long id)    {}
            @Override public void onClose()                 { dismissDialogs(); }
            @Override public void onReported(long reportId) {
                if (reportId > 0) Toast.makeText(activity, activity.getString(R.string.hide_comment_report_send), Toast.LENGTH_SHORT).show();
                dismissDialogs();
            }
        };
    }

    private CheckboxDialog.OnCheckedListener createRemoveCallback(final int position) {
        return checked -> handleVisibility(position, checked);
    }

    /**
     * Closes first, then passes position and checked on to the controller.
     */
    private void handleVisibility(int position, boolean checked) {
        dismissDialogs();
        controller.setAutoCheck(position, checked);
    }

    private SuggestNameDialog.SuggestNameCallback createHistoryCallback(final Context context) {
        return new SuggestNameDialog.SuggestNameCallback() {
            @Override
            public void onNameSaved(String newName, boolean persist) {
                controller.updateNoteText(newName, persist);
                // LocalBroadcastManager delivers the broadcast only to receivers registered inside
                // this process.
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.torvevex.android.db.helpers.HistoryDbHelper.INTENT_HISTORY_CHANGED"));
            }

            @Override
            public void onCancel() {}
        };
    }

    /**
     * Every action first closes the tracked popup. Sending a report passes the text along with the
     * row and position captured when the dialog opened.
     */
    private ReportView.ReportListener createEditCallback(final ThreadItem row, final int position, final Activity activity) {
        return new ReportView.ReportListener() {
            @Override
            public void onSendReport(String text) {
                dismissDialogs();
                controller.reportName(text, row, position);
            }

            @Override
            public void onShowRules() {
                dismissDialogs();
                ActivityNavigator.openRules(activity);
            }

            @Override
            public void onPrivacySettings() {
                dismissDialogs();
                controller.emitSettings();
            }

            @Override
            public void onClose() {
                dismissDialogs();
            }
        };
    }

    /**
     * Both actions close the popup, and rules then also opens the rules screen.
     */
    private HideNamesView.HideNamesListener createContactCallback(final Activity activity) {
        return new HideNamesView.HideNamesListener() {
            @Override
            public void onShowRules() {
                dismissDialogs();
                ActivityNavigator.openRules(activity);
            }

            @Override
            public void onClose() {
                dismissDialogs();
            }
        };
    }

    /**
     * Selecting accepts a request and cancel sends one, and neither closes the sheet. onAction
     * rejects a request and then closes, while onDismissed only closes. Indexes pass through
     * unchanged.
     */
    private FofFragment.FofCallback createFofCallback() {
        return new FofFragment.FofCallback() {
            @Override
            public void onSelected(int index) {
                controller.acceptFriendRequest(index);
            }

            @Override
            public void onDismissed() {
                dismissDialogs();
            }

            @Override
            public void onCancel() {
                controller.sendFriendRequest();
            }

            @Override
            public void onAction(int index) {
                controller.rejectFriendRequest(index);
                dismissDialogs();
            }
        };
    }

    private NumcyBalanceDialog.ReplenishListener createNumcyCallback(final int position) {
        return state -> handleNumcyResult(position, state);
    }

    private void handleNumcyResult(int position, NumcyBalanceDialog.NumcyState state) {
        // Branches the same way as onItemSelected in ProfileListenerFactory.createContactListener.
        if (state == NumcyBalanceDialog.NumcyState.NO_NUMCY) {
            controller.showNoBalance();
        } else {
            controller.startReportCheck(position);
        }
    }

    private void handleNote(NoteDao.NoteEntry noteEntry) {
        dismissDialogs();
        controller.applyNoteChange(noteEntry);
    }

    /**
     * Serves as the FoF sheet's options action. It closes the tracked windows before showing the
     * no-balance screen.
     */
    private void dismissAndRefresh() {
        dismissDialogs();
        controller.showNoBalance();
    }

    private void handleContactAdded(final FragmentActivity activity, MaterialDialog dialog, DialogAction which) {
        controller.openContact(activity);
    }

    private MessageDialog.ConfirmCancelListener createSmsCallback(final String phone) {
        return new MessageDialog.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                // A null or empty number from the intent makes confirm do nothing.
                if (!TextUtils.isEmpty(phone)) {
                    controller.emitNumber(phone);
                }
            }

            @Override
            public void onCancel() {}
        };
    }

    /**
     * Without a subscription, the no-subscription event is logged and position state 0 is emitted.
     * Otherwise the report check starts at position. The tracked windows are closed last, in both
     * branches.
     */
    private void handleRemoveResult(ScreenState state, int position) {
        if (state != null && state == ScreenState.SHOW_WITHOUT_SUB) {
            AnalyticsTracker.NeuroOwlEvents.reportNoSubs();
            controller.emitPositionState(0);
        } else {
            controller.startReportCheck(position);
        }
        dismissDialogs();
    }
}
