/*
 * Renders a phone dial pad and types into a text field through an InputConnection that
 * setInputConnection supplies. Each button click goes to onKeyClick and each long press to
 * onKeyLongClick, which commit characters or delete text through that connection. Each committed
 * key, and an empty string after a single delete, is published on a subject that getKeyPresses
 * exposes, and the delete button is shown only while the field holds text. Until a connection is
 * set, clicks and long presses do nothing, and setPhoneNumber writes straight into the field. Long
 * presses also add alternate symbols, clear the field or notify a DialClickListener.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;

import com.torvevex.android.R;

import app.ui.binding.WidgetDialPadBinding;

import rx.Observable;
import rx.subjects.PublishSubject;

public class DialKeypadView extends LinearLayout {
    DialClickListener dialClickListener;
    public WidgetDialPadBinding binding;
    /**
     * Created once in inflateLayout before any listener can fire, so commitKey and deleteLastChar
     * can publish to it without a null check.
     */
    private PublishSubject<String> keyPressSubject;
    /**
     * Null until setInputConnection; every private edit helper assumes it is set, so both click
     * handlers check it first.
     */
    private InputConnection inputConnection;

    public DialKeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public void inflateLayout(Context context) {

        // Inflated with attachToParent true, so the pad's views become children of this
        // LinearLayout.
        binding = WidgetDialPadBinding.inflate(LayoutInflater.from(context), this, true);

        keyPressSubject = PublishSubject.create();

        // Key click handling
        final OnClickListener clickListener = this::onKeyClick;

        binding.buttonOne.setOnClickListener(clickListener);
        binding.buttonTwo.setOnClickListener(clickListener);
        binding.buttonThree.setOnClickListener(clickListener);
        binding.buttonFour.setOnClickListener(clickListener);
        binding.buttonFive.setOnClickListener(clickListener);
        binding.buttonSix.setOnClickListener(clickListener);
        binding.buttonSeven.setOnClickListener(clickListener);
        binding.buttonEight.setOnClickListener(clickListener);
        binding.buttonNine.setOnClickListener(clickListener);
        binding.buttonStar.setOnClickListener(clickListener);
        binding.buttonZero.setOnClickListener(clickListener);
        binding.buttonPad.setOnClickListener(clickListener);
        binding.removeOrCloseButton.setOnClickListener(clickListener);

        // Key long click handling
        final View.OnLongClickListener longClickListener = this::onKeyLongClick;

        // Long presses are registered only on these five views; the digit keys have no long-press
        // action.
        binding.removeOrCloseButton.setOnLongClickListener(longClickListener);
        binding.buttonStar.setOnLongClickListener(longClickListener);
        binding.buttonZero.setOnLongClickListener(longClickListener);
        binding.buttonPad.setOnLongClickListener(longClickListener);
        binding.inputNumberText.setOnLongClickListener(longClickListener);
    }

    public int getMarginViewHeight() {
        return binding.marginView.getHeight();
    }

    private void updateDeleteVisibility() {
        // Flags 0 asks for plain text; a null result leaves the delete button in its current state
        // instead of hiding it.
        ExtractedText text = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
        if (text != null) {
            if (TextUtils.isEmpty(text.text)) {
                binding.removeOrCloseButton.setVisibility(INVISIBLE);
            } else {
                binding.removeOrCloseButton.setVisibility(VISIBLE);
            }
        }
    }


    private void deleteTextAroundCursor() {
        ExtractedText extractedText = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
        if (extractedText == null) return;
        CharSequence text = extractedText.text;

        // Asking for the full text length on each side reaches both ends of the field, so the
        // delete removes everything. For example, "123|45" returns "123" and "45", and 3 and 2
        // characters are deleted.
        CharSequence textBefore = inputConnection.getTextBeforeCursor(text.length(), 0);
        CharSequence textAfter = inputConnection.getTextAfterCursor(text.length(), 0);

        inputConnection.deleteSurroundingText(textBefore.length(), textAfter.length());
    }

    public String getRawDialNumber() {
        return binding.inputNumberText.getText().toString();
    }

    public Observable<String> getKeyPresses() {
        return keyPressSubject;
    }

    public boolean isUnobserved() {
        // True only when the subject exists but has no subscribers; because the constructor always
        // creates it, the null check only matters during construction.
        return (keyPressSubject != null) && !keyPressSubject.hasObservers();
    }

    public void setInputConnection(InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }

    public void setOnDialClickListener(DialClickListener dialClickListener) {
        this.dialClickListener = dialClickListener;
    }

    /**
     * Without a connection the field is set directly; with one, all existing text is deleted and
     * the number is committed in its place. Neither path publishes a key press or updates the
     * delete button.
     */
    public void setPhoneNumber(String number) {
        if (inputConnection == null) {
            binding.inputNumberText.setText(number);
        } else {
            deleteTextAroundCursor();
            inputConnection.commitText(number, number.length());
        }
    }

    private void onKeyClick(View source) {

        // This includes the delete button, so nothing can be removed until a connection is set.
        if (inputConnection == null) return;

        int id = source.getId();
        if (id == R.id.buttonOne) {
            commitKey("1");
        } else if (id == R.id.buttonTwo) {
            commitKey("2");
        } else if (id == R.id.buttonThree) {
            commitKey("3");
        } else if (id == R.id.buttonFour) {
            commitKey("4");
        } else if (id == R.id.buttonFive) {
            commitKey("5");
        } else if (id == R.id.buttonSix) {
            commitKey("6");
        } else if (id == R.id.buttonSeven) {
            commitKey("7");
        } else if (id == R.id.buttonEight) {
            commitKey("8");
        } else if (id == R.id.buttonNine) {
            commitKey("9");
        } else if (id == R.id.buttonStar) {
            commitKey("*");
        } else if (id == R.id.buttonZero) {
            commitKey("0");
        } else if (id == R.id.buttonPad) {
            commitKey("#");
        } else if (id == R.id.removeOrCloseButton) {
            deleteLastChar();
        }

        // Runs after every click, including for an unknown id, so the delete button tracks the
        // latest text.
        updateDeleteVisibility();
    }

    private boolean onKeyLongClick(View source) {
        // Returning false leaves the long press unconsumed.
        if (inputConnection == null) return false;

        int id = source.getId();
        if (id == R.id.removeOrCloseButton) {
            // A long press on delete clears the whole field, not just one character, and publishes
            // nothing on the key subject.
            deleteTextAroundCursor();
            updateDeleteVisibility();

            if (dialClickListener != null) {
                dialClickListener.onRemoveLongClick();
            }

            return true;

        } else if (id == R.id.buttonStar) {
            String text = binding.inputNumberText.getText().toString();
            // The comma is committed only once the field holds at least two characters, counted
            // from the bound view rather than the connection. The press is consumed either way.
            if (text.length() >= 2) {
                commitKey(",");
            }
            return true;

        } else if (id == R.id.buttonZero) {
            // Zero's long press always adds "+", whatever the field holds.
            commitKey("+");
            return true;

        } else if (id == R.id.buttonPad) {
            String text = binding.inputNumberText.getText().toString();
            if (text.length() >= 2) {
                commitKey(";");
            }
            return true;

        } else if (id == R.id.inputNumberText) {
            if (dialClickListener != null) {
                dialClickListener.onInputFieldClick();
            }
        }

        return false;
    }

    private void deleteLastChar() {
        // With no selection, one character before the cursor is removed; with a selection,
        // committing "" replaces it.
        if (TextUtils.isEmpty(inputConnection.getSelectedText(0))) {
            inputConnection.deleteSurroundingText(1, 0);
        } else {
            inputConnection.commitText("", 1);
        }

        // Publish an empty event after the deletion
        keyPressSubject.onNext("");
    }

    private void commitKey(String key) {
        // A cursor position of 1 places the cursor right after the inserted key, so the next key
        // appends after it.
        inputConnection.commitText(key, 1);
        keyPressSubject.onNext(key);
    }

    public interface DialClickListener {
        void onRemoveLongClick();
        void onInputFieldClick();
    }
}
