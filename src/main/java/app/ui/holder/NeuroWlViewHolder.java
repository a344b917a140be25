/*
 * Drives one list row through the stages of a generated-report feature. These are a "get report"
 * page with or without a subscription, a loading page with rotating texts and a progress bar, and
 * a results page. The results page has a paged report text, like and dislike tabs, paging arrows
 * and copy/share actions. bind switches on the item's ScreenState from getPrimaryPhone and, for
 * most states, shows one of three containers; for the get and results states, handleError then
 * turns an error state in getSecondaryPhone into a listener call. User actions go to the
 * ContactActionListener, usually with the adapter position, and several also log an
 * AnalyticsTracker event. The holder keeps four lazily loaded slide animations across binds, plus
 * the two text lists from the constructor.
 */
package app.ui.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import app.adapters.MainListAdapter;
import app.calls.ContactName;
import app.calls.NeuroOwlModel;
import app.calls.ScreenState;
import app.dialogs.NumcyBalanceDialog;
import app.list.ContactItem;
import app.ui.binding.NeuroOwlProfileItemBinding;
import app.util.AnalyticsTracker;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

public class NeuroWlViewHolder extends RecyclerView.ViewHolder {

    private NeuroOwlProfileItemBinding binding;

    /**
     * Texts cycled on the loading page. They are indexed by position, wrapped with modulo, so the
     * list must be non-empty.
     */
    private List<String> values;
    /**
     * Fallback titles for reports with no text. bindTitle picks one with nextInt(0, size), which
     * throws on an empty list, so this list must not be empty.
     */
    private List<String> defaultTexts;

    /**
     * Duration in milliseconds applied to all four slide animations when each is first loaded.
     */
    private final long animDuration = 500;
    /**
     * Each animation is loaded on first use and reused by later binds. The listener on each
     * out-animation is replaced on every call, so it always sets the most recent text.
     */
    private Animation slideInLeftAnim;
    private Animation slideOutRightAnim;
    private Animation slideInRightAnim;
    private Animation slideOutLeftAnim;

    public NeuroWlViewHolder(NeuroOwlProfileItemBinding binding, List<String> values, List<String> defaultTexts) {
        super(binding.getRoot());
        this.binding = binding;
        this.values = values;
        this.defaultTexts = defaultTexts;

    }

    /**
     * The tabs are restyled locally first, which also logs a like/dislike event, and then the
     * choice is reported for this position. Both handlers follow this order.
     */
    private void onPositiveClick(MainListAdapter.ContactActionListener listener, View view) {
        updateTabColors(true);
        listener.onCheckChanged(getAdapterPosition(), true);
    }

    private void onNegativeClick(MainListAdapter.ContactActionListener listener, View view) {
        updateTabColors(false);
        listener.onCheckChanged(getAdapterPosition(), false);
    }

    /**
     * The new-report badge on the results page and the free-report button both call onPageChanged,
     * but each logs a different analytics event.
     */
    private void onBlockClick(MainListAdapter.ContactActionListener listener, View view) {
        listener.onPageChanged(getAdapterPosition());
        AnalyticsTracker.NeuroOwlEvents.reportGenerate();
    }

    private void onCallClick(MainListAdapter.ContactActionListener listener, View view) {
        listener.onDelete(getAdapterPosition());
    }

    /**
     * Both copy handlers are static and only forward the string captured in bindContacts; neither
     * reads the view.
     */
    private static void onCopyNumber(MainListAdapter.ContactActionListener listener, String number, View view) {
        listener.onNumberCopy(number);
    }

    private static void onCopyName(MainListAdapter.ContactActionListener listener, String name, View view) {
        listener.onShare(name);
    }

    /**
     * The next arrow calls onTabSelected and the previous arrow calls onLongPress. Each logs a
     * page-turn event with its direction, true for next.
     */
    private void onMarkSpam(MainListAdapter.ContactActionListener listener, View view) {
        listener.onTabSelected(getAdapterPosition());
        AnalyticsTracker.NeuroOwlEvents.reportPageTurn(true);
    }

