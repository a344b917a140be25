/*
 * Shows a bottom sheet describing a second incoming call and reports the user's choice to a
 * CallerActionListener, keyed by the call's tag. The themed constructor stores the call, theme and
 * listener. onCreateView inflates the binding, and onViewCreated then styles it, wires the five
 * action buttons to one click handler and fills the content through updateContent;
 * onContactChanged reruns updateContent when a matching call changes. Avatar, logo and photo loads
 * are Rx subscriptions kept in one list that onDismiss unsubscribes. onDismiss also reports a
 * close when no action was chosen, then clears the listener, contact, binding and theme.
 */
package app.dialogs2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.R;

import java.util.ArrayList;

import app.util.LayoutUtils;
import app.util.PhoneNumberHelper;
import app.util.RatingDrawables;

import app.ui.binding.SecondIncomingDialogBinding;

import app.incall.CallWrapper;

import app.core.AvatarRenderer;

import app.dialer.ui.DialerCommentsAdapter;

import callerinfo.CallerInfoUtils;
import callerinfo.DialerTheme;

import app.ui.decoration.SpacingDecoration;

import rx.Subscription;

public class CallerInfoSheet extends BottomSheetDialogFragment {
    /**
     * Every branch of handleClick sets this before calling the listener. onDismiss uses it to tell
     * a chosen action from a plain dismissal, so a choice is not followed by a second onClose
     * report.
     */
    private boolean actionTaken = false;

    /**
     * Collects the subscriptions started by loadAvatar, loadLogo and loadPhoto, and onDismiss
     * unsubscribes and clears all of them. Each full-profile pass of updateContent can add more
     * entries, so the 2 is only a starting capacity.
     */
    private final ArrayList<Subscription> subscriptions = new ArrayList<>(2);
    private CallerActionListener listener;
    private CallWrapper contact;
    /**
     * Captured from the call's tag at construction and passed to every listener callback. It stays
     * set after onDismiss clears contact.
     */
    private String contactKey;
    private DialerTheme theme;

    private SecondIncomingDialogBinding binding;

    /**
     * onClose is sent both from the close button and by onDismiss when the sheet goes away without
     * any action being chosen.
     */
    public interface CallerActionListener {
        void onClose(String contactKey);

        void onHoldAndAnswer(String contactKey);

        void onEndAndAnswer(String contactKey);

        void onRejectWithSms(String contactKey);

        void onBlock(String contactKey);
    }

    /**
     * Leaves the call, theme and listener null, and onCreate dismisses an instance created this
     * way.
     */
    public CallerInfoSheet() {
    }

    /**
     * Reads call.getTag() immediately, so call must not be null.
     */
    public CallerInfoSheet(DialerTheme theme, CallerActionListener listener, CallWrapper call) {
        this.listener = listener;
        this.contact = call;
        this.contactKey = call.getTag();
        this.theme = theme;
    }

    /**
     * Every color and icon comes from theme.getSecondCallTheme(). The method returns early without
     * a context because ContextCompat.getColor needs one, and it expects binding and theme to be
     * set, as they are in onViewCreated.
     */
    private void applyTheme() {
        if (getContext() == null) return;

        binding.getRoot().setBackgroundResource(theme.getSecondCallTheme().getDialogBackground());
        binding.name.setTextColor(ContextCompat.getColor(getContext(), theme.getSecondCallTheme().getBackgroundColor()));
        binding.phone.setTextColor(ContextCompat.getColor(getContext(), theme.getSecondCallTheme().getSubtitleColor()));
        binding.logoTextImage.setColorFilter(ContextCompat.getColor(getContext(), theme.getSecondCallTheme().getFloatingTextColor()));
        // One color is shared by the comments title text and its icon so the two always match.
        final int profileTextColor = ContextCompat.getColor(getContext(), theme.getSecondCallTheme().getCalendarTextColor());
        binding.commentsTitleText.setTextColor(profileTextColor);
        binding.commentsTitleImage.setColorFilter(profileTextColor);
        binding.secondCallTitle.setTextColor(ContextCompat.getColor(getContext(), theme.getSecondCallTheme().getTitleTextColor()));
        binding.rejectWithSmsImage.setImageResource(theme.getSecondCallTheme().getRejectSmsIcon());
        binding.noise.setBackgroundResource(theme.getSecondCallTheme().getNoiseDrawable());
        binding.actionAnswerSecondHoldCurrentImage.setImageResource(theme.getSecondCallTheme().getPauseIcon());
        binding.closeDialog.setImageResource(theme.getSecondCallTheme().getCloseIcon());

        // The three action labels share the theme's button color.
        final int textColor = ContextCompat.getColor(getContext(), theme.getSecondCallTheme().getButtonColor());

        binding.actionAnswerSecondDisconnectCurrentText.setTextColor(textColor);
        binding.rejectWithSmsText.setTextColor(textColor);
        binding.actionAnswerSecondHoldCurrentText.setTextColor(textColor);
    }

