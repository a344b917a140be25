/*
 * Feeds a RecyclerView with name rows, each drawn from a NameItem whose numeric type picks the
 * row's look and what its claim button does. Pages arrive through addItems, and the last item of a
 * full page is flagged loadMore so that its row shows a loading footer. Tapping that footer asks
 * the action listener for more, and addItems or finishLoading later clears the flag. Tapping claim
 * opens a NameDialog and remembers the item and position, and a report sent from that dialog posts
 * an event and switches the row to the moderation state. When blurNames is on, rows of types other
 * than 5, 6, 7 and 8 are masked behind a blur view.
 */
package com.torvevex.android.ui.adapters;

import android.app.Activity;
import events.ReportEvent;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.Glide;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;


import com.torvevex.android.R;
import app.util.ActivityNavigator;
import com.torvevex.android.presenter.models.NameItem;
import com.torvevex.android.ui.dialogs.NameDialog;
import com.torvevex.android.ui.views.HideNameView;
import com.torvevex.android.ui.views.NamesView;
import app.core.NetworkGateway;

import java.util.ArrayList;
import java.util.List;

public class NamesAdapter extends RecyclerView.Adapter<NamesAdapter.ViewHolder> {

    private Activity activity;
    /**
     * The adapter's own list, which the constructor and addItems append to, so list indexes are
     * the adapter positions used in every notify call.
     */
    private ArrayList<NameItem> items = new ArrayList<>();
    private NamesActionListener actionListener;
    private ShowInfoListener infoListener;

    private String phoneNumber;

    /**
     * Set from isSearch in the constructor. When true, rows other than types 5 to 8 are blurred
     * and the loading footer is never shown.
     */
    private boolean blurNames;
    private boolean canClaim;
    /**
     * claimPosition is set together with claimedItem when claim is tapped; -1 means no claim has
     * happened yet, and submitReport returns early in that case.
     */
    private int claimPosition = -1;
    private NameItem claimedItem;

    /**
     * Replaced on each claim tap; the dialog listener dismisses whichever dialog is stored here.
     */
    private NameDialog nameDialog;

    /**
     * The passed list is copied into a new list, so the caller's list is not shared, but the
     * NameItem objects are. canClaim is handed to every NameDialog created later.
     */
    public NamesAdapter(Activity activity, List<NameItem> items, String phoneNumber, boolean isSearch, boolean isCheckNames, boolean canClaim) {
        this.activity = activity;
        this.items.addAll(items);
        this.phoneNumber = phoneNumber;
        this.blurNames = isSearch;
        this.canClaim = canClaim;
    }

    /**
     * Показ лоадера на кнопке
     *
     * @param iv лоадер
     */
    private void showLoader(ImageView iv) {
        // The view is made visible first so the animation shows as soon as Glide delivers it; the
        // request is tied to the activity through Glide.with.
        iv.setVisibility(View.VISIBLE);
        DrawableImageViewTarget loaderGifTarget = new DrawableImageViewTarget(iv);
        Glide.with(activity)
                .load(R.raw.loader_dots_blue)
                .into(loaderGifTarget);
    }

    /**
     * Сброс признака загрузки у элемента списка
     *
     * @param position позиция элемента
     */
    private void clearLoadingItem(int position) {
        // The position > 0 check skips both index 0 and the -1 that addItems passes when the
        // adapter was empty. For example, with no rows before a page arrives, previousDataSize - 1
        // is -1 and nothing changes.
        if (position > 0 && items.get(position).isLoadMore()) {
            items.get(position).setLoadMore(false);
            notifyItemChanged(position);
        }
    }

