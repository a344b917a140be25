/*
 * Hosts one screen: onCreate inflates its layout and, through replaceFragment, puts a new
 * NumworksFragment into the container with id fragment.
 */
package com.torvevex.android.ui.activities;

import android.os.Bundle;

import app.ui.base.FragmentHostActivity;
import app.ui.binding.NumWorksBinding;

import com.torvevex.android.R;
import com.torvevex.android.ui.fragments.NumworksFragment;

public class NumWorksActivity extends FragmentHostActivity {
    private NumWorksBinding binding;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = NumWorksBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        replaceFragment(R.id.fragment, NumworksFragment.newInstance());
    }

}