    /**
     * Appends the country name looked up from the call's number key to the text_caller string,
     * with a space between; when no country is found the plain string is returned. For example, a
     * country of "France" yields "<caller text> France".
     */
    private String buildTitle() {
        String title = getString(R.string.text_caller);
        String countryName = PhoneNumberHelper.getInstance().getCountryName(contact.getNumberKey());
        if (!TextUtils.isEmpty(countryName)) {
            title = title + " " + countryName;
        }
        return title;
    }

    private void loadAvatar() {
        // Clears the 16dp padding that showLoadState(false) adds around the loading animation, so
        // that a real image fills the view.
        binding.avatar.setPadding(0, 0, 0, 0);

        // A non-empty surname takes precedence and loads through loadPhotoAsync. Otherwise the
        // remote avatar URL is tried with a timeout, and if there is no URL the rating-based
        // default is drawn.
        if (!TextUtils.isEmpty(contact.getSurname())) {
            loadPhoto();
        } else {
            String avatarUrl = contact.getAvatar();
            if (TextUtils.isEmpty(avatarUrl)) {
                showDefaultAvatar();
            } else {
                subscriptions.add(
                        CallerInfoUtils.loadPhotoWithTimeout(avatarUrl)
                                .subscribe(
                                        this::onAvatarLoaded,
                                        this::onAvatarError,
                                        CallerInfoSheet::onAvatarComplete
                                )
                );
            }
        }
    }

    private void showDefaultAvatar() {
        // Falls back to -1 when contact is null or not yet loaded, and that value is passed on to
        // AvatarRenderer as is.
        float rating = -1f;
        if (contact != null && contact.isLoaded()) {
            rating = contact.getRating();
        }

        Bitmap defaultAvatar = AvatarRenderer.createAvatarForRating(
                getContext(),
                rating,
                "PERSON"
        );
        binding.avatar.setImageBitmap(defaultAvatar);
    }

    /**
     * The completion callbacks do nothing; results arrive only through the value and error
     * callbacks.
     */
    private static void onAvatarComplete() {
    }

    /**
     * An empty branding URL hides the logo with INVISIBLE, which keeps its space in the layout.
     * Otherwise the logo loads with a timeout, and onLogoLoaded makes it visible.
     */
    private void loadLogo() {
        String logoUrl = contact.getBranding();
        if (TextUtils.isEmpty(logoUrl)) {
            binding.branding.setVisibility(View.INVISIBLE);
        } else {
            subscriptions.add(
                    CallerInfoUtils.loadPhotoWithTimeout(logoUrl)
                            .subscribe(
                                    this::onLogoLoaded,
                                    this::onLogoError,
                                    CallerInfoSheet::onLogoComplete
                            )
            );
        }
    }

    private static void onLogoComplete() {
    }

