/*
 * Shows a bottom sheet with a comment's author, text and date, the user's balance, and four amount
 * buttons worth 1, 3, 5 and 10. With a positive balance, tapping an amount sends it with the
 * comment's timestamp to the presenter's voteComment. With a balance of zero or less, the same
 * taps ask the listener for a top-up instead. The presenter reports back through the callback
 * attached in onResume: a new balance restyles the sheet, a count switches it to the success
 * state, and an error is passed to the listener before the sheet closes. From the success state,
 * the repeat button brings the amount buttons back for another vote.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.torvevex.android.App;
import com.torvevex.android.R;

import app.util.DateUtils2;

import app.list.AbstractCommentItem;
import app.core.BalancePresenter;
import app.ui.binding.CommentUpDialogBinding;
import api.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BalanceTopUpFragment extends BaseBottomDialog {
    private CommentUpDialogBinding binding;
    private TopUpListener listener;
    /**
     * Uses the shared ApiClient, works on the io scheduler and delivers on the main thread. It is
     * created once with the fragment, so the same presenter serves every attach and detach.
     */
    private final BalancePresenter presenter = new BalancePresenter(ApiClient.getInstance(), Schedulers.io(), AndroidSchedulers.mainThread());
    /**
     * Gives the header its avatar, name, text and date, and its timestamp identifies the comment
     * in voteComment. populateCallInfo reads it only in onResume, so setPerson must come before
     * the sheet resumes.
     */
    private AbstractCommentItem person;

    public BalanceTopUpFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CommentUpDialogBinding.inflate(inflater, container, false);
        // These three views belong to the success state and stay hidden until showCount calls
        // showSuccessState.
        binding.commentLayout.setVisibility(View.GONE);
        binding.actionClose.setVisibility(View.GONE);
        binding.actionRepeat.setVisibility(View.GONE);

        setAmountLabels();
        bindClickListeners();
        // Shows the stored balance first. showUserBalance replaces it once the presenter reports.
        updateBalance(App.getAppComponent().getNumcyBalance());

        return binding.getRoot();
    }

    /**
     * The labels match what the buy handlers send: button 1 sends 1, button 2 sends 3, button 3
     * sends 5 and button 4 sends 10.
     */
    private void setAmountLabels() {
        binding.tvNumcyCost1.setText(String.valueOf(1));
        binding.tvNumcyCost2.setText(String.valueOf(3));
        binding.tvNumcyCost3.setText(String.valueOf(5));
        binding.tvNumcyCost4.setText(String.valueOf(10));
    }

    private void bindClickListeners() {
        binding.close.setOnClickListener(this::onCloseClicked);
        binding.actionClose.setOnClickListener(this::onCancelClicked);
        binding.actionRepeat.setOnClickListener(this::onAddCreditsClicked);
        binding.actionTopUpBalance.setOnClickListener(this::onDoneClicked);
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onAddCreditsClicked(View v) {
        showAmountButtons();
    }

    private void onDoneClicked(View v) {
        finishPurchase();
    }

    private void finishPurchase() {
        // Without a listener nothing happens and the sheet stays open. With one, the top-up
        // request goes out before dismiss().
        if (listener != null) {
            listener.onTopUpRequested();
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter is attached here and detached in onDestroy, so its callbacks only reach this
        // sheet between the two.
        presenter.attachView(createPaymentCallback());

        populateCallInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.detach();
        // Clearing the listener makes finishPurchase and showError do nothing after onDestroy.
        listener = null;
    }

    public void setPerson(AbstractCommentItem person) {
        this.person = person;
    }

    public void setListener(TopUpListener listener) {
        this.listener = listener;
    }

    /**
     * The arguments bundle is empty, so person and listener reach the fragment only through the
     * setters.
     */
    public static BalanceTopUpFragment newInstance() {
        Bundle args = new Bundle();

        BalanceTopUpFragment fragment = new BalanceTopUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on each balance update and rebinds all four amount buttons, so the latest balance
     * decides what a tap does. For example, 0 gives a red balance, a highlighted top-up button and
     * taps that request a top-up. A balance of 4 gives black text, a gray button, and the second
     * button votes 3.
     */
    private void updateBalance(int balance) {
        binding.tvNumcyBalance.setText(String.valueOf(balance));

        if (balance <= 0) {
            binding.tvNumcyBalance.setTextColor(ContextCompat.getColor(getContext(), R.color.main_screen_red));
            binding.actionTopUpBalance.setBackgroundResource(R.drawable.ripple_blue_azure_30dp);
            binding.actionTopUpBalance.setTextColor(ContextCompat.getColor(getContext(), R.color.dialer_common_text_color_dark));

            binding.numcyCost1.setOnClickListener(this::onLowBalance1Clicked);
            binding.numcyCost2.setOnClickListener(this::onLowBalance2Clicked);
            binding.numcyCost3.setOnClickListener(this::onLowBalance3Clicked);
            binding.numcyCost4.setOnClickListener(this::onLowBalance4Clicked);
        } else {
            binding.tvNumcyBalance.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            binding.actionTopUpBalance.setBackgroundResource(R.drawable.bg_btn_ripple_gray_30_2);
            binding.actionTopUpBalance.setTextColor(ContextCompat.getColor(getContext(), R.color.black_woodsmoke_60));

            binding.numcyCost1.setOnClickListener(this::onBuy1Clicked);
            binding.numcyCost2.setOnClickListener(this::onBuy3Clicked);
            binding.numcyCost3.setOnClickListener(this::onBuy5Clicked);
            binding.numcyCost4.setOnClickListener(this::onBuy10Clicked);
        }
    }

    private void onBuy5Clicked(View v) {
        // person is read here without a null check, so it must be set before any vote tap.
        presenter.voteComment(person.getTimestamp(), 5);
    }

    private void onBuy1Clicked(View v) {
        presenter.voteComment(person.getTimestamp(), 1);
    }

    private void onBuy10Clicked(View v) {
        presenter.voteComment(person.getTimestamp(), 10);
    }

    private void onBuy3Clicked(View v) {
        presenter.voteComment(person.getTimestamp(), 3);
    }

    private void onLowBalance1Clicked(View v) {
        // These handlers call the listener without a null check, so they rely on a listener being
        // set and the sheet not yet destroyed.
        listener.onTopUpRequested();
    }

    private void onLowBalance2Clicked(View v) {
        listener.onTopUpRequested();
    }

    private void onLowBalance3Clicked(View v) {
        listener.onTopUpRequested();
    }

    private void onLowBalance4Clicked(View v) {
        listener.onTopUpRequested();
    }

    private void populateCallInfo() {
        if (person != null) {
            binding.avatarView.loadLetterAvatar(person.getAvatar(), 5.0f, "PERSON");
            binding.tvName.setText(person.getUserName());
            binding.textView.setText(person.getText());

            // createdAt is treated as seconds and multiplied by 1000L in long arithmetic, so
            // 1,700,000,000 becomes 1,700,000,000,000 ms before formatting.
            String date = DateUtils2.formatLocalTime(person.getCreatedAt() * 1000L, "dd MMM yyyy, HH:mm");
            binding.tvDate.setText(date);
        }
    }

    /**
     * Hides the amount buttons and the description, and shows the comment card, the close and
     * repeat actions and the confetti. showAmountButtons reverses only the visibility changes.
     */
    private void showSuccessState() {
        binding.numcyCost1.setVisibility(View.GONE);
        binding.numcyCost2.setVisibility(View.GONE);
        binding.numcyCost3.setVisibility(View.GONE);
        binding.numcyCost4.setVisibility(View.GONE);
        binding.commentLayout.setVisibility(View.VISIBLE);
        binding.actionClose.setVisibility(View.VISIBLE);
        binding.actionRepeat.setVisibility(View.VISIBLE);
        binding.ivConfetti.setVisibility(View.VISIBLE);
        binding.tvDescription.setVisibility(View.GONE);
        binding.tvTitle.setText(R.string.title_successfully);
    }

    private void showAmountButtons() {
        binding.numcyCost1.setVisibility(View.VISIBLE);
        binding.numcyCost2.setVisibility(View.VISIBLE);
        binding.numcyCost3.setVisibility(View.VISIBLE);
        binding.numcyCost4.setVisibility(View.VISIBLE);
        binding.commentLayout.setVisibility(View.GONE);
        binding.actionClose.setVisibility(View.GONE);
        binding.actionRepeat.setVisibility(View.GONE);
        binding.ivConfetti.setVisibility(View.GONE);
    }

    /**
     * Every callback touches the binding, so they depend on the presenter being attached only
     * between onResume and onDestroy.
     */
    private BalancePresenter.BalanceView createPaymentCallback() {
        return new BalancePresenter.BalanceView() {
            @Override
            public void showError(String err) {
                if (listener != null) {
                    listener.onError(err);
                    dismiss();
                }
            }

            @Override
            public void showCount(int sum) {
                // The success view is shown even when no listener is set. Only the onSuccess
                // notification depends on the listener.
                showSuccessState();

                if (listener != null) {
                    listener.onSuccess(sum);
                }
            }

            @Override
            public void showLoginRequired() {
                // Handled like the done button: if a listener is set, it is asked for a top-up and
                // dismiss() runs.
                finishPurchase();
            }

            @Override
            public void showUserBalance(int sum) {
                updateBalance(sum);
            }
        };
    }

    /**
     * Implemented by the host: onTopUpRequested when more balance is needed, onError with the
     * presenter's message, and onSuccess with the sum reported by showCount.
     */
    public interface TopUpListener {
        void onTopUpRequested();

        void onError(String error);

        void onSuccess(int sum);
    }
}
