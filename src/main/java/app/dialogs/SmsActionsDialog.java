/*
 * Offers a list of actions for one stored SMS, looked up by id, with labels from the sms_actions
 * string array. A tapped row becomes an action index: 0 retries sending a type 2 message, 1 copies
 * the text, 2 shares it, 3 deletes the message and 4 opens InfoDialog for it.
 */
package app.dialogs;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.core.SmsRepository;
import app.db.SmsDao;
import app.util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.AppHelper;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmsActionsDialog extends MaterialDialog {

    protected SmsActionsDialog(Builder builder) {
        super(builder);
    }

    public static SmsActionsDialog createForMessage(long smsId, Activity activity) {
        final String[] actions = activity.getResources().getStringArray(R.array.sms_actions);
        final SmsDao.SmsMessage2 message = SmsDao.getInstance().findById(smsId);

        List<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(actions));
        // Messages that are not outgoing lose the first label, so the list is one row shorter.
        if (!message.isOutgoing()) list.remove(0);

        Builder builder = new Builder(activity)
                .items(list.toArray(new String[list.size()]))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Shift the index past the first action for type 1 messages
                        int index = message.getType() == 1 ? which + 1 : which;
                        // Analytics gets the shifted index: for a type 1 message, row 0 becomes
                        // index 1 and copies.
                        AnalyticsTracker.MessengerEvents.selectMenu(index);
                        switch (index) {
                            case 0:
                                // Index 0 acts only for type 2 messages; for any other type it
                                // does nothing beyond the analytics event.
                                switch (message.getType()) {
                                    case 2:
                                        SmsRepository.getInstance().retrySend(message);
                                        break;
                                }
                                break;
                            case 1:
                                // A null or empty body is copied as an empty string, together with
                                // the number.
                                String copyBody = TextUtils.isEmpty(message.getText()) ? "" : message.getText();
                                AppHelper.copyToClipboard(message.getNumber(), copyBody);
                                break;
                            case 2:
                                ActivityNavigator.shareText(activity, message.getText());
                                break;
                            case 3:
                                SmsRepository.getInstance().deleteById(message.getId());
                                break;
                            case 4:
                                // The info dialog looks the message up again by its id.
                                InfoDialog infoDialog = InfoDialog.createForMessage(message.getId(), activity);
                                infoDialog.show();
                                break;
                        }
                    }
                });

        return new SmsActionsDialog(builder);
    }
}
