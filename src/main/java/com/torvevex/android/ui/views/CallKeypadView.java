/*
 * Inflates a twelve-key phone keypad into this layout and routes every key and body click through
 * one shared click handler. Digit keys append their character to the dtmfText display and report
 * it to an optional listener. A body click goes only to the listener. Fields are filled by
 * ButterKnife.bind in init, so handlers can only be attached after binding.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;

public class CallKeypadView extends LinearLayout {

    @BindView(R.id.buttonOne)
    public View buttonOne;
    @BindView(R.id.buttonTwo)
    public View buttonTwo;
    @BindView(R.id.buttonThree)
    public View buttonThree;
    @BindView(R.id.buttonFour)
    public View buttonFour;
    @BindView(R.id.buttonFive)
    public View buttonFive;
    @BindView(R.id.buttonSix)
    public View buttonSix;
    @BindView(R.id.buttonSeven)
    public View buttonSeven;
    @BindView(R.id.buttonEight)
    public View buttonEight;
    @BindView(R.id.buttonNine)
    public View buttonNine;
    @BindView(R.id.buttonStar)
    public View buttonStar;
    @BindView(R.id.buttonZero)
    public View buttonZero;
    @BindView(R.id.buttonPad)
    public View buttonPad;
    @BindView(R.id.dtmfText)
    public TextView dtmfText;
    @BindView(R.id.keypadBody)
    public View keypadBody;
    /**
     * May stay null; key presses then still update the display text, and only the callbacks are
     * skipped.
     */
    KeyPressListener keyPressListener;

    public CallKeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The listener is told first, and then the character is appended to whatever dtmfText
     * currently shows. For example, "12" followed by buttonThree becomes "123".
     */
    private void appendDigit(char digit) {
        if (keyPressListener != null) {
            keyPressListener.onDigitPressed(digit);
        }
        String numbers = dtmfText.getText().toString();
        numbers = numbers + digit;
        dtmfText.setText(numbers);
    }

    /**
     * Inflation must come before bind, and bind before the setOnClickListener calls, or the bound
     * fields would still be null and the listener wiring would throw.
     */
    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_twelve_button_keypad, this, true);
        ButterKnife.bind(this);

        // One listener serves all thirteen clickable views and tells them apart by id. An id not
        // listed in the switch does nothing.
        OnClickListener onClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.buttonOne:
                        appendDigit('1');
                        break;
                    case R.id.buttonTwo:
                        appendDigit('2');
                        break;
                    case R.id.buttonThree:
                        appendDigit('3');
                        break;
                    case R.id.buttonFour:
                        appendDigit('4');
                        break;
                    case R.id.buttonFive:
                        appendDigit('5');
                        break;
                    case R.id.buttonSix:
                        appendDigit('6');
                        break;
                    case R.id.buttonSeven:
                        appendDigit('7');
                        break;
                    case R.id.buttonEight:
                        appendDigit('8');
                        break;
                    case R.id.buttonNine:
                        appendDigit('9');
                        break;
                    case R.id.buttonStar:
                        appendDigit('*');
                        break;
                    case R.id.buttonZero:
                        appendDigit('0');
                        break;
                    // The buttonPad key enters '#', not a digit.
                    case R.id.buttonPad:
                        appendDigit('#');
                        break;
                    // the keypad body itself is clickable
                    case R.id.keypadBody:
                        if (keyPressListener != null) {
                            keyPressListener.onBodyClick();
                        }
                        break;
                }
            }
        };

        // Every key and the body share the same handler instance, so a change to the switch
        // affects all of them.
        buttonOne.setOnClickListener(onClickListener);
        buttonTwo.setOnClickListener(onClickListener);
        buttonThree.setOnClickListener(onClickListener);
        buttonFour.setOnClickListener(onClickListener);
        buttonFive.setOnClickListener(onClickListener);
        buttonSix.setOnClickListener(onClickListener);
        buttonSeven.setOnClickListener(onClickListener);
        buttonEight.setOnClickListener(onClickListener);
        buttonNine.setOnClickListener(onClickListener);
        buttonStar.setOnClickListener(onClickListener);
        buttonZero.setOnClickListener(onClickListener);
        buttonPad.setOnClickListener(onClickListener);
        keypadBody.setOnClickListener(onClickListener);
    }

    /**
     * Replaces the accumulated keypad text outright; passing an empty string clears it, and later
     * presses append to the new value.
     */
    public void setDtmfText(String dtmfText) {
        this.dtmfText.setText(dtmfText);
    }

    /**
     * Replaces any earlier listener; null stops callbacks but not the text updates.
     */
    public void setKeyPressListener(KeyPressListener keyPressListener) {
        this.keyPressListener = keyPressListener;
    }

    /**
     * Listener interface
     */
    public interface KeyPressListener {
        /**
         * Called with one of 0 to 9, '*' or '#', before that character is shown.
         */
        void onDigitPressed(char digit);

        void onBodyClick();
    }

}
