/*
 * Bottom sheet that shows a text message with links made clickable, closed by either the close
 * icon or the close button. The text is set with setText before showing. It is kept in the saved
 * state bundle so a recreated sheet shows the same message. getInstance returns one shared object
 * that is created lazily.
 */
package app.dialogs;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.DialogInfoBottomBinding;

public class InfoDialog2 extends BaseBottomDialog {

    /**
     * volatile is required for double-checked locking, so another thread never sees a partly built
     * instance.
     */
    private static volatile InfoDialog2 instance;
    private DialogInfoBottomBinding binding;
    private String text = "";

    public static InfoDialog2 getInstance() {
        if (instance == null) {
            synchronized (InfoDialog2.class) {
                if (instance == null) {
                    instance = new InfoDialog2();
                }
            }
        }
        return instance;
    }

    private void onOkClicked(View view) {
        dismiss();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogInfoBottomBinding.inflate(inflater, container, false);
        // A recreated fragment starts with an empty text field, so the saved copy is restored
        // here. The current value is the fallback when the key is absent.
        if (savedInstanceState != null) {
            text = savedInstanceState.getString("text", text);
        }

        binding.tvDesc.setText(text);

        binding.ivClose.setOnClickListener(this::onOkClicked);
        binding.btnClose.setOnClickListener(this::onCancelClicked);

        // Linkify runs after setText because it scans the text already in the view. Any failure
        // just leaves the text without links.
        try {
            Linkify.addLinks(binding.tvDesc, Linkify.ALL);
        } catch (Throwable e) {
            // ignored
        }

        return binding.getRoot();
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("text", text);
    }
}
