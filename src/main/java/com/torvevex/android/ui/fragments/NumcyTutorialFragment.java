/*
 * Shows one page of a three-step tutorial. The step number travels in the argument bundle, picks
 * the text and layout when the view is built, and is passed back to a StepListener when the next
 * button is clicked. The listener comes from the constructor when the fragment is built through
 * newInstance, or from the parent fragment or host context in onAttach after recreation.
 */
package com.torvevex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoualy.stepperindicator.StepperIndicator;
import com.torvevex.android.R;

public class NumcyTutorialFragment extends Fragment {

    /**
     * Receives the clicked fragment and its own step index, unchanged, not the index of the
     * following step.
     */
    public interface StepListener {
        void onStepChanged(Fragment fragment, int step);
    }

    private StepListener listener;
    private int stepIndex;

    @BindView(R.id.numcyDescription)
    TextView numcyDescription;

    @BindView(R.id.nextButton)
    Button nextButton;

    @BindView(R.id.stepIndicator)
    StepperIndicator stepIndicator;

    public NumcyTutorialFragment(StepListener listener) {
        this.listener = listener;
    }

    /**
     * Used by the framework when it recreates the fragment. The listener is then taken from the host in onAttach.
     */
    public NumcyTutorialFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills in the listener only when none was given, so a listener passed to the constructor
        // wins; the parent fragment is tried before the host context, and if neither implements
        // StepListener the listener stays null.
        if (listener == null) {
            if (getParentFragment() instanceof StepListener) {
                listener = (StepListener) getParentFragment();
            } else if (context instanceof StepListener) {
                listener = (StepListener) context;
            }
        }
    }

    public static NumcyTutorialFragment newInstance(StepListener listener, int stepIndex) {
        NumcyTutorialFragment fragmentFirst = new NumcyTutorialFragment(listener);
        Bundle args = new Bundle();
        // The step goes in the arguments because they survive recreation, whereas a listener
        // passed to the constructor does not.
        args.putInt("step", stepIndex);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments stepIndex keeps its default of 0.
        if (getArguments() != null) {
            stepIndex = getArguments().getInt("step");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout;
        String descr;
        if (stepIndex == 1) {
            descr = getString(R.string.numcy_tutorial_1_text);
            layout = R.layout.fragment_numcy_tutorial_1;
        } else if (stepIndex == 2) {
            descr = getString(R.string.numcy_tutorial_2_text);
            layout = R.layout.fragment_numcy_tutorial_2;
        } else {
            descr = getString(R.string.numcy_tutorial_3_text);
            layout = R.layout.fragment_numcy_tutorial_3;
        }

        View view = inflater.inflate(layout, null, false);
        // Binding must follow inflation and come before the field uses below, since the bound
        // fields are null until then.
        ButterKnife.bind(this, view);

        numcyDescription.setText(Html.fromHtml(descr));

        nextButton.setOnClickListener(v -> onNextClicked(v));

        stepIndicator.setCurrentStep(1);
        return view;
    }

    private void onNextClicked(View v) {
        listener.onStepChanged(this, stepIndex);
    }
}