    /**
     * Builds the comment items from the pinned comment, comments, notice and comment index. With
     * no items, the list and icon are hidden and the title shows the empty text. Otherwise the
     * list becomes a horizontal scroller whose title shows the comment index.
     */
    private void loadComments() {
        if (binding == null) return;
        DialerCommentsAdapter adapter = new DialerCommentsAdapter(theme, null);

        ArrayList<DialerCommentsAdapter.DialerItem> items = adapter.buildItems(
                contact.getPinnedComment(),
                contact.getComments(),
                contact.getNotice(),
                contact.getCommentIndex()
        );

        if (items.size() == 0) {
            binding.commentsList.setVisibility(View.GONE);
            binding.commentsTitleImage.setVisibility(View.GONE);
            binding.commentsTitleText.setText(R.string.comment_empty_text);
        } else {
            // Without a context the list is hidden and the title keeps its previous text.
            if (getContext() == null) {
                binding.commentsList.setVisibility(View.GONE);
                return;
            }

            // The comment index is put before the profile_comments string; for example, an index
            // of 5 gives "5 <comments text>".
            String commentsTitle = contact.getCommentIndex() + " " + getContext().getString(R.string.profile_comments);
            binding.commentsTitleText.setText(commentsTitle);

            binding.commentsList.setVisibility(View.VISIBLE);
            adapter.setItems(items);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            binding.commentsList.setLayoutManager(layoutManager);

            // The spacing values are 16dp and 8dp converted to pixels, which at a density of 2.0
            // gives 32 and 16 px. The decoration is added only while the list has none, so that
            // repeated updateContent runs do not stack the spacing.
            final float density = getResources().getDisplayMetrics().density;
            final SpacingDecoration spacingDecoration = new SpacingDecoration((int)(16 * density), (int)(8 * density), LayoutUtils.isRtl(getContext()));
            if (binding.commentsList.getItemDecorationCount() == 0) {
                binding.commentsList.addItemDecoration(spacingDecoration);
            }

            binding.commentsList.setAdapter(adapter);
        }
    }

    /**
     * Hides the comment list in both states. With false it pads the avatar by 16dp and plays the
     * dots loader GIF in it. With true it shows the error icon and fills the name and phone with
     * fallbacks.
     */
    private void showLoadState(boolean error) {
        binding.commentsList.setVisibility(View.GONE);

        if (!error) {
            final int padding = (int) (16 * getResources().getDisplayMetrics().density);
            binding.avatar.setPadding(padding, padding, padding, padding);
            Glide.with(this)
                .asGif()
                .load(R.raw.loader_dots)
                .into(binding.avatar);
        } else {
            if (getContext() != null) {
                binding.avatar.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_dialer_load_error));
            }

            // When the call has no name, the same caller-plus-country text that buildTitle builds
            // is used.
            String name = contact.getName();
            if (TextUtils.isEmpty(name)) {
                name = getString(R.string.text_caller);
                String countryName = PhoneNumberHelper.getInstance().getCountryName(contact.getNumberKey());
                if (!TextUtils.isEmpty(countryName)) {
                    name = name + " " + countryName;
                }
            }

            binding.name.setText(name);

            String phone;
            // When isNotified is true, the phone line shows a fixed text instead of the call's
            // label.
            if (!contact.isNotified()) {
                phone = contact.getLabel();
            } else {
                phone = "Privatenumber";
            }

