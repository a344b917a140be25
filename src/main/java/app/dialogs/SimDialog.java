/*
 * Builds a dialog that lets the user pick which of the first two SIM subscriptions to call with.
 * It inflates a custom layout and fills in each SIM's number and carrier name. A tap on either row
 * can save that slot as the dialer default when the checkbox is ticked, then reports the slot to
 * the listener. Cancelling the dialog calls the listener's onCancel instead.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.telephony.SubscriptionInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.App;
import com.torvevex.android.R;

import java.util.ArrayList;

public class SimDialog extends MaterialDialog {

    protected SimDialog(@NonNull MaterialDialog.Builder builder) {
        super(builder);
    }

    public static SimDialog buildSimDialog(Activity ctx,
                                           ArrayList<SubscriptionInfo> sims,
                                           SimChoiceListener listener) {

        View root = LayoutInflater.from(ctx)
                .inflate(R.layout.dialog_chose_sim_to_call, null, false);

        final View choseFirstSim = root.findViewById(R.id.choseSim1);
        final View choseSecondSim = root.findViewById(R.id.choseSim2);
        final TextView textSim1 = root.findViewById(R.id.textSim1);
        final TextView textSim2 = root.findViewById(R.id.textSim2);
        final TextView nameSim1 = root.findViewById(R.id.nameSim1);
        final TextView nameSim2 = root.findViewById(R.id.nameSim2);
        final CheckBox checkSim = root.findViewById(R.id.checkSaveChosedSlot);
        // -1 stays as the slot when sims has fewer entries, so tapping the second row with a
        // single SIM reports -1.
        int sim1 = -1;
        int sim2 = -1;
        // The number fields start empty and are filled and made visible only for a non-empty
        // number.
        textSim1.setText("");
        textSim2.setText("");
        for (int i = 0; i < sims.size(); i++) {
            SubscriptionInfo info = sims.get(i);
            String number = info.getNumber();
            int index = info.getSimSlotIndex();
            // Without a carrier name, the label falls back to "SIM" plus the slot index, so slot 1
            // shows "SIM1".
            String name = info.getCarrierName() == null ? "SIM" + index :
                    info.getCarrierName().toString();
            if (i == 0) {
                sim1 = index;
                if (number != null && !number.isEmpty()) {
                    textSim1.setText(number);
                    textSim1.setVisibility(View.VISIBLE);
                }
                nameSim1.setText(name);
            } else if (i == 1) {
                sim2 = index;
                if (number != null && !number.isEmpty()) {
                    textSim2.setText(number);
                    textSim2.setVisibility(View.VISIBLE);
                }
                nameSim2.setText(name);
            } else {
                // Only the first two subscriptions are used; any later entries are skipped.
                break;
            }
        }
        // Final copies let the anonymous listener capture the chosen slots.
        final int sim1Final = sim1;
        final int sim2Final = sim2;
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.choseSim1) {
                    // The default is saved before the listener is notified, and only when the
                    // checkbox is ticked at the moment of the tap.
                    if (checkSim.isChecked()) {
                        App.getAppComponent().setDialerDefaultSim(sim1Final);
                    }
                    notifyChoice(sim1Final, listener);
                } else if (id == R.id.choseSim2) {
                    if (checkSim.isChecked()) {
                        App.getAppComponent().setDialerDefaultSim(sim2Final);
                    }
                    notifyChoice(sim2Final, listener);
                }
            }
        };

        choseFirstSim.setOnClickListener(l);
        choseSecondSim.setOnClickListener(l);
        String simTitle = ctx.getString(R.string.dialog_sim_chose_title);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(ctx)
                .customView(root, false)
                .backgroundColorRes(R.color.dn_primary_white_2)
                .title(simTitle)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
        return new SimDialog(builder);
    }

    /**
     * A null listener makes a choice a no-op apart from saving the default.
     */
    private static void notifyChoice(int slot, SimChoiceListener listener) {
        if (listener != null) {
            listener.onSimChosen(slot);
        }
    }

    public interface SimChoiceListener {
        void onSimChosen(int slot);

        void onCancel();
    }
}
