/*
 * Shows an informational bottom sheet whose single continue action calls back into the caller.
 * newInstance hands over the ContinueListener, onCreate applies the dialog style, and onCreateView
 * inflates the layout and binds actionContinue through ButterKnife. A tap on actionContinue
 * reaches onViewClicked.
 */
package com.torvevex.android.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.R;

public class NeuroOwlInfoBottomDialog extends BottomSheetDialogFragment {

    @BindView(R.id.actionContinue)
    TextView actionContinue;

    private ContinueListener listener;

    public interface ContinueListener {
        void onContinue();
    }

    /**
     * Required by the framework to recreate the dialog.
     */
    public NeuroOwlInfoBottomDialog() {
    }

    /**
     * Used by newInstance. The listener is stored directly on the
     * instance, not in fragment arguments.
     */
    private NeuroOwlInfoBottomDialog(ContinueListener listener) {
        this.listener = listener;
    }

    public static NeuroOwlInfoBottomDialog newInstance(ContinueListener listener) {
        return new NeuroOwlInfoBottomDialog(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, for the style to take effect.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_neuro_info, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.actionContinue)
    public void onViewClicked() {
        // A dialog rebuilt through the public constructor has no listener, so the tap is then
        // ignored rather than throwing.
        if (listener != null) {
            listener.onContinue();
        }
    }
}
