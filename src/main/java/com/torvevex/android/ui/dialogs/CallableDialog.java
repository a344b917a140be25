/*
 * Lists a person's numbers and acts on the one selected: it either fills a TextView or starts a
 * call or SMS through MyIntentHelper. The type argument picks both how the numbers are filtered
 * and which action runs.
 */
package com.torvevex.android.ui.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.utils.MyIntentHelper;
import com.torvevex.android.utils.MyPhoneNumberUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class CallableDialog extends MaterialDialog {

    protected CallableDialog(Builder builder) {
        super(builder);
    }

    //    type
    //    0 - call
    //    1 - sms
    public static CallableDialog newInstance(List<String> numbers, final int type, final Activity activity, final TextView textView) {

        // The LinkedHashSet drops numbers that humanize to the same string and keeps first-seen
        // order, so two formattings of one number show once.
        LinkedHashSet<String> cleanNumbers = new LinkedHashSet<>();
        for (String number : numbers) {
            // SMS (1) keeps every number and call (0) keeps only those isCallable accepts; any
            // other type leaves the list empty.
            if (type == 1) {
                cleanNumbers.add(MyPhoneNumberUtil.getInstance().humanize(number));
            } else if (type == 0) {
                if (MyPhoneNumberUtil.isCallable(number)) {
                    cleanNumbers.add(MyPhoneNumberUtil.getInstance().humanize(number));
                }
            }
        }

        List<String> items = new ArrayList<>();
        items.addAll(cleanNumbers);

        Builder builder = new Builder(activity)
                .items(items.toArray(new String[items.size()]))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence number) {
                        // A non-null TextView turns the dialog into a picker: the chosen number is
                        // written there and no intent is started.
                        if (textView != null) {
                            textView.setText(number);
                        } else {
                            // The humanized string is passed on here, not the number as originally
                            // given.
                            if (type == 0) {
                                MyIntentHelper.call(activity, (String)number);
                            } else {
                                MyIntentHelper.sendSms(activity, (String)number);
                            }
                        }
                    }
                });

        return new CallableDialog(builder);
    }
}
