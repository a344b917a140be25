/*
 * Shows a vertical list of call history entries and pairs it with a presenter built from the app's
 * dependency container. The presenter's ViewListener turns each state into a screen change: it
 * shows the progress indicator, clears the rows, passes an error or a cleared history to the
 * HistoryListener, or gives the new items to the adapter. The adapter's ItemActionListener starts
 * dial, SMS, profile and contact intents, copies to the clipboard, or calls back into the
 * presenter. Removal reaches the presenter only after a confirmation dialog.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torvevex.android.R;

import adapters.CallsHistoryAdapter;

import alerts.ActionDialog;
import alerts.DialogButton;

import databinding.ViewCallsHistoryBinding;

import decorations.DividerDecoration;

import di.AppDependencies;

import dialogs.ConfirmDialog;

import java.util.ArrayList;

import logic.CallsHistoryPresenter;

import utils.ClipboardUtils;
import utils.IntentUtils;
import com.torvevex.android.utils.ShareHelper;

public class CallsHistoryView extends LinearLayoutCompat {

    private ViewCallsHistoryBinding binding;
    private CallsHistoryPresenter presenter;
    private CallsHistoryAdapter adapter;
    private String phoneNumber;
    private HistoryListener listener;

    public CallsHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    private void initBinding(Context context) {
        binding = ViewCallsHistoryBinding.inflate(LayoutInflater.from(context), this, true);
        presenter = new CallsHistoryPresenter(AppDependencies.instance());
        // The binding must already be inflated here, because setupRecycler writes into
        // binding.historyList.
        setupRecycler();
    }

    private void setupRecycler() {
        adapter = new CallsHistoryAdapter(getContext());
        DividerDecoration divider = new DividerDecoration(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.calls_history_divider));
        // Vertical and not reversed, so the first item in the adapter's list sits at the top.
        binding.historyList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.historyList.setAdapter(adapter);
        binding.historyList.addItemDecoration(divider);
    }

    // === Presenter callbacks ===

    private final CallsHistoryPresenter.ViewListener presenterListener = new CallsHistoryPresenter.ViewListener() {
        @Override
        public void onStateChanged(CallsHistoryPresenter.State state) {
            // Statuses are tested in order, and any status other than these four falls through to
            // the final branch, where it is treated as a list of items.
            if (state.status() == CallsHistoryPresenter.Status.LOADING) {
                showLoading(true);
            } else if (state.status() == CallsHistoryPresenter.Status.HISTORY_CLEAR) {
                // Removes the rows now on screen without calling the adapter, so its data stays as
                // it was.
                binding.historyList.removeAllViews();
                if (listener != null) {
                    listener.onHistoryCleared();
                }
            } else if (state.status() == CallsHistoryPresenter.Status.CLEAR) {
                // The same as HISTORY_CLEAR, except that the HistoryListener is not told.
                binding.historyList.removeAllViews();
            } else if (state.status() == CallsHistoryPresenter.Status.ERROR) {
                notifyError(state.message());
                // After an error the progress indicator is hidden and the list is shown again.
                showLoading(false);
            } else {
                // The adapter gets its own copy of the items, and the progress indicator stays
                // visible until the adapter runs this callback.
                adapter.update(new ArrayList<>(state.items()), () -> hideLoading());
            }
        }

        private void hideLoading() {
            showLoading(false);
        }
    };

    private void notifyError(String message) {
        // Without a HistoryListener the error is dropped.
        if (listener != null) {
            listener.onError(message);
        }
    }

    // === Adapter callbacks ===

    private final CallsHistoryAdapter.ItemActionListener adapterListener = new CallsHistoryAdapter.ItemActionListener() {
        @Override
        public void onCall(String number) {
            // The cast needs the view's context to be an Activity, or it throws
            // ClassCastException; the same holds for profile, share and contact.
            IntentUtils.dial((Activity) getContext(), number);
        }

        @Override
        public void onSms(String number) {
            IntentUtils.sms(getContext(), number);
        }

        @Override
        public void onCopy(String number) {
            IntentUtils.copy(number);
        }

        @Override
        public void onClearRequested() {
            presenter.clearHistory();
        }

        @Override
        public void onOpenProfile(String number) {
            IntentUtils.profile((Activity) getContext(), number);
        }

        @Override
        public void onCopyNumber(String number) {
            // The number is passed as both arguments.
            ClipboardUtils.copy(number, number);
        }

        @Override
        public void onShare() {
            // Shares the view's phoneNumber field, not a number taken from the item.
            ShareHelper.share((Activity) getContext(), phoneNumber);
        }

        @Override
        public void onRemove() {
            showRemoveDialog();
        }

        @Override
        public void onAddContact(String number) {
            IntentUtils.contact((Activity) getContext(), number);
        }
    };

    // === Dialog ===

    private void showRemoveDialog() {
        // The title and the confirm button both use R.string.remove.
        ConfirmDialog.build(
                getContext(),
                getContext().getString(R.string.remove),
                getContext().getString(R.string.text_operation_undone),
                getContext().getString(R.string.remove),
                (dialog, which) -> onRemoveConfirmed(dialog, which)).show();
    }

    private void onRemoveConfirmed(ActionDialog dialog, DialogButton which) {
        // Neither the dialog nor the pressed button is read here.
        presenter.removeAll();
    }

    // === UI ===

    private void showLoading(boolean show) {
        // The progress indicator and the list are shown one at a time: showing one sets the other
        // to GONE.
        if (show) {
            binding.progressView.setVisibility(VISIBLE);
            binding.historyList.setVisibility(GONE);
        } else {
            binding.progressView.setVisibility(GONE);
            binding.historyList.setVisibility(VISIBLE);
        }
    }

    // === Listener ===

    public void setHistoryListener(HistoryListener listener) {
        this.listener = listener;
    }

    public interface HistoryListener {
        void onHistoryCleared();

        void onError(String message);
    }
}
