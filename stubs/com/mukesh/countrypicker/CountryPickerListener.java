package com.mukesh.countrypicker;

/**
 * Told which country the user picked in a CountryPicker.
 */
public interface CountryPickerListener {
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
