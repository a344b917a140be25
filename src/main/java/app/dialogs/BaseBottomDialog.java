/*
 * Base for the bottom sheet dialogs that extend it, applying the DialogStyle theme in onCreate.
 */
package app.dialogs;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.R;

public abstract class BaseBottomDialog extends BottomSheetDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

}
