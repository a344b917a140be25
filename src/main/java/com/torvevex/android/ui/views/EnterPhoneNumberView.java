/*
 * Phone number entry form with a country code label, a number field and a confirm button.
 * initViews wires the click handlers, fills in the default country and a starting number, and
 * validates. Each edit, and each country chosen through the listener from
 * getOnCountrySelectClickListener, re-validates code plus number with libphonenumber, and the
 * confirm button is enabled only for a valid result. Clicks are forwarded to a
 * PhoneNumberEntryListener. showNumberEntry registers a one-time layout pass that shows or hides
 * the illustration depending on the space left.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.torvevex.android.R;

import app.calls.Contact;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import app.core.CountryCodeRepository;
import app.core.PhoneInfo;

import app.ui.binding.EnterPhoneNumberBinding;

import app.listeners.CountrySelectListener;

import app.util.PhoneNumberHelper;
import app.util.ViewAnimator;

public class EnterPhoneNumberView extends ConstraintLayout {
    private EnterPhoneNumberBinding binding;
    private CountrySelectListener countrySelectListener;
    private PhoneNumberEntryListener actionListener;
    /**
     * Keeps repeated showNumberEntry calls from registering more than one layout listener.
     */
    private boolean layoutListenerAdded = false;

    public EnterPhoneNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void validateNumber(String number) {
        try {
            String code = binding.tvCountryCode.getText().toString();
            // The code label is prepended to the trimmed number, for example "+1" and "6505550100"
            // give "+16505550100".
            String fullNumber = code.concat(number.trim());

            // With a null default region, libphonenumber only parses input that starts with "+",
            // so a bare code label or digits alone make parse throw.
            Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(fullNumber, null);

            setConfirmButtonEnabled(PhoneNumberUtil.getInstance().isValidNumber(phoneNumber));
            binding.etPhoneNumber.setError(null);
        } catch (Throwable e) {
            setConfirmButtonEnabled(false);
            e.printStackTrace();
        }
    }

    private void attachPhoneWatcher() {
        binding.etPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            @Override
            public synchronized void afterTextChanged(Editable s) {
                // The superclass formats the text first, so validation sees the formatted number.
                super.afterTextChanged(s);
                validateNumber(s.toString());
            }
        });
    }

    private CountrySelectListener createCountrySelectListener() {
        return this::onCountrySelected;
    }

    private String getInitialCountryCode() {
        String phone = PhoneInfo.getPhoneNumber(getContext());
        // A non-empty device number is normalized; an empty or null one is returned unchanged.
        if (!TextUtils.isEmpty(phone)) {
            return PhoneNumberHelper.getInstance().normalize(phone);
        }
        return phone;
    }

    private boolean hasEnoughSpace() {
        // True when the space left below the container is at least the illustration's height.
        return binding.clRoot.getMeasuredHeight() - binding.clContainer.getMeasuredHeight() >= binding.ivOwl.getMeasuredHeight();
    }

    private void collapseLayout() {
        binding.ivOwl.setVisibility(View.INVISIBLE);
        binding.scrollView.setVisibility(View.VISIBLE);
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.clRoot);
        // With the illustration hidden, the scroll view stretches down to the bottom of the root.
        set.connect(binding.scrollView.getId(), ConstraintSet.BOTTOM, binding.clRoot.getId(), ConstraintSet.BOTTOM);
        set.applyTo(binding.clRoot);
    }

    private void initViews(Context context) {
        binding = EnterPhoneNumberBinding.inflate(LayoutInflater.from(context), this, true);

        countrySelectListener = createCountrySelectListener();

        // Order matters: the watcher is attached before applyInitialNumber, and the country is
        // loaded before the number, so the setText there validates against the chosen code. The
        // explicit call then validates the final text once more.
        setConfirmLabel();
        setupBackClick();
        setupCountryClick();
        attachPhoneWatcher();
        setupConfirmClick();
        loadDefaultCountry();
        applyInitialNumber();
        validateNumber(!TextUtils.isEmpty(binding.etPhoneNumber.getText()) ? binding.etPhoneNumber.getText().toString() : "");

        ViewAnimator.getInstance().enableLayoutTransitions(binding.clRoot);
    }

    private void onCountrySelected(Contact contact) {
        binding.tvCountryFlag.setText(contact.getFlag());
        binding.tvSelectCountry.setText(contact.getName());
        binding.tvCountryCode.setText(contact.getCode());

        validateNumber(!TextUtils.isEmpty(binding.etPhoneNumber.getText()) ? binding.etPhoneNumber.getText().toString() : "");
    }

    private void onCountryPickerClick(View view) {
        if (actionListener != null) {
            actionListener.onCountryPickerRequested();
        }
    }

    private void onConfirmClick(View view) {
        if (actionListener != null) {
            actionListener.onConfirmRequested();
        }
    }

    private void onBackClick(View view) {
        if (actionListener != null) {
            actionListener.onBackRequested();
        }
    }

    private void setupCountryClick() {
        // A click on the view bound as btnBack requests the country picker.
        binding.btnBack.setOnClickListener(this::onCountryPickerClick);
    }

    private void setupConfirmClick() {
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void setConfirmLabel() {
        binding.tvBtnConfirmText.setText(getContext().getString(R.string.reg2_next)
                .concat(" ")
                .concat(getContext().getString(R.string.arrow_right)));
    }

    private void loadDefaultCountry() {
        Contact contact = CountryCodeRepository.getInstance().findCurrentCountry();
        if (contact != null) {
            binding.tvCountryFlag.setText(contact.getFlag());
            binding.tvSelectCountry.setText(contact.getName());
            binding.tvCountryCode.setText(contact.getCode());
        } else {
            String defaultCountry = CountryCodeRepository.getInstance().findCurrentCountryCode();
            // Falls back to "+" when no country code is found.
            if (TextUtils.isEmpty(defaultCountry)) defaultCountry = "+";
            binding.tvCountryCode.setText(defaultCountry);
        }
    }

    private void setupBackClick() {
        // A click on the country selection row is forwarded as onBackRequested.
        binding.clSelectCountry.setOnClickListener(this::onBackClick);
    }

    private void applyInitialNumber() {
        // The calling code taken from the normalized device number becomes the field's starting
        // text.
        String justConcat = PhoneNumberHelper.getInstance().getCallingCode(getInitialCountryCode());
        binding.etPhoneNumber.setText(justConcat);
    }

    private void expandLayout() {
        binding.ivOwl.setVisibility(View.VISIBLE);
        binding.scrollView.setVisibility(View.VISIBLE);
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.clRoot);
        set.connect(binding.scrollView.getId(), ConstraintSet.BOTTOM, binding.ivOwl.getId(), ConstraintSet.TOP);
        set.applyTo(binding.clRoot);
    }

    private void setupLayoutListener() {
        if (!layoutListenerAdded) {
            layoutListenerAdded = true;
            binding.clRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Decides once, after the first layout pass, and then removes itself, so later
                    // size changes do not switch the layout.
                    if (hasEnoughSpace()) {
                        expandLayout();
                    } else {
                        collapseLayout();
                    }

                    // Remove the listener once the layout has been set
                    binding.clRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    private void setConfirmButtonEnabled(boolean enabled) {
        binding.confirmButton.setEnabled(enabled);
        // The button is enabled or disabled before this check; only the text colour depends on a
        // context.
        if (getContext() == null) return;
        binding.tvBtnConfirmText.setTextColor(enabled ? ContextCompat.getColor(getContext(), R.color.text_primary_white)
                : ContextCompat.getColor(getContext(), R.color.dn_gray_ghost));
    }

    public void showNumberEntry() {
        setVisibility(View.VISIBLE);
        setupLayoutListener();
    }

    /**
     * Invoking the returned listener runs onCountrySelected, which updates the flag, name and code
     * and re-validates.
     */
    public CountrySelectListener getOnCountrySelectClickListener() {
        return this.countrySelectListener;
    }

    /**
     * This is an overload that takes a PhoneNumberEntryListener; View's own
     * setOnClickListener(OnClickListener) is not replaced.
     */
    public void setOnClickListener(PhoneNumberEntryListener listener) {
        this.actionListener = listener;
    }

    public interface PhoneNumberEntryListener {
        void onCountryPickerRequested();

        void onConfirmRequested();

        void onBackRequested();
    }
}
