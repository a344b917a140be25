/*
 * Inflates countrycode_layout and binds it with ButterKnife; the fragment holds no fields or
 * behaviour beyond showing that layout.
 */
package com.torvevex.android.ui.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.torvevex.android.R;

public class RegistrationConfirmCheck extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.countrycode_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

}
