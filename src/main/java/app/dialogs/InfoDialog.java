/*
 * Builds a read-only list dialog describing one stored SMS: who it went to or came from, its
 * creation time and its type label.
 */
package app.dialogs;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import app.db.SmsDao;
import app.util.DateUtils2;
import app.util.PhoneNumberHelper;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InfoDialog extends MaterialDialog {

    protected InfoDialog(Builder builder) {
        super(builder);
    }

    public static InfoDialog createForMessage(long smsId, Activity activity) {
        final SmsDao.SmsMessage2 message = SmsDao.getInstance().findById(smsId);

        // The stored timestamp is parsed with microsecond precision and shown below with minutes
        // only.
        Date date = DateUtils2.parseDate(message.getCreatedAt(), "yyyy-MM-dd HH:mm:ss.SSSSSS");
        List<Spanned> items = new ArrayList<>();

        // Outgoing messages get a "to" row, otherwise inbox or sent ones get a "from" row; any
        // other message shows just the date and type rows.
        if (message.isOutgoing()) {
            items.add(Html.fromHtml
                    (activity.getString(R.string.sms_info_to, PhoneNumberHelper.getInstance().formatNumber(message.getNumber()))));
        } else if (message.isInboxOrSent()) {
            items.add(Html.fromHtml
                    (activity.getString(R.string.sms_info_from, PhoneNumberHelper.getInstance().formatNumber(message.getNumber()))));
        }

        items.add(Html.fromHtml(activity.getString(R.string.sms_info_date, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date))));
        // The type row always reads the fixed label Sms.
        items.add(Html.fromHtml(activity.getString(R.string.sms_info_type, "Sms")));

        Builder builder = new Builder(activity)
                .items(items.toArray(new Spanned[items.size()]))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                    }
                });

        return new InfoDialog(builder);
    }
}
