/*
 * Shows a loading dialog with a transparent, full-screen window and an animated dots drawable
 * whose delayed load starts in the constructor. Tapping anywhere on its content dismisses it.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torvevex.android.R;

import app.ui.binding.DialogLoadingBinding;
import app.util.ViewAnimator;

import rx.Subscription;

public class LoaderDialog extends AlertDialog {
    public DialogLoadingBinding binding;
    private Subscription subscription;

    @SuppressLint("UseCompatLoadingForDrawables")
    public LoaderDialog(Context context) {
        super(context);
        binding = DialogLoadingBinding.inflate(LayoutInflater.from(context));
        setView(binding.getRoot());

        Window window = getWindow();
        // Guarded because getWindow() can return null. In that case the default background and
        // flags stay.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The delayed drawable load is tracked by the returned Subscription, which the field keeps
        // until dismiss() clears it.
        subscription = ViewAnimator.getInstance().loadAnimatedDrawableDelayed(getContext(), binding.imageLoadViewLoading, R.drawable.loader_dots_white);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        subscription = null;
    }
}
