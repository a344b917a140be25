/*
 * Bottom sheet with three bound action rows for changing the profile, avatar and branding, all
 * sent to one click handler; the fields are filled and the clicks wired by its ViewBinding class.
 */
package com.torvevex.android.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.R;

public class EditProfileBottomDialog extends BottomSheetDialogFragment {
    @BindView(R.id.actionChangeProfile)
    LinearLayout actionChangeProfile;
    @BindView(R.id.actionChangeAvatar)
    LinearLayout actionChangeAvatar;
    @BindView(R.id.actionChangeBranding)
    LinearLayout actionChangeBranding;

    @OnClick({R.id.actionChangeProfile, R.id.actionChangeAvatar, R.id.actionChangeBranding})
    public void onViewClicked(View view) {
        throw null;
    }
}
