/*
 * Profile editor showing an avatar, a branding image, a name field and a list of phone numbers. It
 * is refreshed through ChangeNotifier callbacks: onChange(Object) rebinds avatar, branding and
 * name, while onChange(Object, int) rebinds only the parts matching a reason code. Both callbacks
 * ignore anything but a ContactSummary and any call off the main thread. User taps and name edits
 * go to a ProfileViewListener held through a WeakReference, so the listener is not kept alive by
 * the view. suppressTextChange keeps names written by setNames from being reported as user edits.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

import app.calls.ChangeNotifier;
import app.calls.ContactSummary;
import app.core.PersonManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import app.ui.binding.WidgetEditProfileBinding;
import app.ui.lists.BaseCursorAdapter;
import app.util.ImageHelper;

import java.lang.ref.WeakReference;

public class EditProfileView extends FrameLayout implements ChangeNotifier.ChangeListener {
    public WidgetEditProfileBinding binding;
    /**
     * Starts as an empty reference, so get() returns null and clicks and edits are dropped until
     * setViewListener is called.
     */
    private WeakReference<ProfileViewListener> viewListener = new WeakReference<>(null);
    /**
     * True only while setNames writes the field, so the TextWatcher does not echo that write to
     * onNameChanged.
     */
    protected boolean suppressTextChange;

    public EditProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void bindProfile(ContactSummary contact) {
        bindAvatar(contact);
        bindBranding(contact);
    }

    /**
     * Shows or clears the name error for the given profile
     */
    private void showNameError(ContactSummary contact) {
        // The error text is shown when isFavorite() returns true, and cleared otherwise.
        if (contact.isFavorite()) {
            binding.nameView.setError(getContext().getString(R.string.error_name_is_short));
        } else {
            binding.nameView.setError(null);
        }
    }

    private void initViews(Context context) {
        binding = WidgetEditProfileBinding.inflate(LayoutInflater.from(context), this, true);

        // Disallow digits from being entered in name view
        InputFilter inputFilter = EditProfileView::rejectDigits;
        // Replaces any filters set in layout XML with this single one.
        binding.nameView.setFilters(new InputFilter[]{inputFilter});

        // Bind click events
        final OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileViewListener listener = viewListener.get();
                // The listener may have been garbage collected or never set; the tap is ignored in
                // that case.
                if (listener == null) return;

                int id = v.getId();
                if (id == R.id.avatarView) {
                    listener.onAvatarClick();
                } else if (id == R.id.branding) {
                    listener.onBrandingClick();
                }
            }
        };

        binding.avatarView.setOnClickListener(clickListener);
        binding.branding.setOnClickListener(clickListener);
        binding.nameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ProfileViewListener listener = viewListener.get();
                // Fires on every change, including a single typed character, with the full current
                // text.
                if (!suppressTextChange && listener != null) {
                    listener.onNameChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Vertical, non-reversed layout for the phone list.
        binding.phonesList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    /**
     * Disallow digits from being entered
     */
    private static CharSequence rejectDigits(CharSequence charSequence,
                                             int start,
                                             int end,
                                             Spanned spanned,
                                             int dstart,
                                             int dend) {
        // If any inserted character is a digit, returning "" drops the whole insertion; returning
        // null keeps it unchanged. For example, pasting "ab3" inserts nothing, while "abc" goes
        // through.
        for (int i = start; i < end; i++) {
            if (Character.isDigit(charSequence.charAt(i))) {
                return "";
            }
        }
        return null;
    }

    /**
     * Sets the default color branding for the given rating number
     */
    private void setDefaultBranding(float rating) {
        // Clears the image so the rating colour shows through as the background.
        binding.branding.setImageResource(0);

        // Ratings map to the first upper bound they do not exceed: 0 or below uses rating_1, 2.5
        // uses rating_3. Above 10, or NaN, matches no branch and leaves the previous background in
        // place.
        if (rating <= 1) {
            binding.branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_1));
        } else if (rating <= 2){
            binding.branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_2));
        } else if (rating <= 3){
            binding.branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_3));
        } else if (rating <= 4){
            binding.branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_4));
        } else if (rating <= 5){
            binding.branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_5));
        } else if (rating <= 6){
            binding.branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_6));
        } else if (rating <= 7){
            binding.branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_7));
        } else if (rating <= 8){
            binding.branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_8));
        } else if (rating <= 9){
            binding.branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_9));
        } else if (rating <= 10){
            binding.branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_10));
        }
    }

    private void setNames(ContactSummary contact) {
        suppressTextChange = true;

        String name = contact.getName();
        // A non-empty getAvatar value is appended after a space and written back to the contact.
        // For example, name "Ann" and avatar "Lee" give "Ann Lee".
        if (!TextUtils.isEmpty(contact.getAvatar())) {
            name += " " + contact.getAvatar();
            contact.setName(name.trim());
        }
        binding.nameView.setText(name.trim());
        // Puts the cursor at the end of the new text.
        binding.nameView.setSelection(binding.nameView.getText().length());

        suppressTextChange = false;
    }

    public void bindAvatar(ContactSummary contact) {
        final String phone = contact.getNumber();
        // With no number, a placeholder drawable is shown; otherwise the current person is set on
        // the avatar view and its image is loaded by phone number.
        if (TextUtils.isEmpty(phone)) {
            binding.avatarView.setImageDrawable(getResources().getDrawable(R.drawable.n2_edit_profile_avatar));
        } else {
            binding.avatarView.setPerson(PersonManager.getInstance().getCurrentPerson());
            binding.avatarView.loadImage(phone);
        }
    }

    public void bindBranding(ContactSummary contact) {
        final String brandingUrl = contact.getLabel();
        final float rating = contact.getRating();

        // The label is used as the branding image URL; an empty one, or a failed load, falls back
        // to the rating colour.
        if (TextUtils.isEmpty(brandingUrl)) {
            setDefaultBranding(rating);
        } else {
            AvatarView.loadAvatarWithListener(brandingUrl, binding.branding, new AvatarView.EmptyImageLoadListener() {
                @Override
                public void onLoadingFailed(String uri, View view, FailReason failure) {
                    setDefaultBranding(rating);
                }
            });
        }
    }

    public boolean containsDigits() {
        // True when a digit appears anywhere in the name.
        return binding.nameView.getText().toString().matches(".*\\d+.*");
    }

    public void setBrandingHeight(int fullHeight, boolean maxHeight) {
        // Height is 8% of fullHeight when maxHeight is set and 28% otherwise; for example, 1000 px
        // gives 80 or 280. New RelativeLayout params replace any rules the view had.
        double brandHeight = maxHeight ? 0.08 : 0.28;
        ViewGroup.MarginLayoutParams brandingLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (fullHeight * brandHeight));
        // The -10dp top margin applies only when maxHeight is false; the end margin is -10dp in
        // both cases.
        brandingLayout.setMargins(0, maxHeight ? 0 : - Math.round(ImageHelper.dpToPx(10)),0,0);
        brandingLayout.setMarginStart(0);
        brandingLayout.setMarginEnd(- Math.round(ImageHelper.dpToPx(10)));
        binding.branding.setLayoutParams(brandingLayout);
    }

    public void setAdapter(BaseCursorAdapter oldAdapter, BaseCursorAdapter adapter) {
        binding.phonesList.setAdapter(adapter);
    }

    @Override
    public void onChange(Object object, int byReason) {
        if (object == null) return;
        if (!(object instanceof ContactSummary)) return;

        final ContactSummary contact = (ContactSummary)object;

        // Calls from other threads return without updating or reposting, so that change is simply
        // not shown.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }

        // Reason 1 rebinds avatar and branding, 2 rebinds branding only, and 4 updates the name
        // error; any other value is ignored.
        switch (byReason) {
            case 1:
                bindAvatar(contact);
                bindBranding(contact);
                break;
            case 2:
                bindBranding(contact);
                break;
            case 4:
                showNameError(contact);
                break;
        }
    }

    @Override
    public void onChange(Object object) {
        if (object == null) return;
        if (!(object instanceof ContactSummary)) return;

        final ContactSummary contact = (ContactSummary)object;

        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }

        // Names are written after the images so the suppressed text write happens last.
        bindProfile(contact);
        setNames(contact);
    }

    public void setViewListener(ProfileViewListener listener) {
        this.viewListener = new WeakReference<>(listener);
    }

    public interface ProfileViewListener {
        void onAvatarClick();
        void onBrandingClick();
        void onNameChanged(String name);
    }
}