            binding.phone.setText(phone);
        }
    }

    /**
     * Returns the call's name, or its label when the name is empty.
     */
    private String getDisplayName() {
        String name = contact.getName();
        if (TextUtils.isEmpty(name)) {
            name = contact.getLabel();
        }
        return name;
    }

    /**
     * The label always comes first, even when it is empty. Position and company follow, each with
     * a " • " prefix, and only when they are non-empty; for example, a label of "+1 555" with
     * position "CEO" and no company gives "+1 555 • CEO".
     */
    private String buildSubtitle() {
        StringBuilder subtitle = new StringBuilder();
        subtitle.append(contact.getLabel());

        String position = contact.getPosition();
        String company = contact.getCompany();

        if (!TextUtils.isEmpty(position)) {
            subtitle.append(" • ").append(position);
        }

        if (!TextUtils.isEmpty(company)) {
            subtitle.append(" • ").append(company);
        }

        return subtitle.toString();
    }

    /**
     * RatingDrawables maps the call's rating to the badge drawable.
     */
    private void showSpamRating() {
        float rating = contact.getRating();
        binding.ratingImage.setImageResource(RatingDrawables.getRatingPhotoRes(rating));
    }

    /**
     * Clips the root to a rectangle with 20dp corners that reaches below the view's bottom edge.
     * At a density of 3.0 the radius is 60 px, and the outline spans from 0 to h + 60, so the two
     * lower rounded corners fall outside the view.
     */
    private void applyRoundedOutline() {
        final float cornerRadiusDp = 20f;
        final float density = binding.getRoot().getContext().getResources().getDisplayMetrics().density;
        final float radiusPx = density * cornerRadiusDp;

        binding.rootAlias.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();

                // Extend below the view so only the top corners are rounded
                int extra = (int) radiusPx;

                outline.setRoundRect(0, 0, w, h + extra, radiusPx);
            }
        });
        // Without clipping, the outline would only shape the shadow; clipping is what cuts the
        // content to the rounded top.
        binding.rootAlias.setClipToOutline(true);
    }

    /**
     * showTags needs the container's measured width. If the width is still 0 before the first
     * layout, a one-shot layout listener waits for it and removes itself before drawing the tags,
     * so the tags are drawn once.
     */
    private void showTags() {
        if (binding == null) return;
        binding.tagsContainer.setMargins(8);

        if (binding.tagsContainer.getWidth() > 0) {
            binding.tagsContainer.showTags(contact, binding.tagsContainer.getWidth());
        } else {
            binding.tagsContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    binding.tagsContainer.removeOnLayoutChangeListener(this);
                    binding.tagsContainer.showTags(contact, binding.tagsContainer.getWidth());
                }
            });
        }
    }

    /**
     * Applies the call's state in a fixed order: the name and phone overrides first, then the
     * ringing and favorite states, then either the error state or the full profile for calls where
     * isInContacts is true. Calls that are not in contacts keep only what the first block set.
     */
    private void updateContent() {
        // Stays true unless the blocked, non-spam branch has already put a real name into the name
        // view, which the title fallback below must not overwrite.
        boolean showOnlyPhone = true;

        if (contact.isLoading()) {
            binding.phone.setText(getDisplayName());
        } else if (!contact.isSpam() && contact.isBlocked()) {
            binding.phone.setText(contact.getLabel());
            if (!TextUtils.isEmpty(contact.getName())) {
                binding.name.setText(contact.getName());
                showOnlyPhone = false;
            }
        }

        // isRinging takes precedence over isFavorite, and both skip the full profile.
        if (contact.isRinging()) {
            showLoadState(false);
        } else if (contact.isFavorite()) {
            showLoadState(true);
        } else {
            if (contact.isInContacts()) {
                if (contact.isUnknown()) {
                    showLoadState(true);
                    // An unknown contact shows the error state and skips all the profile loaders.
                    return;
                }

                if (showOnlyPhone) {
                    // Title fallback order: call name, then best name, then buildTitle.
                    String title = contact.getCallName();
                    if (TextUtils.isEmpty(title)) {
                        title = contact.getBestName();
                    }
                    if (TextUtils.isEmpty(title)) {
                        title = buildTitle();
                    }
                    binding.name.setText(title);
                }

                // The subtitle replaces any phone text set earlier in this method.
                binding.phone.setText(buildSubtitle());

                // Each of these calls starts its work again on every pass, so a changed call
                // refreshes the rating, logo, avatar, tags and comments.
                showSpamRating();
                loadLogo();
                loadAvatar();
                showTags();
                loadComments();
            }
        }

    }

    /**
     * The binding checks here and in the other avatar and logo callbacks stop a late result from
     * touching a view binding that onDismiss has already released.
     */
    private void onAvatarLoaded(Bitmap avatar) {
        if (binding != null) {
            binding.avatar.setImageBitmap(avatar);
        }
    }

    /**
     * A failed download falls back to the rating-based default avatar.
     */
    private void onAvatarError(Throwable error) {
        if (binding != null) {
            showDefaultAvatar();
        }
    }

    private void onLogoLoaded(Bitmap logo) {
        if (binding != null) {
            binding.branding.setImageBitmap(logo);
            binding.branding.setVisibility(View.VISIBLE);
        }
    }

    private void onLogoError(Throwable error) {
        if (binding != null) {
            binding.branding.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Matches the clicked view's id against each action button. actionTaken is set before the
     * listener is called, so a dismissal triggered by the listener is not also reported as a
     * close. An unmatched id does nothing.
     */
    private void handleClick(View view) {
        final int id = view.getId();
        if (id == binding.closeDialog.getId()) {
            actionTaken = true;
            listener.onClose(contactKey);
        } else if (id == binding.actionBlock.getId()) {
            actionTaken = true;
            listener.onBlock(contactKey);
        } else if (id == binding.actionAnswerSecondDisconnectCurrent.getId()) {
            actionTaken = true;
            listener.onEndAndAnswer(contactKey);
        } else if (id == binding.actionRejectWithSms.getId()) {
            actionTaken = true;
            listener.onRejectWithSms(contactKey);
        } else if (id == binding.actionAnswerSecondHoldCurrent.getId()) {
            actionTaken = true;
            listener.onHoldAndAnswer(contactKey);
        }
    }

    /**
     * One listener instance is shared by all five buttons and dispatches on the view id.
     */
    private final View.OnClickListener clickListener = this::handleClick;

    /**
     * A null bitmap from the contact photo lookup is treated the same as an error and shows the
     * default avatar.
     */
    private void onPhotoLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            binding.avatar.setImageBitmap(bitmap);
        } else {
            showDefaultAvatar();
        }
    }

    private void onPhotoError(Throwable error) {
        showDefaultAvatar();
    }

    private static void onPhotoComplete() {
    }

    public static CallerInfoSheet newInstance(DialerTheme dialerTheme, CallerActionListener listener, CallWrapper call) {
        return new CallerInfoSheet(dialerTheme, listener, call);
    }

    /**
     * Loads the photo identified by the call's surname. The subscription goes into the shared list
     * so that onDismiss can stop it.
     */
    private void loadPhoto() {
        subscriptions.add(
                CallerInfoUtils.loadPhotoAsync(getContext(), contact.getSurname())
                        .subscribe(
                                this::onPhotoLoaded,
                                this::onPhotoError,
                                CallerInfoSheet::onPhotoComplete
                        )
        );
    }

    /**
     * Runs after onCreateView, so binding is set. Shaping and theming come first, the buttons are
     * wired before the content is filled, and the parent is made transparent so the themed rounded
     * background is the only visible frame.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        applyRoundedOutline();
        applyTheme();

        binding.closeDialog.setOnClickListener(clickListener);
        binding.actionBlock.setOnClickListener(clickListener);
        binding.actionAnswerSecondDisconnectCurrent.setOnClickListener(clickListener);
        binding.actionRejectWithSms.setOnClickListener(clickListener);
        binding.actionAnswerSecondHoldCurrent.setOnClickListener(clickListener);

        updateContent();

        ((View) view.getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Matches on the tag or the number key, ignoring case. Only the stored contact is re-read;
     * call is used just for matching.
     */
    public void onContactChanged(CallWrapper call) {
        // Expects the view to exist, since updateContent writes straight into binding.
        if (call.getTag().equalsIgnoreCase(contactKey)
                || call.getNumberKey().equalsIgnoreCase(contact.getNumberKey())) {
            updateContent();
        }
    }

    /**
     * Opens the sheet fully expanded with no collapsed stop, disables swiping it away, and keeps
     * taps outside from cancelling it.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            BottomSheetBehavior<FrameLayout> behavior = bottomSheetDialog.getBehavior();
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setHideable(false);
        }

        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * commitAllowingStateLoss lets the add go through even after the host's state has been saved,
     * where a plain commit would throw.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            // Fall back to adding the sheet through a transaction
            final FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Unsubscribing here stops any pending image load from calling back after the fields below
        // are cleared.
        for (Subscription subscription : subscriptions)
            subscription.unsubscribe();
        subscriptions.clear();

        // Dismissing without choosing an action is reported as close. A sheet torn down with a
        // screen whose state is saved (a rotation) was not closed by anyone, so nothing is reported.
        if (!actionTaken && listener != null && !isStateSaved()) {
            listener.onClose(contactKey);
        }

        // After this the fragment holds no call, listener or view, so any code that runs later
        // must handle these fields being null.
        listener = null;
        contact = null;
        binding = null;
        theme = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // A sheet recreated through the no-argument constructor has no call, theme or listener,
        // so it closes before its view is built.
        if (listener == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is created here and used by onViewCreated. It is inflated with attach set to
        // false because the fragment manager attaches the returned root.
        binding = SecondIncomingDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
