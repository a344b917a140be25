/*
 * Shows a placeholder person view for a number, with a loading indicator running. The view is
 * sized to part of the screen height and tinted through updateGradient. newInstance stores the
 * number in the arguments and onCreateView reads it back, so the fragment expects to be built
 * through newInstance.
 */
package com.torvevex.android.ui.fragments;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.PersonViewEmpty;
import com.wang.avi.AVLoadingIndicatorView;

public class PersonEmptyFragment extends BaseFragment {

    @BindView(R.id.personView)
    public PersonViewEmpty personView;
    @BindView(R.id.progress)
    public AVLoadingIndicatorView progress;

    private String number = "";

    /**
     * Reads the display's full height in pixels from the host activity, so the fragment must be
     * attached.
     */
    private int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static PersonEmptyFragment newInstance(String number) {
        PersonEmptyFragment fragment = new PersonEmptyFragment();

        final Bundle args = new Bundle();
        args.putString("PersonActivity.NUMBER_EXTRA", number);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_person_empty, container, false);
        ButterKnife.bind(this, v);

        number = getArguments().getString("PersonActivity.NUMBER_EXTRA");
        // The view takes the full width and the screen height divided by 1.8, truncated; a
        // 1920-pixel screen gives 1066.
        personView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((int) (getScreenHeight() / 1.8))));
        personView.updateGradient(number);

        progress.show();

        return v;
    }
}
