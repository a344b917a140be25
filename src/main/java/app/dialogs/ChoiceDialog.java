/*
 * Builds a list dialog of formatted phone numbers; tapping one either starts a call or opens an
 * SMS screen for it. buildChoiceDialog filters, formats and de-duplicates the input. It then binds
 * the item callback to onItemClick, passing the same type, activity and optional text along.
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

import app.util.ActivityNavigator;
import app.util.PhoneNumberHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class ChoiceDialog extends MaterialDialog {

    protected ChoiceDialog(@NonNull MaterialDialog.Builder builder) {
        super(builder);
    }

    /**
     * Type 0 dials the tapped number. Any other type opens SMS, prefilled with secondNumber when
     * it is non-null. The cast to String relies on every item having been built from a String
     * array.
     */
    private static void onItemClick(int type, Activity ctx,
                                    String secondNumber, MaterialDialog dialog,
                                    View v, int which, CharSequence number) {
        if (type == 0) {
            ActivityNavigator.callNumber(ctx, (String) number);
        } else {
            if (secondNumber != null) {
                ActivityNavigator.openSmsWithText(ctx, (String) number, secondNumber);
            } else {
                ActivityNavigator.openSms(ctx, (String) number);
            }
        }
    }

    public static ChoiceDialog buildChoiceDialog(@NonNull List<String> items, int type,
                                                 Activity ctx, String secondNumber) {
        // The LinkedHashSet drops entries that format to the same string and keeps first-seen
        // order, so two spellings of one number become a single row. A type other than 0 or 1 adds
        // nothing, which yields an empty list.
        LinkedHashSet<String> validate = new LinkedHashSet<>();
        // Type 1 keeps every number, type 0 only valid phone numbers
        for (String i : items) {
            if (type == 1) {
                validate.add(PhoneNumberHelper.getInstance().formatNumber(i));
            } else if (type == 0) {
                if (PhoneNumberHelper.isPhoneNumber(i)) {
                    validate.add(PhoneNumberHelper.getInstance().formatNumber(i));
                }
            }
        }
        // Copied into a list only to produce the String array that the builder's items() takes.
        ArrayList<String> resultList = new ArrayList<>();
        resultList.addAll(validate);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(ctx)
                .items(resultList.toArray(new String[resultList.size()]))
                .itemsCallback((MaterialDialog dialog, View v, int which, CharSequence number) ->
                        onItemClick(type, ctx, secondNumber, dialog, v, which, number));
        return new ChoiceDialog(builder);
    }
}
