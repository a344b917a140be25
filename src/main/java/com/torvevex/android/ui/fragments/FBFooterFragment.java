/*
 * Footer fragment with one text button that cancels the Account Kit screen by calling
 * onCancelPressed on the host activity.
 */
package com.torvevex.android.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.torvevex.android.R;

public class FBFooterFragment extends Fragment {

    @BindView(R.id.fbbtn)
    public TextView alterRegButton;


    public static FBFooterFragment newInstance() {
        return new FBFooterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The footer layout is inflated only when the base Fragment returns no view, and it is not
        // attached to the container.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_fbfooter, container, false);
        }

        ButterKnife.bind(this, root);


        // The host must be an AccountKitActivity, or the cast in the click handler fails when the
        // button is tapped.
        alterRegButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AccountKitActivity) getActivity()).onCancelPressed(v);
            }
        });

        return root;
    }

}