    /**
     * Слушатель нажатий на элементы списка
     *
     * @param listener слушатель
     */
    public void setActionListener(NamesActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Слушатель нажатия на кнопку информации по элементу списка
     *
     * @param listener слушатель
     */
    public void setInfoListener(ShowInfoListener listener) {
        this.infoListener = listener;
    }

    /**
     * Обработка нажатий на кнопки элемента списка
     *
     * @param item     - текущий элемент списка
     * @param position - его позиция в списке
     * @param view     - кнопка
     */
    private void onItemButtonClick(NameItem item, int position, View view) {
        // One listener instance serves claim, blurView and actionShowInfo, so the clicked view's
        // id decides which action runs; other ids are ignored.
        switch (view.getId()) {
            case R.id.claim:
                if (item != null) {
                    claimedItem = item;
                    claimPosition = position;
                    // The item's type and canClaim configure the dialog, and hideNameListener
                    // receives its callbacks.
                    nameDialog = NameDialog.create(activity, hideNameListener, canClaim, item.getType());
                    // A transparent window background leaves only the dialog's own content
                    // visible.
                    nameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    nameDialog.show();
                }
                break;
            case R.id.blurView:
                if(actionListener != null) {
                    actionListener.onBlurClick();
                }
                break;
            case R.id.actionShowInfo:
                if (infoListener != null) {
                    infoListener.onInfoClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Masks a row: light text on a background tinted with the placeholder colour, and the info
     * icon replaced by a circle tinted the same colour with MULTIPLY. The icon is made
     * non-clickable, and the setOnClickListener call in the next bind makes it clickable again.
     * onBindViewHolder restores the text and icon defaults captured in ViewHolder.
     */
    public void applyBlurStyle(TextView nameView, ImageView chevron) {
        // Базовый стиль
        nameView.setTextColor(Color.parseColor("#eeeeee"));
        nameView.setBackgroundResource(R.drawable.bg_numcy_calendar);
        nameView.setBackgroundTintList(
                ColorStateList.valueOf(activity.getResources().getColor(R.color.placeholder_bg))
        );

        chevron.setImageResource(R.drawable.expire_numcy_white_circle);
        chevron.setColorFilter(
                ContextCompat.getColor(activity, R.color.placeholder_bg),
                android.graphics.PorterDuff.Mode.MULTIPLY
        );

        chevron.setClickable(false);
    }

    private void onEditNameClick(View view) {
        if (actionListener != null) actionListener.onEditClick();
    }

    /**
     * The loader replaces the more text before the listener is called, so feedback appears at
     * once. Both return to their defaults when the row is rebound after loadMore is cleared.
     */
    private void onLoadingClick(ViewHolder holder, View view) {
        if (holder.loaderGif != null) {
            showLoader(holder.loaderGif);
            holder.moreText.setVisibility(View.GONE);
        }
        if (actionListener != null) actionListener.onLoadingClick();
    }

    private void onLocalNameClick(View view) {
        if (actionListener != null) actionListener.onLocalClick();
    }

    /**
     * Posts a ReportEvent for the claimed item. The rows carry no name hash, so it is sent as 0. It then switches that row to type 2, which
     * onBindViewHolder draws as the moderation layout.
     */
    private void submitReport(String reportName) {
        // Both fields are set only by a claim tap, so a report before any claim does nothing.
        if (claimedItem == null || claimPosition == -1) return;

        ReportEvent request = new ReportEvent(
                phoneNumber, claimedItem.getFirstName(), claimedItem.getLastName(), 0, reportName, ""
        );

        NetworkGateway.getInstance().addListener(request);

        // The stored item is changed in place, and notifyItemChanged then rebinds just that row.
        items.get(claimPosition).setType(2);

        notifyItemChanged(claimPosition);
    }

    /**
     * Слушатель диалога скрытия имени
     */
    private HideNameView.HideNameListener hideNameListener = new HideNameView.HideNameListener() {
        // Dismisses the current dialog without touching claimedItem or claimPosition.
        @Override
        public void onCloseClicked() {
            if (nameDialog != null) {
                nameDialog.dismiss();
            }
        }

        @Override
        public void onSpyClicked() {
            ActivityNavigator.openPurchaseScreen(activity);
        }

        @Override
        public void onShowRulesClicked() {
            ActivityNavigator.openRules(activity);
        }

        // submitReport reads claimedItem and claimPosition rather than the dialog, and only then
        // is the dialog dismissed.
        @Override
        public void onReportSent(String text) {
            submitReport(text);
            if (nameDialog != null) {
                nameDialog.dismiss();
            }
        }
    };

    /**
     * names must be non-null, and its last NameItem is modified. For example, with a PAGE_SIZE of
     * 20, a page of 20 flags its last item so a footer appears, while a page of 19 is treated as
     * the final page and gets no footer.
     */
    public void addItems(List<NameItem> names) {
        if (names.size() >= NamesView.PAGE_SIZE) {
            names.get(names.size() - 1).setLoadMore(true);
        }

        int previousDataSize = this.items.size();
        this.items.addAll(names);

        // The previous page's last row no longer needs its footer once its successor page is in.
        // For example, with 20 rows before the call, index 19 loses loadMore and is rebound.
        clearLoadingItem(previousDataSize - 1);

        // Only the new range is announced, starting at the old size, so existing rows are not
        // rebound.
        notifyItemRangeInserted(previousDataSize, names.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the footer from the current last row without adding items. With 0 items nothing is
     * called, and with 1 item the position > 0 check in clearLoadingItem skips index 0.
     */
    public void finishLoading() {
        if (items.size() > 0) {
            clearLoadingItem(items.size() - 1);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null item binds as an empty name with count 0, and every type check below fails for
        // it, so it keeps the default look.
        NameItem item = items.get(position);

        String name = item != null ? item.getName() : "";
        int count = item != null ? item.getCount() : 0;

        holder.name.setText(name);

        // This count text is the default; types 5 to 8 overwrite it below.
        holder.countText.setText(activity.getString(R.string.names_list_item_count_short, String.valueOf(count)));
        holder.countImage.setVisibility(View.VISIBLE);

        // Holders are recycled, so per-type, footer and blur state is restored to the layout defaults.
        holder.claim.setVisibility(View.VISIBLE);
        holder.claim.setText(holder.defaultClaimText);
        holder.hideLayout.setVisibility(View.VISIBLE);
        holder.moderationLayout.setVisibility(View.GONE);
        holder.moreText.setVisibility(View.VISIBLE);
        // Any loader animation started on this recycled holder for an earlier row is cancelled
        // before the loader is hidden.
        Glide.with(activity).clear(holder.loaderGif);
        holder.loaderGif.setVisibility(View.GONE);
        holder.blurView.setVisibility(View.GONE);
        holder.name.setTextColor(holder.defaultNameColors);
        holder.name.setBackground(holder.defaultNameBackground);
        holder.name.setBackgroundTintList(holder.defaultNameTint);
        holder.actionShowInfo.setImageDrawable(holder.defaultInfoIcon);
        holder.actionShowInfo.setColorFilter(holder.defaultInfoFilter);

        // The lambda captures the item and its bind-time position, which claim later stores in
        // claimedItem and claimPosition.
        View.OnClickListener clickListener = v -> onItemButtonClick(item, position, v);
        holder.claim.setOnClickListener(clickListener);
        holder.actionShowInfo.setOnClickListener(clickListener);

        // Set the same for every type.
        holder.actionChooseName.setImageResource(R.drawable.ic_check_circle_grey);

        // Скрываем кнопку claim, если это "общее" или "профильное" имя
        if (item != null && item.getType() == 7) {
            // Types 7 and 8 hide claim and also drop its listener, so the hidden button keeps no
            // action.
            holder.claim.setVisibility(View.GONE);
            holder.claim.setOnClickListener(null);
            holder.countText.setText(activity.getString(R.string.common_name));
        } else if (item != null && item.getType() == 8) {
            holder.claim.setVisibility(View.GONE);
            holder.claim.setOnClickListener(null);
            holder.countText.setText(activity.getString(R.string.profile_name));
        } else if (item != null && item.getType() == 6) {
            // Types 6 and 5 reuse claim as an edit button that goes to onEditClick or onLocalClick
            // instead of opening the dialog.
            holder.claim.setText(activity.getResources().getString(R.string.edit_short));
            holder.claim.setOnClickListener(this::onEditNameClick);
            holder.countText.setText(activity.getString(R.string.suggest_name));
        } else if (item != null && item.getType() == 5) {
            holder.claim.setText(activity.getResources().getString(R.string.edit_short));
            holder.claim.setOnClickListener(this::onLocalNameClick);
            holder.countText.setText(activity.getString(R.string.local_name));
        } else if (item != null && item.getType() == 2) {
            // Type 2 swaps the hide layout for the moderation layout; claim stays visible because
            // it was reset above.
            holder.hideLayout.setVisibility(View.GONE);
            holder.moderationLayout.setVisibility(View.VISIBLE);
        }

        // Set on every bind so the lambda refers to this holder and shows the loader in it.
        holder.loadingContainer.setOnClickListener((view -> onLoadingClick(holder, view)));

        // For example, an item flagged loadMore in a blurred list gets no footer, so
        // onLoadingClick cannot fire there.
        if (item != null && item.isLoadMore() && !blurNames) {
            holder.loadingContainer.setVisibility(View.VISIBLE);
        } else {
            holder.loadingContainer.setVisibility(View.GONE);
        }

        // Types 5 to 8 keep their normal look while blurring. Any other row hides claim, shows the
        // blur overlay, gets the blur style, and routes blur taps through clickListener to
        // onBlurClick.
        if (blurNames) {
            if ((item != null && item.getType() == 7)
                    || (item != null && item.getType() == 5)
                    || (item != null && item.getType() == 8)
                    || (item != null && item.getType() == 6)) {

            } else {
                holder.claim.setVisibility(View.GONE);
                holder.blurView.setVisibility(View.VISIBLE);

                applyBlurStyle(holder.name, holder.actionShowInfo);

                holder.blurView.setOnClickListener(clickListener);
            }
        } else {
            holder.blurView.setVisibility(View.GONE);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout, and viewType is ignored; the per-type look is applied in
        // onBindViewHolder.
        View v = LayoutInflater.from(activity)
                .inflate(R.layout.list_item_names_row, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Each callback is optional, since every call site checks the listener for null first.
     */
    public interface NamesActionListener {
        void onLoadingClick();
        void onBlurClick();
        void onLocalClick();
        void onEditClick();
    }

    public interface ShowInfoListener {
        void onInfoClick();
    }

    /**
     * ButterKnife.bind fills the annotated fields, and the constructor then snapshots the defaults
     * that the type branches and applyBlurStyle change. Each bind restores these defaults on the
     * recycled holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.countText)
        public TextView countText;
        @BindView(R.id.countImage)
        public ImageView countImage;
        @BindView(R.id.hideLayout)
        public View hideLayout;
        @BindView(R.id.moderationLayout)
        public View moderationLayout;
        @BindView(R.id.moderationTxt)
        public TextView moderationTxt;
        @BindView(R.id.blurView)
        public View blurView;
        @BindView(R.id.contentLayout)
        public View contentLayout;
        @BindView(R.id.loadingContainer)
        public RelativeLayout loadingContainer;
        @BindView(R.id.loaderGif)
        public ImageView loaderGif;
        @BindView(R.id.moreText)
        public View moreText;
        @BindView(R.id.claim)
        public TextView claim;
        @BindView(R.id.actionShowInfo)
        public ImageView actionShowInfo;
        @BindView(R.id.actionChooseName)
        public ImageView actionChooseName;

        final CharSequence defaultClaimText;
        final ColorStateList defaultNameColors;
        final Drawable defaultNameBackground;
        final ColorStateList defaultNameTint;
        final Drawable defaultInfoIcon;
        final ColorFilter defaultInfoFilter;

        /**
         * The snapshots must come after bind, because the view fields are null until it runs.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultClaimText = claim.getText();
            defaultNameColors = name.getTextColors();
            defaultNameBackground = name.getBackground();
            defaultNameTint = name.getBackgroundTintList();
            defaultInfoIcon = actionShowInfo.getDrawable();
            defaultInfoFilter = actionShowInfo.getColorFilter();
        }
    }
}
