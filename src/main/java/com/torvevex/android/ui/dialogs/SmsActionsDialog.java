/*
 * Shows an action menu for one stored SMS, looked up by id through SmsDbHelper. The menu comes
 * from the sms_menu_sent array, with its first entry dropped for messages that are not of sent
 * type. A tap is mapped to a fixed action index, reported to Traktor.Messenger, and dispatched to
 * resend, copy, delete or an info dialog.
 */
package com.torvevex.android.ui.dialogs;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;
import com.torvevex.android.db.helpers.SmsDbHelper;
import com.torvevex.android.managers.SmsManager;
import com.torvevex.android.utils.MySystemUtil;
import com.torvevex.android.utils.Traktor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmsActionsDialog extends MaterialDialog {
    protected SmsActionsDialog(Builder builder) {
        super(builder);
    }

    public static SmsActionsDialog newInstance(final long id, final Activity activity) {

        String[] items = activity.getResources().getStringArray(R.array.sms_menu_sent);
        // The message must exist, since sms is read without a null check both here and in the
        // callback.
        final SmsDbHelper.Sms sms = SmsDbHelper.getInstance().findById(id);


        List<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(items));

        // Removing entry 0 moves each remaining entry up one position in the shown list.
        if (!sms.isSentType()) {
            list.remove(0);
        }

        Builder builder = new Builder(activity)
                .items(list.toArray(new String[list.size()]))
                .itemsCallback(new ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int optionWhich, CharSequence text) {
                        // When the type is 1, the shown position is raised by one, so tapping the
                        // top row gives index 1 (copy); for any other type the position is used
                        // unchanged.
                        int which = optionWhich + (sms.getType() == 1 ? 1 : 0);

                        Traktor.Messenger.selectMenu(which);

                        switch (which) {
                            case 0: {
                                // Resend runs only for type 2; index 0 on any other type does
                                // nothing.
                                if (sms.getType() == 2) {
                                    SmsManager.getInstance().resendSms(sms);
                                }
                                break;
                            }
                            case 1: {
                                // A null or empty body is copied as an empty string alongside the
                                // number.
                                String smsText = TextUtils.isEmpty(sms.getText()) ? "" : sms.getText();
                                MySystemUtil.copyToClipboard(sms.getNumber(), smsText);
                                break;
                            }
                            case 2: {
                                SmsManager.getInstance().deleteById(sms.getId());
                                break;
                            }
                            case 3: {
                                // The info dialog is built from the same id and shown right away.
                                SmsInfoDialog infoDialog = SmsInfoDialog.newInstance(sms.getId(), activity);
                                infoDialog.show();
                                break;
                            }
                        }
                    }
                });

        return new SmsActionsDialog(builder);
    }


}
