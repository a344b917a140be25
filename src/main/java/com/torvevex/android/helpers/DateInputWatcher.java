package com.torvevex.android.helpers;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a typed date in the dd.MM.yyyy form: only digits are kept, at most eight, and the dots are
 * put in after the day and the month ("2503199" becomes "25.03.199").
 */
public class DateInputWatcher implements TextWatcher {

    private boolean editing;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) return;
        StringBuilder date = new StringBuilder();
        for (int i = 0; i < s.length() && date.length() < 10; i++) {
            char c = s.charAt(i);
            if (!Character.isDigit(c)) continue;
            if (date.length() == 2 || date.length() == 5) date.append('.');
            date.append(c);
        }
        if (!date.toString().equals(s.toString())) {
            editing = true;
            s.replace(0, s.length(), date);
            editing = false;
        }
    }
}
