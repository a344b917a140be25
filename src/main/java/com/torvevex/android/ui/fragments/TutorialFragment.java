/*
 * Shows one page of a three-step tutorial and reports its Next click to a listener. The step
 * stored in the arguments chooses the text and layout in onCreateView: 1 and 2 use their own
 * resources, and any other value, including a missing one read as 0, uses the third. The listener
 * comes from the constructor or, when none was given, from onAttach, which tries the parent
 * fragment before the host context.
 */
package com.torvevex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.badoualy.stepperindicator.StepperIndicator;
import com.torvevex.android.R;

public class TutorialFragment extends Fragment {
    public interface TutorialStepListener {
        void onStepChanged(Fragment view, int step);
    }

    private int step;
    private TutorialStepListener listener;

    TextView descriptionView;
    TextView nextButton;
    StepperIndicator stepIndicator;

    public TutorialFragment() {
    }

    /**
     * When the fragment is recreated through the no-argument constructor this listener is absent,
     * so onAttach looks it up instead.
     */
    public TutorialFragment(TutorialStepListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (listener == null) {
            // The parent fragment is tried before the host context, so a hosting fragment takes
            // precedence over the activity.
            if (getParentFragment() instanceof TutorialStepListener) {
                listener = (TutorialStepListener) getParentFragment();
            } else if (context instanceof TutorialStepListener) {
                listener = (TutorialStepListener) context;
            }
        }
    }

    private void onNextClicked(final View view) {
        // Passes this fragment and its step so the listener can decide which page comes next.
        listener.onStepChanged(this, step);
    }

    public static TutorialFragment newInstance(TutorialStepListener listener, int step) {
        TutorialFragment fragment = new TutorialFragment(listener);
        Bundle args = new Bundle();
        args.putInt("step", step);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            step = getArguments().getInt("step");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout;
        String text;
        if (step == 1) {
            text = getString(R.string.numcy_tutorial_1_text);
            layout = R.layout.fragment_numcy_tutorial_1;
        } else if (step == 2) {
            text = getString(R.string.numcy_tutorial_2_text);
            layout = R.layout.fragment_numcy_tutorial_2;
        } else {
            text = getString(R.string.numcy_tutorial_3_text);
            layout = R.layout.fragment_numcy_tutorial_3;
        }

        View view = inflater.inflate(layout, null, false);
        descriptionView = view.findViewById(R.id.numcyDescription);
        nextButton = view.findViewById(R.id.nextButton);
        stepIndicator = view.findViewById(R.id.stepIndicator);

        // The tutorial strings contain HTML markup, which is rendered into styled text here.
        descriptionView.setText(Html.fromHtml(text));
        nextButton.setOnClickListener(this::onNextClicked);
        stepIndicator.setCurrentStep(1);
        return view;
    }
}
