/*
 * Builds a MaterialDialog that lists reminders. newInstance inflates dialog_reminds and fills its
 * ListView through RemindsDialogAdapter. For an empty array it instead hides the list and shows
 * the empty-text view. The view is then wrapped in a dialog with a title and an OK button in the
 * accent color.
 */
package com.torvevex.android.ui.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;
import com.torvevex.android.api.models.RemindModel;
import com.torvevex.android.ui.adapters.RemindsDialogAdapter;

public class RemindsDialog extends MaterialDialog {

    public static final String TAG = RemindsDialog.class.getSimpleName();

    /**
     * Protected, so callers go through newInstance, which prepares the custom view before
     * building.
     */
    protected RemindsDialog(Builder builder){
        super(builder);
    }

    public static RemindsDialog newInstance(Activity activity, RemindModel[] objects){
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_reminds, null, false);

        final ListView list = (ListView) view.findViewById(R.id.remind_lv);
        TextView resultEmptyView = (TextView) view.findViewById(R.id.tvEmpty);

        // objects must not be null, since its length is read directly; an empty array leaves the
        // list without an adapter.
        if(objects.length == 0){
            list.setVisibility(View.GONE);
            resultEmptyView.setVisibility(View.VISIBLE);
        }else{
            list.setAdapter(new RemindsDialogAdapter(activity, objects));
        }

        // The false argument keeps the custom view out of a scroll wrapper, so the ListView
        // handles its own scrolling.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .customView(view, false)
                .title(R.string.remind_me)
                .positiveText(android.R.string.ok)
                .positiveColorRes(R.color.ColorAccent);

        return new RemindsDialog(builder);
    }
}
