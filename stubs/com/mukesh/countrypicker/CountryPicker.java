package com.mukesh.countrypicker;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the country-picker library, which no registry here serves: a dialog listing the
 * countries libphonenumber knows, by name in the device language, with their dialing codes. A tap
 * hands the country to the listener; the picker has no flag images, so the flag id is 0.
 */
public class CountryPicker extends DialogFragment {

    private static final String TITLE = "dialogTitle";

    private CountryPickerListener listener;

    public static CountryPicker newInstance(String dialogTitle) {
        CountryPicker picker = new CountryPicker();
        Bundle args = new Bundle();
        args.putString(TITLE, dialogTitle);
        picker.setArguments(args);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<String[]> countries = loadCountries();
        List<String> rows = new ArrayList<>();
        for (String[] country : countries) {
            rows.add(country[0] + " (" + country[2] + ")");
        }
        ListView list = new ListView(requireContext());
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String[] country = countries.get(position);
            if (listener != null) {
                listener.onSelectCountry(country[0], country[1], country[2], 0);
            }
        });
        return new AlertDialog.Builder(requireContext())
                .setTitle(getArguments() != null ? getArguments().getString(TITLE) : null)
                .setView(list)
                .create();
    }

    /**
     * Name, ISO code and dialing code ("+49") of each country, sorted by name.
     */
    private static List<String[]> loadCountries() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        List<String[]> countries = new ArrayList<>();
        for (String region : util.getSupportedRegions()) {
            String name = new Locale("", region).getDisplayCountry();
            countries.add(new String[]{name, region, "+" + util.getCountryCodeForRegion(region)});
        }
        final Collator collator = Collator.getInstance();
        Collections.sort(countries, (a, b) -> collator.compare(a[0], b[0]));
        return countries;
    }
}
