/*
 * First registration step: it shows the license text with clickable links and reports the user's
 * choice to the host activity. The host must implement OnRegistrationEventListener. accept and
 * refuse, wired to the buttons by the view binding, send "Accept" or "Refuse" through eventStep1.
 */
package com.torvevex.android.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.R;

public class RegistrationStep1 extends BaseFragment {

    public TextView mTextLicense;

    OnRegistrationEventListener mRegEventListener;

    public interface OnRegistrationEventListener {
        public void eventStep1(String command);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.registration_step1_layout, container, false);
        ButterKnife.bind(this, v);
        mTextLicense.setClickable(true);
        mTextLicense.setMovementMethod(LinkMovementMethod.getInstance());
        return v;
    }

    @Override
    public void onAttach(Activity activity) { //вызывается перед настройкой макета
        super.onAttach(activity);
        try {
            // A host without the interface fails at attach, with the activity's toString as the
            // message, instead of later on a button click.
            mRegEventListener = (OnRegistrationEventListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString());
        }
    }

    public void accept() {
        mRegEventListener.eventStep1("Accept");
    }

    public void refuse() {
        mRegEventListener.eventStep1("Refuse");
    }
}
