/*
 * Shows a dialog offering up to three candidate names for a phone number plus a free-text field,
 * and reports the chosen name. newInstance inflates the body and wires the buttons; the
 * constructor then runs init, which fills the candidate rows from the Person. init also attaches
 * one click listener that moves the selection marker and records the chosen view in mSelectedView.
 * The positive button reads that view from the dialog it receives, trims the text, and either
 * reports a cancel for under two characters or reports the name and sends a SuggestNameRequest to
 * NetworkGateway.
 */
package com.torvevex.android.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;
import app.core.NetworkGateway;
import app.events.SuggestNameRequest;
import com.torvevex.android.ui.models.Person;
import app.util.StringUtils;

import java.util.ArrayList;

public class SuggestNameDialog extends MaterialDialog {
    private static final String TAG = SuggestNameDialog.class.getSimpleName();

    /**
     * Free-text entry; selecting it makes the positive button read what the user typed.
     */
    EditText editTextView;
    View suggest1Container;
    ImageView suggest1Indicator;
    TextView suggest1Text;
    View suggest2Container;
    ImageView suggest2Indicator;
    TextView suggest2Text;
    View suggest3Container;
    ImageView suggest3Indicator;
    TextView suggest3Text;
    /**
     * Row and marker for the free-text choice. Tapping either this row or the EditText selects it.
     */
    View suggestContainer;
    ImageView suggestIndicator;

    View mBody;
    String mName;
    Person mPerson;

    protected SuggestNameDialog(Builder builder, View body, String name, Person person) {
        super(builder);
        mBody = body;
        mName = name;
        mPerson = person;
        // init reads mBody, mName and mPerson, so it must run after they are assigned.
        init();
    }

    /**
     * Held per dialog. The button callback in newInstance reads it from the dialog it is given,
     * so each dialog's positive button reads its own selection.
     */
    private TextView mSelectedView;

