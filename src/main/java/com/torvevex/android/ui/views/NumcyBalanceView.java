/*
 * A panel for hiding or reporting a contact's comment, built from four stacked sub-panels: start,
 * not-enough-NUMCY, send-report and success. Construction inflates the layout, starts on the
 * report panel when compact, sends every action button to onActionClick, records the container
 * width after the first layout and shows the cached balance. Clicks either call ApiClient (hide,
 * report, balance refresh) or forward to BalanceCallback. The recorded width is the slide distance
 * used when animateAction swaps panels.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.NumcyBalanceModel;

import app.ui.binding.HideCommentViewBinding;
import app.util.EmptyAction;
import app.util.ViewAnimator;

import api.ApiClient;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class NumcyBalanceView extends FrameLayout
{
	public HideCommentViewBinding binding;
	public BalanceCallback callback;
	/**
	 * Stays 0 until the container's first layout, so a swap requested earlier gets 0 as its
	 * distance.
	 */
	private int contentWidth = 0;
	/**
	 * Holds -1 only until refreshBalance runs at the end of init.
	 */
	private int balance = -1;
	private long contactId = -1;
	private boolean compact = false;

	public NumcyBalanceView(@NonNull Context context, long contactId, BalanceCallback callback, boolean compact)
	{
		super(context);
		this.callback = callback;
		this.compact = compact;
		this.contactId = contactId;
		init(context);
	}

	private void init(Context context)
	{
		binding = HideCommentViewBinding.inflate(LayoutInflater.from(context), this, true);
		if (compact)
		{
			binding.hideCommentStart.setVisibility(View.GONE);
			binding.hideCommentSendReport.setVisibility(View.VISIBLE);
		}
		binding.actionHideComment.setOnClickListener(this::onActionClick);
		binding.actionSendReport.setOnClickListener(this::onActionClick);
		binding.actionCloseCategoryStart.setOnClickListener(this::onActionClick);
		binding.actionBuyNumcy.setOnClickListener(this::onActionClick);
		binding.actionUpdateNumcyBalance.setOnClickListener(this::onActionClick);
		binding.actionSendReportCategoryReport.setOnClickListener(this::onActionClick);
		binding.actionCloseCategorySuccess.setOnClickListener(this::onActionClick);
		binding.actionBalanceCategorySuccess.setOnClickListener(this::onActionClick);
		// The listener removes itself on the first layout change, so later resizes do not update
		// contentWidth.
		binding.container.addOnLayoutChangeListener(new OnLayoutChangeListener()
		{
			@Override
			public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
			{
				binding.container.removeOnLayoutChangeListener(this);
				contentWidth = binding.container.getWidth();
			}
		});
		refreshBalance();
	}

	private void updateBalanceText()
	{
		String numcyBalance = String.valueOf(balance);
		SpannableString numcySpan = new SpannableString(numcyBalance);
		// For example, a balance of 25 gives the text "25 NUMCY", with "25" at 1.5 times the base
		// size.
		numcySpan.setSpan(new RelativeSizeSpan(1.5f), 0, numcySpan.length(), 0);

		SpannableString numcySuf = new SpannableString("NUMCY");

		CharSequence result = TextUtils.concat(numcySpan, " ", numcySuf);
		binding.notEnoughBalanceNumber.setText(result);
	}

	private void onActionClick(View view)
	{
		int id = view.getId();
		// A report is sent only when a callback exists and the text field is non-empty; otherwise
		// the tap matches no branch and does nothing. The buy branches likewise ignore taps when
		// there is no callback.
		if (id == R.id.actionHideComment)
		{
			hideComment();
		}
		else if (id == R.id.actionSendReport)
		{
			animateAction(3);
		}
		else if (id == R.id.actionUpdateNumcyBalance)
		{
			updateNumcyBalance();
		}
		else if (id == R.id.actionSendReportCategoryReport && callback != null && binding.reportEditText.getText() != null && !binding.reportEditText.getText().toString().isEmpty())
		{
			sendCategoryReport(contactId, binding.reportEditText.getText().toString());
		}
		else if (id == R.id.actionCloseCategoryStart || id == R.id.actionCloseCategorySuccess)
		{
			if (callback != null) callback.onClose();
		}
		else if ((id == R.id.actionBalanceCategorySuccess || id == R.id.actionBuyNumcy) && callback != null)
		{
			callback.onBuyNumcy();
		}
	}

	/**
	 * The panels are checked in a fixed order and the first visible one wins. If none of the first
	 * three is visible, the success panel is returned.
	 */
	private View getCurrentCategoryView()
	{
		if (binding.hideCommentStart.getVisibility() == View.VISIBLE)
		{
			return binding.hideCommentStart;
		}
		else if (binding.hideCommentNotEnoughNumcy.getVisibility() == View.VISIBLE)
		{
			return binding.hideCommentNotEnoughNumcy;
		}
		else if (binding.hideCommentSendReport.getVisibility() == View.VISIBLE)
		{
			return binding.hideCommentSendReport;
		}
		else
		{
			return binding.hideCommentSuccess;
		}
	}

	private void hideComment()
	{
		// The callback hears about the hide before the request is sent, and the request's outcome
		// is not observed here.
		if (callback != null) callback.onHideComment(contactId);
		ApiClient.getInstance().hideComment(contactId).subscribe(EmptyAction.create());
	}

	private void sendCategoryReport(long contactId, String report)
	{
		// Results arrive on the main thread. Completion reports this view's contactId and any
		// error reports -1, which is how the callback tells failure apart. The callback is used
		// directly because onActionClick checked it before sending.
		ApiClient.getInstance().reportComment(contactId, report)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Void>()
				{
					@Override
					public void onCompleted()
					{
						callback.onReported(NumcyBalanceView.this.contactId);
					}

					@Override
					public void onError(Throwable e)
					{
						callback.onReported(-1);
					}

					@Override
					public void onNext(Void aVoid)
					{

					}
				});
	}

	private void updateNumcyBalance()
	{
		// The refresh button is replaced by a progress indicator until the request ends, and both
		// the error path and the success path restore it.
		binding.numcyBalanceLoadingProgress.setVisibility(View.VISIBLE);
		binding.actionUpdateNumcyBalance.setVisibility(View.GONE);
		ApiClient.getInstance().getNumcyBalance().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NumcyBalanceModel>()
		{
			@Override
			public void onCompleted()
			{

			}

			@Override
			public void onError(Throwable e)
			{
				binding.numcyBalanceLoadingProgress.setVisibility(View.GONE);
				binding.actionUpdateNumcyBalance.setVisibility(View.VISIBLE);
			}

			@Override
			public void onNext(NumcyBalanceModel numcyBalanceModel)
			{
				binding.numcyBalanceLoadingProgress.setVisibility(View.GONE);
				binding.actionUpdateNumcyBalance.setVisibility(View.VISIBLE);
				// The returned model is not read; the displayed balance is taken again from the
				// app component.
				refreshBalance();
			}
		});
	}

	private void animateAction(int action)
	{
		ViewAnimator animator = ViewAnimator.getInstance();
		HideCommentViewBinding b = binding;
		// This class only requests action 3, which slides from the start panel to the report
		// panel. Action 1 returns from not-enough to start, 2 goes from start to not-enough, and 4
		// goes from whichever panel is visible to success. Other values do nothing.
		switch (action)
		{
			case 1:
				animator.slideAndSwap(b.hideCommentNotEnoughNumcy, b.hideCommentStart, contentWidth);
				break;
			case 3:
				animator.slideAndSwap(b.hideCommentStart, b.hideCommentSendReport, contentWidth);
				break;
			case 2:
				animator.slideAndSwap(b.hideCommentStart, b.hideCommentNotEnoughNumcy, contentWidth);
				break;
			case 4:
				animator.slideAndSwap(getCurrentCategoryView(), b.hideCommentSuccess, contentWidth);
				break;
			default:
		}
	}

	private void refreshBalance()
	{
		// The cached balance is written to the success panel and, through updateBalanceText, to
		// the not-enough panel.
		balance = App.getAppComponent().getNumcyBalance();
		binding.successBalanceText.setText(String.valueOf(balance));
		updateBalanceText();
	}

	public interface BalanceCallback
	{
		void onClose();

		void onBuyNumcy();

		void onHideComment(long hiddenId);

		void onReported(long reportId);
	}
}
