package com.mukesh.countrypicker;

/**
 * Stand-in for the country-picker library (see CountryPicker): told which country the user picked.
 */
public interface CountryPickerListener {
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