    public static SuggestNameDialog newInstance(Activity activity, final String number, String name, Person person, final OnResultListener callBack) {
        View body = LayoutInflater.from(activity).inflate(R.layout.view_dialog_auth, null, false);
        Builder builder = new MaterialDialog.Builder(activity)
                .customView(body, false)
                .backgroundColorRes(R.color.dialog_background_color)
                .positiveColorRes(R.color.button_danger_bg_color)
                .negativeColorRes(R.color.nb_grey)
                .positiveText(R.string.authorization_button)
                .negativeText(android.R.string.cancel)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    // Cancelling the dialog, for example by back press or outside touch, reports
                    // onCancel as well.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callBack != null)
                            callBack.onCancel();
                    }
                })
                .callback(new ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The text comes from whichever view init or the last row tap stored,
                        // either a candidate TextView or the EditText.
                        String name = ((SuggestNameDialog) dialog).mSelectedView.getText().toString();
                        name = StringUtils.nullToEmptyTrim(name);
                        // After trimming, a name shorter than two characters, such as an empty
                        // field or "A", is treated as a cancel.
                        if (name.length() < 2) {
                            if (callBack != null)
                                callBack.onCancel();
                        } else {

                            // Split into first name and the rest at the first space
                            int spaceIn = name.indexOf(" ");
                            String[] sname;
                            // The second part keeps the leading space: "Ann Lee" has spaceIn 3 and
                            // yields "Ann" and " Lee". A name with no space yields the whole name
                            // and an empty string.
                            if (spaceIn > 0)
                                sname = new String[]{name.substring(0, spaceIn), name.substring(spaceIn, name.length())};
                            else
                                sname = new String[]{name, ""};

                            // The listener gets the full trimmed name, with true as its second
                            // argument, before the request is handed to NetworkGateway.
                            if (callBack != null)
                                callBack.onOk(name, true);

                            NetworkGateway.getInstance().addListener(new SuggestNameRequest(sname[0], sname[1], number, true));
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        if (callBack != null)
                            callBack.onCancel();

                    }
                });

        return new SuggestNameDialog(builder, body, name, person);
    }

    private void init() {
        suggest1Container = mBody.findViewById(R.id.suggest1Container);
        suggest2Container = mBody.findViewById(R.id.suggest2Container);
        suggest3Container = mBody.findViewById(R.id.suggest3Container);
        suggestContainer = mBody.findViewById(R.id.suggestContainer);

        suggest1Indicator = (ImageView) mBody.findViewById(R.id.suggest1Indicator);
        suggest2Indicator = (ImageView) mBody.findViewById(R.id.suggest2Indicator);
        suggest3Indicator = (ImageView) mBody.findViewById(R.id.suggest3Indicator);
        suggestIndicator = (ImageView) mBody.findViewById(R.id.suggestIndicator);

        suggest1Text = (TextView) mBody.findViewById(R.id.suggest1Text);
        suggest2Text = (TextView) mBody.findViewById(R.id.suggest2Text);
        suggest3Text = (TextView) mBody.findViewById(R.id.suggest3Text);

        editTextView = (EditText) mBody.findViewById(R.id.editTextView);

        ArrayList<String> names = getSuggestedNames();

        // With no candidate names, the first row shows the name passed to newInstance instead;
        // otherwise rows fill in list order.
        if (names.size() == 0) {
            suggest1Text.setText(mName);
        } else {
            // Only indexes 0 to 2 have a case, so a fourth distinct name from getSuggestedNames is
            // not shown. Rows two and three are made visible only when a name reaches them.
            for (int i = 0; i < names.size(); i++) {
                switch (i) {
                    case 0:
                        suggest1Text.setText(names.get(i));
                        break;
                    case 1:
                        suggest2Container.setVisibility(View.VISIBLE);
                        suggest2Text.setText(names.get(i));
                        break;
                    case 2:
                        suggest3Container.setVisibility(View.VISIBLE);
                        suggest3Text.setText(names.get(i));
                        break;
                }
            }
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch pairs a marker with the text view the positive button will read,
                // keeping the two in step.
                switch (v.getId()) {
                    case R.id.suggest1Container:
                        setIndicatorSelected(suggest1Indicator);
                        mSelectedView = suggest1Text;
                        break;
                    case R.id.suggest2Container:
                        setIndicatorSelected(suggest2Indicator);
                        mSelectedView = suggest2Text;
                        break;
                    case R.id.suggest3Container:
                        setIndicatorSelected(suggest3Indicator);
                        mSelectedView = suggest3Text;
                        break;
                    case R.id.suggestContainer:
                    case R.id.editTextView:
                        setIndicatorSelected(suggestIndicator);
                        mSelectedView = editTextView;
                        break;
                }
            }
        };

        suggest1Container.setOnClickListener(onClickListener);
        suggest2Container.setOnClickListener(onClickListener);
        suggest3Container.setOnClickListener(onClickListener);
        suggestContainer.setOnClickListener(onClickListener);
        editTextView.setOnClickListener(onClickListener);

        // Defaults to the first row, so pressing the positive button without tapping anything
        // submits the first shown name.
        setIndicatorSelected(suggest1Indicator);
        mSelectedView = suggest1Text;
    }

    /**
     * Clears all four markers before setting the given one, so exactly one choice appears
     * selected.
     */
    private void setIndicatorSelected(View view) {
        suggest1Indicator.setSelected(false);
        suggest2Indicator.setSelected(false);
        suggest3Indicator.setSelected(false);
        suggestIndicator.setSelected(false);
        view.setSelected(true);
    }

    /**
     * Collects profile, suggestion, local and average names in that order, skipping null or empty
     * values and exact duplicates; for example, profile "Ann" and local "Ann" give one entry.
     * mPerson must not be null.
     */
    private ArrayList<String> getSuggestedNames() {
        ArrayList<String> list = new ArrayList<>();

        if (!TextUtils.isEmpty(mPerson.getProfileName())) {
            list.add(mPerson.getProfileName());
        }

        if (!TextUtils.isEmpty(mPerson.getSuggestionName()) && !list.contains(mPerson.getSuggestionName())) {
            list.add(mPerson.getSuggestionName());
        }

        if (!TextUtils.isEmpty(mPerson.getLocalName()) && !list.contains(mPerson.getLocalName())) {
            list.add(mPerson.getLocalName());
        }

        if (!TextUtils.isEmpty(mPerson.getAverageName()) && !list.contains(mPerson.getAverageName())) {
            list.add(mPerson.getAverageName());
        }

        return list;
    }

    public interface OnResultListener {
        void onOk(String name, boolean isPositive);

        void onCancel();
    }

}
