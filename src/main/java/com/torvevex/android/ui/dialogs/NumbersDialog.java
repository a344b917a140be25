/*
 * Displays a list of phone numbers in a RecyclerView inside a dialog with only an OK button. Row
 * content and any tap handling belong to PersonPhonesDialogAdapter, which receives the list as
 * given.
 */
package com.torvevex.android.ui.dialogs;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;
import com.torvevex.android.ui.adapters.PersonPhonesDialogAdapter;

import java.util.List;

public class NumbersDialog extends MaterialDialog {

    public static final String TAG = NumbersDialog.class.getSimpleName();

    protected NumbersDialog(Builder builder) {
        super(builder);
    }

    public static NumbersDialog newInstance(Activity activity, List<String> numbers) {

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_person_numbers, null, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.phones);
        // The RecyclerView needs a layout manager before it can lay out any rows; this one stacks
        // them vertically.
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new PersonPhonesDialogAdapter(activity, numbers));

        // The OK button has no callback and only closes the dialog.
        Builder builder = new Builder(activity)
                .customView(view, false)
                .positiveText(android.R.string.ok)
                .positiveColorRes(R.color.colorPrimary);
        return new NumbersDialog(builder);
    }
}
