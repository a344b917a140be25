/*
 * Builds a display-only dialog for one stored message, found by ID through SmsDbHelper.
 * newInstance renders the record as HTML-formatted string resources: a to or from line with the
 * humanized number, the creation time cut to the minute, and a fixed entry. The item callback is
 * empty, so tapping an entry does nothing.
 */
package com.torvevex.android.ui.dialogs;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;
import com.torvevex.android.db.helpers.SmsDbHelper;
import com.torvevex.android.utils.DatetimeUtil;
import com.torvevex.android.utils.MyPhoneNumberUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SmsInfoDialog extends MaterialDialog {
    protected SmsInfoDialog(Builder builder) {
        super(builder);
    }

    public static SmsInfoDialog newInstance(long messageID, final Activity activity) {

        // The record is used without a null check, so messageID must match a stored message.
        SmsDbHelper.Sms sms = SmsDbHelper.getInstance().findById(messageID);
        Date date = DatetimeUtil.parsePattern(sms.getCreatedAt(), "yyyy-MM-dd HH:mm:ss.SSSSSS");

        ArrayList<Spanned> items = new ArrayList<>();

        // Sent messages get a to line. Otherwise a from line is added only when isSms holds, so a
        // record that is neither gets no number line.
        if (sms.isSentType()) {
            items.add(Html.fromHtml(activity.getString(R.string.entry_to, MyPhoneNumberUtil.getInstance().humanize(sms.getNumber()))));
        } else if (sms.isSms()) {
            items.add(Html.fromHtml(activity.getString(R.string.entry_from, MyPhoneNumberUtil.getInstance().humanize(sms.getNumber()))));
        }
        items.add(Html.fromHtml(activity.getString(R.string.entry_date, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date))));
        items.add(Html.fromHtml(activity.getString(R.string.entry_imsi, "Sms")));

        Builder builder = new MaterialDialog.Builder(activity)
                .items(items.toArray(new Spanned[items.size()])).itemsCallback(new ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

            }
        });

        return new SmsInfoDialog(builder);
    }
}
