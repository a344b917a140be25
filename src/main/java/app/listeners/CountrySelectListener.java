package app.listeners;

import app.calls.Contact;

/**
 * A country picked from the country-code list.
 */
public interface CountrySelectListener {
    void onCountrySelected(Contact contact);
}
