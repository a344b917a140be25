/*
 * Dialog that lets the user pick one of up to three name suggestions for a contact, or type a
 * name, and then submits it. The constructor binds the inflated view, fills the suggestion rows
 * from the Person2 record and selects the first row. Taps and edit-field focus move a single
 * selected indicator and record the chosen text view in focusedField. On the positive button the
 * chosen text is checked for length, digits and minimum size. It is then split at the first space,
 * reported to the callback and sent as a SuggestNameRequest through NetworkGateway.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevex.android.R;

import com.afollestad.materialdialogs.MaterialDialog;

import app.calls.Person2;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.NetworkGateway;

import app.events.SuggestNameRequest;

import app.util.StringUtils;

public class SuggestNameDialog extends MaterialDialog {

    /**
     * bindViews runs at the end of construction, so the three fields it reads are assigned first.
     * create supplies the already inflated layout.
     */
    protected SuggestNameDialog(Builder builder, View dialogView, String defaultName, Person2 contact) {
        super(builder);
        this.dialogView = dialogView;
        this.defaultName = defaultName;
        this.contact = contact;
        bindViews();
    }

    View dialogView;
    Person2 contact;
    String defaultName;

    View suggestion1Layout;
    View suggestion2Layout;
    View suggestion3Layout;
    View suggestionsLayout;
    EditText editText;
    TextView suggestion1Text;
    TextView suggestion2Text;
    TextView suggestion3Text;
    ImageView suggestion1Indicator;
    ImageView suggestion2Indicator;
    ImageView suggestion3Indicator;
    ImageView editIndicator;
    TextView charactersCount;

    /**
     * Static, so it is shared by every dialog of this class. onPositive reads it to get the name
     * to send.
     */
    private static TextView focusedField;

    /**
     * Matches when a digit appears anywhere in the text; for example "Anna2" matches and "Anna"
     * does not.
     */
    private static boolean containsDigits(String data){
        Pattern pattern = Pattern.compile(".*\\d+.*");
        Matcher matcher = pattern.matcher(data);
        return matcher.matches();
    }

    /**
     * Collects up to four distinct non-empty names in a fixed order: profile name, local avatar,
     * local name, then suggestion name. Duplicates are skipped by exact, case-sensitive
     * comparison, so "Ann" and "ann" both stay.
     */
    private ArrayList<String> buildSuggestions() {
        ArrayList<String> suggestions = new ArrayList<>();

        if (!TextUtils.isEmpty(contact.getProfileName())) {
            suggestions.add(contact.getProfileName());
        }

        if (!TextUtils.isEmpty(contact.getLocalAvatar()) && !suggestions.contains(contact.getLocalAvatar())) {
            suggestions.add(contact.getLocalAvatar());
        }

        if (!TextUtils.isEmpty(contact.getLocalName()) && !suggestions.contains(contact.getLocalName())) {
            suggestions.add(contact.getLocalName());
        }

        if (!TextUtils.isEmpty(contact.getSuggestionName()) && !suggestions.contains(contact.getSuggestionName())) {
            suggestions.add(contact.getSuggestionName());
        }

        return suggestions;
    }

    private void bindViews() {
        suggestion1Layout = dialogView.findViewById(R.id.suggest1Container);
        suggestion2Layout = dialogView.findViewById(R.id.suggest2Container);
        suggestion3Layout = dialogView.findViewById(R.id.suggest3Container);
        suggestionsLayout = dialogView.findViewById(R.id.suggestContainer);

        suggestion1Indicator = dialogView.findViewById(R.id.suggest1Indicator);
        suggestion2Indicator = dialogView.findViewById(R.id.suggest2Indicator);
        suggestion3Indicator = dialogView.findViewById(R.id.suggest3Indicator);
        editIndicator = dialogView.findViewById(R.id.suggestIndicator);

        suggestion1Text = dialogView.findViewById(R.id.suggest1Text);
        suggestion2Text = dialogView.findViewById(R.id.suggest2Text);
        suggestion3Text = dialogView.findViewById(R.id.suggest3Text);
        editText = dialogView.findViewById(R.id.editTextView);
        charactersCount = dialogView.findViewById(R.id.charactersCount);

        // Rejects the whole inserted chunk if any of its characters is a digit by returning an
        // empty string. Returning null keeps the input unchanged. For example, pasting "Ann2"
        // inserts nothing.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isDigit(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };

        editText.setFilters(new InputFilter[]{filter});

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many of the 22 allowed characters remain, going negative past the
                // limit. For example, 25 characters shows -3 in red.
                int left = 22 - editText.length();
                charactersCount.setText(String.valueOf(left));
                if (left < 0) {
                    charactersCount.setTextColor(getContext().getResources().getColor(R.color.main_screen_red));
                } else {
                    charactersCount.setTextColor(getContext().getResources().getColor(R.color.dn_rating_0));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Focusing the field selects it just as tapping does, so moving focus also changes which
        // view is sent.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    selectSuggestion(editIndicator);
                    focusedField = editText;
                }
            }
        });

        ArrayList<String> suggestions = buildSuggestions();
        // With no suggestions, the default name fills the first row. Only the first three
        // suggestions are shown, and rows two and three are made visible only when they get text.
        if (suggestions.size() == 0) {
            suggestion1Text.setText(defaultName);
        } else {
            for (int i = 0; i < suggestions.size(); i++) {
                if (i == 0) {
                    suggestion1Text.setText(suggestions.get(i));
                } else if (i == 1) {
                    suggestion2Layout.setVisibility(View.VISIBLE);
                    suggestion2Text.setText(suggestions.get(i));
                } else if (i == 2) {
                    suggestion3Layout.setVisibility(View.VISIBLE);
                    suggestion3Text.setText(suggestions.get(i));
                }
            }
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.suggest1Container) {
                    selectSuggestion(suggestion1Indicator);
                    focusedField = suggestion1Text;
                } else if (id == R.id.suggest2Container) {
                    selectSuggestion(suggestion2Indicator);
                    focusedField = suggestion2Text;
                } else if (id == R.id.suggest3Container) {
                    selectSuggestion(suggestion3Indicator);
                    focusedField = suggestion3Text;
                } else if (id == R.id.editTextView || id == R.id.suggestContainer) {
                    selectSuggestion(editIndicator);
                    focusedField = editText;
                }
            }
        };

        suggestion1Layout.setOnClickListener(onClickListener);
        suggestion2Layout.setOnClickListener(onClickListener);
        suggestion3Layout.setOnClickListener(onClickListener);

        suggestionsLayout.setOnClickListener(onClickListener);
        editText.setOnClickListener(onClickListener);

        // The first row starts selected, so pressing OK without any tap sends the first suggestion
        // or the default name.
        selectSuggestion(suggestion1Indicator);
        focusedField = suggestion1Text;
    }

    public static SuggestNameDialog create(final Activity activity, final String phone,
                                           String defaultName, final Person2 person,
                                           final SuggestNameCallback callback) {
        // Inflated without a parent because MaterialDialog attaches it as the custom view.
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_suggest_name, null, false);

        Builder bu = new Builder(activity).customView(v, false)
                .backgroundColorRes(R.color.dn_primary_white_2)
                .dividerColorRes(R.color.dn_small_transparent)
                .widgetColorRes(R.color.dn_semi_transparent)
                .positiveText(R.string.edit_name_ok)
                .negativeText(android.R.string.cancel)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .callback(new ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialogBuilder) {
                        // Reads whichever view was selected last, either a suggestion row or the
                        // edit field.
                        final String name2Send = focusedField.getText().toString();
                        // A name longer than 22 characters is dropped, with no callback and no
                        // request, unless it equals one of the contact's own names. The profile
                        // name must match exactly; the other names are compared ignoring case.
                        if (name2Send.length() > 22) {
                            boolean notSystemSuggestion = !name2Send.equals(person.getProfileName()) &&
                                    !name2Send.equalsIgnoreCase(person.getLocalAvatar()) &&
                                    !name2Send.equalsIgnoreCase(person.getLocalName()) &&
                                    !name2Send.equalsIgnoreCase(person.getSuggestionName());
                            if (notSystemSuggestion) return;
                        }

                        // Digits are checked again here because the suggestion rows do not pass
                        // through the edit field's filter.
                        if (containsDigits(name2Send)) {
                            Toast.makeText(activity, activity.getString(R.string.numbers_not_allowed_suggested), Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }

                        String trimmed = StringUtils.nullToEmptyTrim(name2Send);
                        // Fewer than two characters after trimming counts as cancelling; for
                        // example " A " trims to "A" and triggers onCancel.
                        if (trimmed.length() < 2) {
                            if (callback != null) {
                                callback.onCancel();
                            }
                            return;
                        }
                        final String[] completeName = new String[2];
                        // Splits at the first space. For example, "Mary Ann Lee" gives "Mary" and
                        // " Ann Lee", with the second part keeping its leading space. With no
                        // space, the whole name is the first part and the second part is empty.
                        final int firstSpace = trimmed.indexOf(" ");
                        if (firstSpace > 0) {
                            completeName[0] = trimmed.substring(0, firstSpace);
                            completeName[1] = trimmed.substring(firstSpace);
                        } else {
                            completeName[0] = trimmed;
                            completeName[1] = "";
                        }

                        // The callback hears about the name before the request is queued; isNew is
                        // always true here.
                        if (callback != null) {
                            callback.onNameSaved(trimmed, true);
                        }

                        SuggestNameRequest request = new SuggestNameRequest(completeName[0],  completeName[1], phone, true);
                        NetworkGateway.getInstance().addListener(request);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialogBuilder) {
                        super.onNegative(dialogBuilder);
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                });

        return new SuggestNameDialog(bu, v, defaultName, person);
    }

    public interface SuggestNameCallback {
        void onNameSaved(String name, boolean isNew);
        void onCancel();
    }

    /**
     * Clears all four indicators before setting one, so exactly one stays selected.
     */
    private void selectSuggestion(View suggestion) {
        suggestion1Indicator.setSelected(false);
        suggestion2Indicator.setSelected(false);
        suggestion3Indicator.setSelected(false);
        editIndicator.setSelected(false);
        suggestion.setSelected(true);
    }
}