    private void onMarkNotSpam(MainListAdapter.ContactActionListener listener, View view) {
        listener.onLongPress(getAdapterPosition());
        AnalyticsTracker.NeuroOwlEvents.reportPageTurn(false);
    }

    /**
     * The info icon on the results page passes SHOW_REPORTS so the listener knows which page
     * asked; the same call with SHOW_FIRST or SHOW_WITHOUT_SUB comes from the other pages.
     */
    private void onReportsClick(MainListAdapter.ContactActionListener listener, int count, int price, View view) {
        listener.onScheduleCall(getAdapterPosition(), count, price, ScreenState.SHOW_REPORTS);
    }

    /**
     * setProgressCompat with animate set to true moves the bar smoothly to the given value instead
     * of jumping.
     */
    private void scrollToPage(int page) {
        binding.progressBar.setProgressCompat(page, true);
    }

    private void onReportFreeClick(MainListAdapter.ContactActionListener listener, View view) {
        if (listener != null) {
            listener.onPageChanged(getAdapterPosition());
            AnalyticsTracker.NeuroOwlEvents.reportFirst();
        }
    }

    private void onReportFirstClick(MainListAdapter.ContactActionListener listener, int count, int price, View view) {
        if (listener != null) {
            // Unlike onReportFreeClick, this handler logs no analytics event and forwards only the
            // count, price and screen state.
            listener.onScheduleCall(getAdapterPosition(), count, price, ScreenState.SHOW_FIRST);      }
    }

    private static void onReportClick(MainListAdapter.ContactActionListener listener, View view) {
        if (listener != null) {
            listener.onRefresh();
            AnalyticsTracker.NeuroOwlEvents.reportNoSubs();
        }
    }

    private void onReportWithoutSubClick(MainListAdapter.ContactActionListener listener, NeuroOwlModel neuroOwl, View view) {
        if (listener != null) {
            listener.onScheduleCall(getAdapterPosition(), neuroOwl.getLeftFreeRequests(), neuroOwl.getPriceNewReport(), ScreenState.SHOW_WITHOUT_SUB);
        }
    }

    /**
     * Slides the result text out to the right. Only when that ends does the new text replace it,
     * with the slide-in-left animation set on the view. Because the text is captured in the
     * listener, a later call before the first ends replaces which text is shown.
     */
    private void animateTextIn(String text) {
        if (slideInLeftAnim == null) {
            slideInLeftAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
            slideInLeftAnim.setDuration(animDuration);
        }

        if (slideOutRightAnim == null) {
            slideOutRightAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);
            slideOutRightAnim.setDuration(animDuration);
        }

        slideOutRightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.tvResultText.setText(text);
                binding.tvResultText.setAnimation(slideInLeftAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        binding.tvResultText.startAnimation(slideOutRightAnim);
    }

    /**
     * Mirrors animateTextIn in the other direction: out to the left, in from the right. The new
     * text is parsed as HTML in compact mode, so markup in loading texts or report text is
     * rendered rather than shown raw.
     */
    private void animateTextOut(TextView textView, String text) {
        if (slideInRightAnim == null) {
            slideInRightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
            slideInRightAnim.setDuration(animDuration);
        }

        if (slideOutLeftAnim == null) {
            slideOutLeftAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left);
            slideOutLeftAnim.setDuration(animDuration);
        }

        slideOutLeftAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textView.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT));
                textView.setAnimation(slideInRightAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        textView.startAnimation(slideOutLeftAnim);
    }

    /**
     * The active tab gets a 30dp ripple and its own colour, and the useful tab's icon tint is
     * cleared. The other tab keeps the blue default. Every call logs a like/dislike event,
     * including restoring a saved choice in bindReports.
     */
    private void updateTabColors(boolean isUseful) {
        if (isUseful) {
            // Set "Useful" tab to active state
            binding.actionUseful.setBackgroundResource(R.drawable.ripple_red_30dp);
            binding.actionUseless.setBackgroundResource(R.drawable.ripple_blue_16dp);
            binding.actionUseful.setTextColor(ContextCompat.getColor(getContext(), R.color.main_screen_red));
            binding.actionUseless.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_blue_ribbon));
            TextViewCompat.setCompoundDrawableTintList(binding.actionUseful, null);
            TextViewCompat.setCompoundDrawableTintList(binding.actionUseless, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.dn_blue_ribbon)));
        } else {
            // Set "Not Useful" tab to active state
            binding.actionUseful.setBackgroundResource(R.drawable.ripple_blue_16dp);
            binding.actionUseless.setBackgroundResource(R.drawable.ripple_purple_30dp);
            binding.actionUseful.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_blue_ribbon));
            binding.actionUseless.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_violet_electric));
            TextViewCompat.setCompoundDrawableTintList(binding.actionUseful, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.dn_blue_ribbon)));
            TextViewCompat.setCompoundDrawableTintList(binding.actionUseless, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.dn_violet_electric)));
        }
        AnalyticsTracker.NeuroOwlEvents.reportLikeOrDislike(isUseful);
    }

    /**
     * Called each time the results page is shown, so a recycled holder never keeps another
     * report's selection. bindReports may then reapply a saved one.
     */
    private void resetTabColors() {
        // Reset both tabs to default state
        binding.actionUseful.setBackgroundResource(R.drawable.ripple_blue_16dp);
        binding.actionUseless.setBackgroundResource(R.drawable.ripple_blue_16dp);

        binding.actionUseful.setTextColor(ContextCompat.getColor(binding.actionUseful.getContext(), R.color.dn_blue_ribbon));
        binding.actionUseless.setTextColor(ContextCompat.getColor(binding.actionUseless.getContext(), R.color.dn_blue_ribbon));
        TextViewCompat.setCompoundDrawableTintList(binding.actionUseful, ColorStateList.valueOf(ContextCompat.getColor(binding.actionUseful.getContext(), R.color.dn_blue_ribbon)));
        TextViewCompat.setCompoundDrawableTintList(binding.actionUseless, ColorStateList.valueOf(ContextCompat.getColor(binding.actionUseless.getContext(), R.color.dn_blue_ribbon)));
    }

    private void setCountText(TextView textView, int count) {
        textView.setText(String.format(Locale.getDefault(),"%d", count));
    }

    private void setCountOfFive(TextView textView, int count) {
        // The denominator is fixed at 5; for example, a count of 3 shows "3/5".
        textView.setText(String.format(Locale.getDefault(),"%d/%d", count, 5));
    }

    /**
     * Positions past the end wrap by modulo: with 4 texts, position 6 shows index 2, while
     * positions 0 to 3 are used directly. The progress update is posted to a Handler on the
     * current thread's looper, so it runs after this call returns and after the text animation has
     * started.
     */
    private void showNextText(int page, int position) {
        // Wrap the position around the list of loading texts
        int value = (position > values.size() - 1)
                ? position % values.size()
                : (position);

        // values must be non-empty; with an empty list any position of 0 or more takes the modulo
        // path and divides by zero.
        animateTextOut(binding.tvText, values.get(value));
        new Handler().post(() -> {
            scrollToPage(page);
        });
    }

    private void showReports(MainListAdapter.ContactActionListener listener, int price, int count) {
        binding.containerLoading.setVisibility(View.GONE);
        binding.containerGet.setVisibility(View.GONE);
        binding.containerResult.setVisibility(View.VISIBLE);

        bindReportActions(listener, price, count);
        resetTabColors();  // Initialize tab colors
    }

    /**
     * In bind, both showLoading and showProgress end in showNextText with the item's getPosition
     * as the progress value and getRank as the text index, despite their different parameter
     * names.
     */
    private void showLoading(int progress, int position) {
        binding.containerGet.setVisibility(View.GONE);
        binding.containerResult.setVisibility(View.GONE);
        binding.containerLoading.setVisibility(View.VISIBLE);

        showNextText(position, progress);
    }

    private void showProgress(int page, int position) {
        binding.containerGet.setVisibility(View.GONE);
        binding.containerResult.setVisibility(View.GONE);
        binding.containerLoading.setVisibility(View.VISIBLE);

        showNextText(page, position);
    }

    /**
     * There are three cases, depending on the free requests left. At 5 or more, both counters are
     * hidden and the free label shows. From 1 to 4, the free label shows with "n/5"; for example,
     * 2 gives "2/5". At 0 or below, the paid label shows with the price. The main button goes to
     * onReportFreeClick and the info button to SHOW_FIRST.
     */
    private void showFirstPage(NeuroOwlModel neuroOwl, MainListAdapter.ContactActionListener listener) {
        binding.containerGet.setVisibility(View.VISIBLE);
        binding.containerResult.setVisibility(View.GONE);
        binding.containerLoading.setVisibility(View.GONE);

        final int count = neuroOwl.getLeftFreeRequests();
        final int price = neuroOwl.getPriceNewReport();

        binding.layoutGetReportGet.setOnClickListener((view) -> {
            onReportFreeClick(listener, view);
        });
        binding.tvInfoGet.setOnClickListener((view) -> {
            onReportFirstClick(listener, count, price, view);
        });

        if (count >= 5) {
            binding.tvGetCountGet.setVisibility(View.GONE);
            binding.tvGetNumcyGet.setVisibility(View.GONE);
            binding.tvGetTextGet.setText(binding.tvGetTextGet.getContext().getString(R.string.neurowl_report_free));
        } else if (count > 0) {
            binding.tvGetCountGet.setVisibility(View.VISIBLE);
            binding.tvGetNumcyGet.setVisibility(View.GONE);
            binding.tvGetTextGet.setText(binding.tvGetTextGet.getContext().getString(R.string.neurowl_report_free));
            String value = String.format(Locale.getDefault(), "%d/%d", count, 5);
            binding.tvGetCountGet.setText(value);
        } else {
            binding.tvGetCountGet.setVisibility(View.GONE);
            binding.tvGetNumcyGet.setVisibility(View.VISIBLE);
            binding.tvGetTextGet.setText(binding.tvGetTextGet.getContext().getString(R.string.neurowl_report_paid));
            binding.tvGetNumcyGet.setText(String.format(Locale.getDefault(), "%d", price));
        }
    }

    /**
     * Count and price are read before the report check. Without a report nothing is shown or
     * rewired, and the containers keep whatever state they were left in.
     */
    private void showReportsPage(ContactName item, MainListAdapter.ContactActionListener listener) {
        final int count = item.getLeftFreeRequests();
        final int price = item.getPriceNewReport();
        if (item.getReport() == null) return;
        showReports(listener, count, price);
        bindReports(item, count, price, listener);
    }

    /**
     * Without a subscription both counters are always hidden and the paid label and HTML
     * description shown. The main button calls onRefresh, and the info button passes the model's
     * free count and price with SHOW_WITHOUT_SUB.
     */
    private void showWithoutSub(NeuroOwlModel neuroOwl, MainListAdapter.ContactActionListener listener) {
        binding.containerGet.setVisibility(View.VISIBLE);
        binding.containerResult.setVisibility(View.GONE);
        binding.containerLoading.setVisibility(View.GONE);

        binding.tvDescGet.setText(HtmlCompat.fromHtml(
                binding.tvDescGet.getContext().getString(R.string.neurowl_main_description), HtmlCompat.FROM_HTML_MODE_COMPACT));
        binding.tvGetCountGet.setVisibility(View.GONE);
        binding.tvGetNumcyGet.setVisibility(View.GONE);
        binding.tvGetTextGet.setText(R.string.neurowl_report_paid);

        binding.layoutGetReportGet.setOnClickListener((view) -> {
            onReportClick(listener, view);
        });
        binding.tvInfoGet.setOnClickListener((view) -> {
            onReportWithoutSubClick(listener, neuroOwl, view);
        });
    }

    /**
     * An unavailable arrow gets a different background and tint and is both disabled and made
     * unclickable, so taps on it never reach its listener.
     */
    private void styleToggleButton(ImageView view, boolean available) {
        final int tint;
        if (available) {
            view.setBackgroundResource(R.drawable.ripple_white_circle_2);
            tint = R.color.dn_blue_3;
        } else {
            view.setBackgroundResource(R.drawable.ripple_oval_white_40);
            tint = R.color.dn_blue_smalt_4;
        }
        view.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), tint)));
        view.setEnabled(available);
        view.setClickable(available);
    }

    private Context getContext() {
        return binding.getRoot().getContext();
    }

    /**
     * A null secondary state means no error. ERROR_GENERATE and ERROR_NUMCY ask the listener for
     * balance dialog states. Plain ERROR calls onSearch with the item's label, and any other value
     * does nothing. The check runs on every bind of the three states that call it.
     */
    private void handleError(ContactItem item, MainListAdapter.ContactActionListener listener) {
        if (item.getSecondaryPhone() == null) return;
        if (item.getSecondaryPhone() == ScreenState.ERROR_GENERATE) {
            listener.onItemSelected(NumcyBalanceDialog.NumcyState.ERROR, getAdapterPosition());
        } else if (item.getSecondaryPhone() == ScreenState.ERROR_NUMCY) {
            listener.onItemSelected(NumcyBalanceDialog.NumcyState.NO_NUMCY, getAdapterPosition());
        } else if (item.getSecondaryPhone() == ScreenState.ERROR) {
            listener.onSearch(item.getLabel());
        }
    }

    /**
     * When no new report is available the badge is made INVISIBLE rather than GONE, so it keeps
     * its space in the layout. A positive count shows "n/5", otherwise the price is shown.
     */
    private void updateNewBadge(boolean isNew, int count, int price) {
        if (isNew) {
            binding.layoutGetReportResult.setVisibility(View.VISIBLE);
            if (count > 0) {
                binding.tvGetCountResult.setVisibility(View.VISIBLE);
                binding.tvGetNumcyResult.setVisibility(View.GONE);
                binding.tvGetTextResult.setText(R.string.neurowl_report_new);
                setCountOfFive(binding.tvGetCountResult, count);
            } else {
                binding.tvGetCountResult.setVisibility(View.GONE);
                binding.tvGetNumcyResult.setVisibility(View.VISIBLE);
                binding.tvGetTextResult.setText(R.string.neurowl_report_new);
                setCountText(binding.tvGetNumcyResult, price);
            }
        } else {
            binding.layoutGetReportResult.setVisibility(View.INVISIBLE);
        }
    }

    private void bindReports(ContactName item, int price, int count, MainListAdapter.ContactActionListener listener) {
        updateNewBadge(item.isNewAvailable(), price, count);
        bindTitle(item.getReport().getText(), item.isAnimated(), item.isForward());
        bindPager(item.getPageCount(), item.getPosition());
        bindContacts(item.getReport().getId(), item.getReport().getText(), listener);

        // A stored like takes precedence in the check. Only a like or a dislike restyles the tabs;
        // with neither, they stay as reset by showReports.
        if (item.getReport().isLiked() || item.getReport().isDisliked()) {
            updateTabColors(item.getReport().isLiked());
        }

        // Clearing these flags after binding makes the next rebind of the same item set the text
        // directly instead of replaying the slide.
        item.setAnimated(false);
        item.setForward(false);
    }

    /**
     * Null or empty text falls back to a random default. Only when shouldAnimate is set does the
     * text slide. isAprove picks the direction: true uses the left-out, right-in HTML version,
     * false the right-out, left-in plain one.
     */
    private void bindTitle(String text, boolean shouldAnimate, boolean isAprove) {
        if (text == null || text.isEmpty()) {
            int rand = ThreadLocalRandom.current().nextInt(0, defaultTexts.size());
            text = defaultTexts.get(rand);
        }

        binding.tvResultText.setVisibility(View.VISIBLE);
        if (!shouldAnimate) {
            binding.tvResultText.setText(text);
        } else {
            if (isAprove) {
                animateTextOut(binding.tvResultText, text);
            } else {
                animateTextIn(text);
            }
        }
    }

    /**
     * A single page hides the counter and both arrows. Otherwise the counter is 1-based; for
     * example, position 0 of 3 shows "1/3" with previous disabled, and position 2 shows "3/3" with
     * next disabled.
     */
    private void bindPager(int size, int position) {
        if (size > 1) {
            binding.tvCounter.setVisibility(View.VISIBLE);
            binding.actionPrev.setVisibility(View.VISIBLE);
            binding.actionNext.setVisibility(View.VISIBLE);
            binding.tvCounter.setText(String.format(Locale.getDefault(),"%d/%d", position + 1, size));
            styleToggleButton(binding.actionPrev, position != 0);
            styleToggleButton(binding.actionNext, position != (size - 1));
        } else {
            binding.tvCounter.setVisibility(View.GONE);
            binding.actionPrev.setVisibility(View.GONE);
            binding.actionNext.setVisibility(View.GONE);
        }
    }

    /**
     * With the arguments from bindReports, actionReview forwards the report id to onNumberCopy and
     * actionShare forwards the report text to onShare.
     */
    private void bindContacts(String sms, String phone, MainListAdapter.ContactActionListener listener) {
        binding.actionReview.setOnClickListener((v) -> onCopyNumber(listener, sms, v));
        binding.actionShare.setOnClickListener((v) -> onCopyName(listener, phone, v));
    }

    /**
     * All results-page handlers are reassigned on every bind, so each captures the current
     * listener and values rather than ones from an earlier item.
     */
    private void bindReportActions(MainListAdapter.ContactActionListener listener, int price, int count) {
        binding.actionNext.setOnClickListener((v) -> onMarkSpam(listener, v));
        binding.actionPrev.setOnClickListener((v) -> onMarkNotSpam(listener, v));
        binding.ivFaqResult.setOnClickListener((v) -> onReportsClick(listener, price, count, v));
        binding.actionUseful.setOnClickListener((v) -> onPositiveClick(listener, v));
        binding.actionUseless.setOnClickListener((v) -> onNegativeClick(listener, v));
        binding.layoutGetReportResult.setOnClickListener((v) -> onBlockClick(listener, v));
        binding.tvRemoveResult.setOnClickListener((v) -> onCallClick(listener, v));
    }

    /**
     * States without a case fall to default and leave every view as it was from the previous bind.
     */
    public void bind(ContactItem resultItem, MainListAdapter.ContactActionListener listener) {
        switch (resultItem.getPrimaryPhone()) {
            case LOADING:
                showLoading(resultItem.getRank(), resultItem.getPosition());
                break;
            case PROGRESS:
                showProgress(resultItem.getPosition(), resultItem.getRank());
                break;
            case SHOW_WITHOUT_SUB:
                showWithoutSub(resultItem.getAvatar(), listener);
                handleError(resultItem, listener);
                break;
            case SHOW_FIRST:
                showFirstPage(resultItem.getAvatar(), listener);
                handleError(resultItem, listener);
                break;
            case SHOW_REPORTS:
                showReportsPage(resultItem.getName(), listener);
                handleError(resultItem, listener);
                break;
            default:
                break;
        }
    }
}
