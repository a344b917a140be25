/*
 * Shows a SIM picker for the first two subscriptions in the list, filling each row with its
 * carrier name and phone number. When a row is tapped, that subscription's id goes to a listener.
 * The dialog has a title but no buttons, and the click handler only notifies the listener.
 */
package app.dialogs;

import android.app.Activity;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.R;

import java.util.List;

public class ChoseSimDialog extends MaterialDialog {
    protected ChoseSimDialog(MaterialDialog.Builder builder) {
        super(builder);
    }

    public static ChoseSimDialog createDialog(Activity activity, List<SubscriptionInfo> info, SimChoiceListener listener) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_chose_sim_sms, null, false);

        View sim1Btn = dialogView.findViewById(R.id.choseSim1);
        View sim2Btn = dialogView.findViewById(R.id.choseSim2);
        TextView sim1Number = dialogView.findViewById(R.id.textSim1);
        TextView sim2Number = dialogView.findViewById(R.id.textSim2);
        TextView sim1Carrier = dialogView.findViewById(R.id.nameSim1);
        TextView sim2Carrier = dialogView.findViewById(R.id.nameSim2);

        // Both number fields are cleared first; below, each one is then either filled with a
        // number or hidden.
        sim1Number.setText("");
        sim2Number.setText("");

        // The list must hold at least two entries, or get throws IndexOutOfBoundsException;
        // entries past the second are ignored.
        SubscriptionInfo firstSim = info.get(0);
        SubscriptionInfo secondSim = info.get(1);

        int sim1Id = firstSim.getSubscriptionId();
        int sim2Id = secondSim.getSubscriptionId();

        // TextUtils.isEmpty covers both null and zero length, so a missing carrier name or number
        // becomes the empty string and the checks below only need isEmpty.
        String operator1 = !TextUtils.isEmpty(firstSim.getCarrierName()) ? firstSim.getCarrierName().toString() : "";
        String operator2 = !TextUtils.isEmpty(secondSim.getCarrierName()) ? secondSim.getCarrierName().toString() : "";
        String msisdn1 = !TextUtils.isEmpty(firstSim.getNumber()) ? firstSim.getNumber() : "";
        String msisdn2 = !TextUtils.isEmpty(secondSim.getNumber()) ? secondSim.getNumber() : "";

        // An empty carrier name leaves the row's carrier text as the layout set it.
        if (!operator1.isEmpty()) {
            sim1Carrier.setText(operator1);
        }

        if (!operator2.isEmpty()) {
            sim2Carrier.setText(operator2);
        }

        // A missing number hides the field with GONE, so that row shows only its carrier line.
        if (!msisdn1.isEmpty()) {
            sim1Number.setText(msisdn1);
        } else {
            sim1Number.setVisibility(View.GONE);
        }

        if (!msisdn2.isEmpty()) {
            sim2Number.setText(msisdn2);
        } else {
            sim2Number.setVisibility(View.GONE);
        }

        // One listener serves both rows and tells them apart by view id. It passes the
        // subscription ids captured above, not list positions. With a null listener, taps do
        // nothing.
        View.OnClickListener selectListener = v -> {
            int id = v.getId();

            if (id == R.id.choseSim1) {
                if (listener != null) {
                    listener.onSimChosen(sim1Id);
                }
            } else if (id == R.id.choseSim2) {
                if (listener != null) {
                    listener.onSimChosen(sim2Id);
                }
            }
        };

        sim1Btn.setOnClickListener(selectListener);
        sim2Btn.setOnClickListener(selectListener);

        String title = activity.getString(R.string.chose_sim_sms_title);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
            .customView(dialogView, false)
            .backgroundColorRes(R.color.dn_primary_white_2)
            .title(title);

        return new ChoseSimDialog(builder);
    }

    public interface SimChoiceListener {
        void onSimChosen(int subscriptionId);
    }
}
