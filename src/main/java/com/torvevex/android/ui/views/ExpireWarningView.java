/*
 * Shows a dismissible warning card in one of two modes. CHECKS shows a yellow header with a
 * count-based title, and NUMCY shows a blue header with the NUMCY balance and an extra balance
 * button. The constructor inflates the layout, reads both toggle flags from the app component, and
 * wires clicks and a horizontal swipe detector. configure then stores the callbacks and styles the
 * card for its mode. Taps go to the ToastCallbacks and flings go to the ToastListener, and
 * detaching clears the binding and both listeners.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.App;
import com.torvevex.android.R;

import app.ui.binding.WidgetProfileChecksRunOutBinding;
import app.util.StringUtils;

import billing.Analytics;
import billing.PriceTier;

public class ExpireWarningView extends ConstraintLayout
{
	public enum WarningMode { CHECKS, NUMCY }
	WidgetProfileChecksRunOutBinding binding;
	private ProfileToastContainerView.ToastCallbacks listener;
	private ProfileToastContainerView.ToastListener swipeListener;

	/**
	 * These defaults are replaced in init by values from the app component before any icon is
	 * drawn.
	 */
	private boolean checksOn = true;
	private boolean numcyOn = false;
	private WarningMode mode = WarningMode.CHECKS;

	public ExpireWarningView(Context context)
	{
		super(context);
		init(context);
	}

	private void init(Context context)
	{
		binding = WidgetProfileChecksRunOutBinding.inflate(LayoutInflater.from(context), this, true);

		checksOn = App.getAppComponent().isExpireNumcyWarning();
		numcyOn = App.getAppComponent().isTodayOverlimitSearch();
		bindClicks();
		setupSwipe();

		// Both texts insert the formatted TIER_0 price into a format resource and pass the result
		// through StringUtils.toSpanned.
		binding.txt2.setText(StringUtils.toSpanned(String.format(context.getString(R.string.key_240412_1621), Analytics.getInstance().getFormattedPrice(PriceTier.TIER_0))));
		binding.warningExpireDescription.setText(StringUtils.toSpanned(String.format(getContext().getString(R.string.key_240412_1618), Analytics.getInstance().getFormattedPrice(PriceTier.TIER_0))));
	}

	private void bindClicks()
	{
		View.OnClickListener click = this::onButtonClick;
		binding.warningExpireNumcy.setOnClickListener(click);
		binding.warningExpireImage.setOnClickListener(click);
		binding.bottomActionText.setOnClickListener(click);
		binding.warningExpireCheckImage.setOnClickListener(click);
		binding.balanceView.setOnClickListener(click);
	}

	private void setupSwipe()
	{
		final GestureDetector gd = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				// Claiming the down event makes the touch listener return true for it, so the root
				// layout keeps receiving the move and up events that onFling needs.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				try
				{
					// A fling is rejected when it moves more than 200 px vertically. diff is start
					// X minus end X, so a positive value means leftward. For example, start x 400
					// and end x 320 at velocityX -900 give diff 80 > 50 and |velocity| > 200,
					// which calls onSwipedAway; the mirrored swipe calls onRestored.
					float diffAbs = Math.abs(e1.getY() - e2.getY());
					float diff = e1.getX() - e2.getX();

					if (diffAbs > 200.0F) return false;
					if (diff > 50.0F && Math.abs(velocityX) > 200.0F)
					{
						if (swipeListener != null)
						{
							swipeListener.onSwipedAway();
							return true;
						}
						return false;
					}
					else if (-diff > 50.0F && Math.abs(velocityX) > 200.0F && swipeListener != null)
					{
						swipeListener.onRestored();
						return true;
					}
				}
				catch (Exception ignored)
				{
				}
				// A fling below the thresholds, or any exception while reading the events, is
				// reported as not handled.
				return false;
			}
		});
		binding.rootLayout.setOnTouchListener((v, event) -> onTouch(gd, v, event));
	}

	/**
	 * Both dismiss targets behave the same way, and so do both toggle targets. The balance button
	 * is only made visible in NUMCY mode.
	 */
	private void onButtonClick(View v)
	{
		int viewId = v.getId();
		if (viewId == binding.warningExpireNumcy.getId())
		{
			if (listener != null) listener.onDismiss();
		}
		else if (viewId == binding.warningExpireImage.getId())
		{
			if (listener != null) listener.onDismiss();
		}
		else if (viewId == binding.bottomActionText.getId())
		{
			toggleCurrent();
		}
		else if (viewId == binding.warningExpireCheckImage.getId())
		{
			toggleCurrent();
		}
		else if (viewId == binding.balanceView.getId())
		{
			if (listener != null) listener.onConfirm();
		}
	}

	private static boolean onTouch(GestureDetector gd, View v, MotionEvent event)
	{
		return gd.onTouchEvent(event);
	}

	/**
	 * Only the flag for the current mode flips, and the icon is redrawn before the callback sees
	 * the new value. The callback is called without a null check, so configure must have supplied
	 * one before either toggle target is tapped.
	 */
	private void toggleCurrent()
	{
		if (mode == WarningMode.CHECKS)
		{
			checksOn = !checksOn;
			updateChecksIcon();
			listener.onSecondToggle(checksOn);
		}
		else if (mode == WarningMode.NUMCY)
		{
			numcyOn = !numcyOn;
			updateNumcyIcon();
			listener.onFirstToggle(numcyOn);
		}
	}

	/**
	 * Both modes draw into the same image view with opposite meanings: here "on" shows the plain
	 * yellow icon, while updateNumcyIcon shows the green check when on. The 2 dp padding is
	 * truncated to whole pixels, so 2 × 2.75 density gives 5 px.
	 */
	private void updateChecksIcon()
	{
		if (checksOn)
		{
			binding.warningExpireCheckImage.setPaddingRelative(0, 0, 0, 0);
			binding.warningExpireCheckImage.setBackground(null);
			binding.warningExpireCheckImage.setImageResource(R.drawable.expire_numcy_yellow);
		}
		else
		{
			int pad = (int) (2 * getResources().getDisplayMetrics().density);
			binding.warningExpireCheckImage.setPaddingRelative(pad, pad, pad, pad);
			binding.warningExpireCheckImage.setBackgroundResource(R.drawable.expire_numcy_white_circle);
			binding.warningExpireCheckImage.setImageResource(R.drawable.ic_check_green);
		}
	}

	private void updateNumcyIcon()
	{
		if (numcyOn)
		{
			int pad = (int) (2 * getResources().getDisplayMetrics().density);
			binding.warningExpireCheckImage.setPaddingRelative(pad, pad, pad, pad);
			binding.warningExpireCheckImage.setBackgroundResource(R.drawable.expire_numcy_white_circle);
			binding.warningExpireCheckImage.setImageResource(R.drawable.ic_check_green);
		}
		else
		{
			binding.warningExpireCheckImage.setPaddingRelative(0, 0, 0, 0);
			binding.warningExpireCheckImage.setBackground(null);
			binding.warningExpireCheckImage.setImageResource(R.drawable.expire_numcy_blue);
		}
	}

	/**
	 * Must run before the card is used, because it supplies both listeners. The title is only
	 * filled in CHECKS mode and the balance only in NUMCY mode, and each is read once here.
	 */
	public void configure(WarningMode mode, ProfileToastContainerView.ToastCallbacks callback, ProfileToastContainerView.ToastListener swipeListener)
	{
		this.mode = mode;
		this.listener = callback;
		this.swipeListener = swipeListener;

		if (mode == WarningMode.CHECKS)
		{
			updateTitle();
			updateChecksIcon();
			binding.containerTopChecks.setVisibility(View.VISIBLE);
			binding.containerTopNumcy.setVisibility(View.GONE);
			binding.balanceView.setVisibility(GONE);
			binding.containerTopChecks.setBackgroundResource(R.drawable.bg_expire_warning_top_yellow);
			binding.containerBottom.setBackgroundResource(R.drawable.bg_ripple_expire_warning_footer_yellow);
			binding.bottomActionText.setText(getContext().getString(R.string.not_show_again));
		}
		else if (mode == WarningMode.NUMCY)
		{
			binding.containerTopChecks.setVisibility(View.GONE);
			binding.containerTopNumcy.setVisibility(View.VISIBLE);
			binding.balanceView.setVisibility(VISIBLE);
			binding.containerTopNumcy.setBackgroundResource(R.drawable.bg_expire_warning_top_blue);
			binding.containerBottom.setBackgroundResource(R.drawable.bg_ripple_expire_warning_footer_blue);
			binding.expireWarningBalance.setText(String.valueOf(App.getAppComponent().getNumcyBalance()));
			binding.bottomActionText.setText(getContext().getString(R.string.expire_open_by_numcy));
			updateNumcyIcon();
		}
	}

	public void updateTitle()
	{
		binding.warningExpireTitle.setText(String.format(getContext().getString(R.string.expire_numcy_warning_title), String.valueOf(App.getAppComponent().getChecksCount())));
	}

	/**
	 * After detach the binding is null, so the view must not be configured or updated again.
	 */
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		binding = null;
		listener = null;
		swipeListener = null;
	}
}
