/*
 * Binds a BoxItem's Person2 into a profile row. Each bind first resets the views and clears any
 * avatar load still held in avatarTarget. It then chooses the name, phone, avatar and action
 * visibility from the notifications-enabled and verified flags, and starts a Glide load that
 * replaces avatarTarget. Five action buttons share one click listener that dispatches on view id
 * to ReportActionListener, and both explanation texts are filled with the tier 0 price from
 * Analytics.
 */
package app.ui.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torvevex.android.R;

import app.adapters.MainListAdapter;
import billing.Analytics;
import billing.PriceTier;
import app.calls.Person2;
import app.core.AvatarRenderer;
import app.list.BoxItem;
import app.ui.binding.ListItemProfileLiteBinding;
import app.util.ImageHelper;
import app.util.PhoneNumberHelper;
import app.util.StringUtils;

import java.util.Locale;

public class ProfileViewHolder extends RecyclerView.ViewHolder {
    private ListItemProfileLiteBinding binding;
    /**
     * Target of the latest avatar load, kept so the next bind can clear it before starting
     * another.
     */
    private CustomTarget<Bitmap> avatarTarget;

    public ProfileViewHolder(ListItemProfileLiteBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindProfile(BoxItem item, MainListAdapter.ReportActionListener listener) {
        Person2 person = item.getContact();

        // Must run before loadAvatar, because it clears the avatarTarget that loadAvatar is about
        // to replace.
        resetViews();

        int numCyCount = person.getDisplayIndex();
        final String number = person.getNumber();
        final String name = person.getBestNameWithCaller();
        final boolean isBlocked = person.isBanned();

        updateBlockIcon(isBlocked);

        // A zero rating value switches both texts to the buy strings; otherwise the price shows
        // the display index, so 3 gives "3 NumCy" in the default locale.
        if (person.getMyRatingValue() == 0) {
            binding.openByNumcyStaticText.setText(R.string.numcy_text_buy);
            binding.openByNumcyPrice.setText(R.string.numcy);
        } else {
            binding.openByNumcyPrice.setText(String.format(Locale.getDefault(), "%1$d NumCy", numCyCount));
        }

        // Verified rows get the warning icon and no avatar load. With notifications on, the
        // formatted number shows, and the avatar is blurred unless a local name exists to show
        // instead of the found string. With notifications off, actions hide and the phone is
        // hidden when verified, or else shows only the partial number.
        if (person.isNotificationsEnabled()) {
            String phoneNumber = PhoneNumberHelper.getInstance().formatNumber(person.getNumber());

            if (person.isVerified()) {
                binding.avatar.setImageDrawable(ContextCompat.getDrawable(getItemContext(), R.drawable.ic_warning));
                binding.name.setText(R.string.profile_number_found);
                binding.phone.setText(phoneNumber);
            } else if (!TextUtils.isEmpty(person.getLocalName())) {
                binding.name.setText(person.getLocalName());
                binding.phone.setText(phoneNumber);
                // getName is what loadAvatar receives as the image to load.
                loadAvatar(person.getName(), person.getRatingIndex(), false);
            } else {
                binding.name.setText(R.string.profile_number_found);
                binding.phone.setText(phoneNumber);
                loadAvatar(person.getName(), person.getRatingIndex(), true);
            }
        } else {
            if (person.isVerified()) {
                binding.avatar.setImageDrawable(ContextCompat.getDrawable(getItemContext(), R.drawable.ic_warning));
                binding.name.setText(R.string.profile_number_found);
                binding.phone.setVisibility(View.GONE);
                binding.actionsLayout.setVisibility(View.GONE);
            } else {
                loadAvatar(person.getName(), person.getRatingIndex(), true);

                binding.name.setText(R.string.profile_number_found);
                binding.phone.setText(person.getPartialNumber());
                binding.actionsLayout.setVisibility(View.GONE);
            }
        }

        // The adapter position at bind time fills the ratingValue parameter, and that is what
        // onBanClick receives.
        setClickListeners(listener, number, name, isBlocked, getAdapterPosition(), item);

        // This runs on every bind and needs a non-null listener, while the click handler below
        // returns early on null.
        listener.onNoteCleared();
        // Each string resource is formatted with the tier 0 price, and StringUtils.toSpanned turns
        // the result into styled text.
        binding.explanationText2.setText(StringUtils.toSpanned(String.format(
                getItemContext().getString(R.string.key_240412_1619),
                Analytics.getInstance().getPrice(PriceTier.TIER_0))));
        binding.explanationText1.setText(StringUtils.toSpanned(String.format(
                getItemContext().getString(R.string.key_240412_1621),
                Analytics.getInstance().getPrice(PriceTier.TIER_0))));
    }

    private void resetViews() {
        // A load still running for the row's earlier bind must not land on this one.
        Glide.with(getItemContext()).clear(avatarTarget);
        binding.avatar.setImageDrawable(null);
        binding.name.setText("");
        binding.phone.setText("");
        binding.openByNumcyStaticText.setText(R.string.lite_buy_by_numcy);
        binding.openByNumcyPrice.setText(String.format(Locale.getDefault(), "%1$d NumCy", 1));
        binding.name.setVisibility(View.VISIBLE);
        binding.phone.setVisibility(View.VISIBLE);
        binding.actionsLayout.setVisibility(View.VISIBLE);
    }

    private void updateBlockIcon(boolean isBlocked) {
        binding.actionBan.setImageResource(isBlocked ? R.drawable.icon_unblock : R.drawable.ic_block_24);
    }

    private void loadAvatar(String imageUrl, float rating, boolean useBlur) {
        // Glide is asked for a bitmap sized to the avatar view's current width and height.
        RequestOptions requestOptions = new RequestOptions().override(binding.avatar.getWidth(), binding.avatar.getHeight());

        avatarTarget = Glide.with(getItemContext())
                .asBitmap()
                .load(imageUrl)
                .apply(requestOptions)
                .centerCrop()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        Bitmap resource = bitmap;
                        // Any Throwable from blurring, errors included, falls back to a
                        // rating-based avatar rather than leaving the view empty.
                        if (useBlur) {
                            try {
                                resource = ImageHelper.fastBlur(bitmap, 0.1f, 20);
                            } catch (Throwable t) {
                                resource = AvatarRenderer.createAvatarForRating(getItemContext(), rating, "PERSON");
                            }
                        }
                        binding.avatar.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable drawable) {
                        // Glide takes the bitmap back for reuse, so the view must stop drawing it.
                        binding.avatar.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // After the base call, the rating avatar replaces whatever error drawable
                        // was given.
                        super.onLoadFailed(errorDrawable);
                        binding.avatar.setImageBitmap(AvatarRenderer.createAvatarForRating(getItemContext(), rating, "PERSON"));
                    }
                });
    }

    private void setClickListeners(MainListAdapter.ReportActionListener actionListener,
                                   String number,
                                   String name,
                                   boolean isBlocked,
                                   int ratingValue,
                                   BoxItem item) {
        // All five buttons share one lambda, so the values it captures are those of this bind.
        View.OnClickListener listener = v -> onProfileActionClick(actionListener, number, name, isBlocked, ratingValue, item, v);
        binding.actionAddToContacts.setOnClickListener(listener);
        binding.actionBan.setOnClickListener(listener);
        binding.actionCall.setOnClickListener(listener);
        binding.actionWriteSms.setOnClickListener(listener);
        binding.actionCheckByNumcy.setOnClickListener(listener);
    }

    private void onProfileActionClick(MainListAdapter.ReportActionListener actionListener,
                                      String number,
                                      String name,
                                      boolean isBlocked,
                                      int ratingValue,
                                      BoxItem item,
                                      View actionView) {
        if (actionListener == null) {
            return;
        }

        // Dispatch compares view ids, so each button needs a distinct id; a click from any other
        // id does nothing.
        int actionViewId = actionView.getId();

        if (actionViewId == binding.actionAddToContacts.getId()) {
            actionListener.onAddToContactsClick(number, name);
        } else if (actionViewId == binding.actionBan.getId()) {
            actionListener.onBanClick(isBlocked, number, ratingValue, item);
        } else if (actionViewId == binding.actionCall.getId()) {
            actionListener.onCallClick(number);
        } else if (actionViewId == binding.actionWriteSms.getId()) {
            actionListener.onSmsClick(number, name);
        } else if (actionViewId == binding.actionCheckByNumcy.getId()) {
            // The check-by-NumCy button calls onReportCancel with no arguments.
            actionListener.onReportCancel();
        }
    }

    private Context getItemContext() {
        return binding.getRoot().getContext();
    }
}
