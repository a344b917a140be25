/*
 * Search bar whose field, submit button and close button report to a SearchListener. Each text
 * change is passed on, while Enter, the IME done, go and send actions, and the submit button all
 * lead to onSubmit. It also works as a collapsible action view and as a ChangeNotifier listener
 * that copies query text and input type from a Preference store onto the field.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import androidx.appcompat.view.CollapsibleActionView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.calls.ChangeNotifier;

import app.calls.Preference;

import app.ui.binding.WidgetSearchBinding;

import app.util.KeyboardHelper;

public class MySearchView extends FrameLayout implements ChangeNotifier.ChangeListener, CollapsibleActionView {

    public WidgetSearchBinding binding;
    private TextWatcher mTextWatcher;
    /**
     * Stays null until setViewListener is called; every callback checks it, so events before then
     * are dropped.
     */
    private SearchListener mViewListener = null;

    public MySearchView(Context context) {
        super(context);
        init(context);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Applies both the input type (from getLevel) and the query (from getValue) of the preference.
     */
    private void bindAll(Preference preference) {
        bindInputType(preference.getLevel());
        bindQuery(preference.getValue());
    }

    private void bindInputType(int type) {
        binding.search.setInputType(type);
    }

    private void bindQuery(String query) {
        if (query == null) return;

        // The watcher is detached while the text is set from code, so the listener is not told
        // about a query it just supplied; the cursor then moves to the end.
        binding.search.removeTextChangedListener(mTextWatcher);
        binding.search.setText(query);
        binding.search.addTextChangedListener(mTextWatcher);
        binding.search.setSelection(query.length());
    }

    private void init(Context context) {
        binding = WidgetSearchBinding.inflate(LayoutInflater.from(context), this, true);

        // In the layout editor no listeners are set up.
        if (isInEditMode()){
            return;
        }

        mTextWatcher = new PhoneNumberFormattingTextWatcher() {
            @Override
            public synchronized void afterTextChanged(Editable s) {
                if (mViewListener == null) return;

                // A trailing newline counts as a submit: it is deleted from the field and onSubmit
                // is called instead of onTextChanged.
                if (s.toString().endsWith("\n")) {
                    s.delete(s.length() - 1, s.length());
                    mViewListener.onSubmit();
                } else {
                    mViewListener.onTextChanged(s.toString());
                }

            }
        };

        binding.performSearch.setOnClickListener(v -> {
            if(mViewListener != null){
                mViewListener.onSubmit();
            }
        });

        binding.search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_SEND) {
                if (mViewListener != null) {
                    mViewListener.onSubmit();
                }
            }
            // Returning false lets the default editor action handling still run after the submit.
            return false;
        });

        binding.search.addTextChangedListener(mTextWatcher);

        binding.search.setOnFocusChangeListener((v, hasFocus) -> {
            if (mViewListener != null) {
                mViewListener.onFocusChanged(hasFocus);
            }
        });

        binding.closeView.setOnClickListener(v -> {
            // If the field is already empty, the close button also ends the search: focus and
            // keyboard are dropped and both list screens get their close-search broadcast. In
            // every case the text is cleared, which reaches onTextChanged with an empty string
            // through the watcher, and then onClear is called.
            if(binding.search.length() == 0){
                binding.search.clearFocus();
                KeyboardHelper.hideKeyboardForView(v);

                LocalBroadcastManager.getInstance(context).
                        sendBroadcast(new Intent("ChatListTabsFragment.ACTION_CLOSE_SEARCH"));

                LocalBroadcastManager.getInstance(context).
                        sendBroadcast(new Intent("BansListTabsFragment.ACTION_CLOSE_SEARCH"));
            }
            binding.search.setText("");
            if (mViewListener != null) {
                mViewListener.onClear();
            }
        });

    }

    @Override
    public void onActionViewCollapsed() {
        // The text is reset only when it is not empty, which avoids a needless change event on
        // collapse.
        if (!TextUtils.isEmpty(binding.search.getText()))
            binding.search.setText("");
        KeyboardHelper.hideKeyboardForView(binding.search);
        binding.search.clearFocus();
    }

    @Override
    public void onActionViewExpanded() {
        binding.search.requestFocus();
        KeyboardHelper.showKeyboard(binding.search);
    }

    @Override
    public void onChange(Object store, int type) {
        if (!(store instanceof Preference)) {
            return;
        }
        // Calls from other threads are dropped rather than posted, since handling them would touch
        // views.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }

        Preference data = (Preference) store;

        // Type 1 updates only the query and type 2 only the input type; other types are ignored.
        switch (type) {
            case 1:
                bindQuery(data.getValue());
                break;
            case 2:
                bindInputType(data.getLevel());
                break;
        }
    }

    @Override
    public void onChange(Object store) {
        if (!(store instanceof Preference)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }

        Preference data = (Preference) store;

        bindAll(data);
    }

    public void setViewListener(SearchListener mViewListener) {
        this.mViewListener = mViewListener;
    }

    public interface SearchListener {
        void onSubmit();

        void onTextChanged(String text);

        void onClear();

        void onFocusChanged(boolean focused);
    }
}
