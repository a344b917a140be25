/*
 * Fills the dialog_settings_sim layout with an ask-every-time row and rows for the first two
 * entries of the SIM list after sorting it with the slot comparator. A check mark is first placed
 * from the stored value and then corrected against the slot indices actually shown in each row.
 * Every row tap moves the mark and writes the choice through setDialerDefaultSim at once, with no
 * separate confirm step.
 */
package app.dialogs;

import android.app.Activity;
import android.telephony.SubscriptionInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.App;
import com.torvevex.android.R;

import app.util.PhoneNumberHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * SIM preference dialog: ask every time, or one of at most two SIMs, stored through
 * setDialerDefaultSim.
 */
public class SimSelectDialog extends MaterialDialog {

    protected SimSelectDialog(MaterialDialog.Builder builder) {
        super(builder);
    }

    public static SimSelectDialog show(Activity activity, ArrayList<SubscriptionInfo> simList) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View dialogLayout = inflater.inflate(R.layout.dialog_settings_sim, null, false);
        View alwaysLayout = dialogLayout.findViewById(R.id.choseAlways);
        View sim1Layout = dialogLayout.findViewById(R.id.choseSim1);
        View sim2Layout = dialogLayout.findViewById(R.id.choseSim2);
        TextView sim1Text = (TextView) dialogLayout.findViewById(R.id.choseSim1Text);
        TextView sim2Text = (TextView) dialogLayout.findViewById(R.id.choseSim2Text);
        // Both labels start empty, so a row that has no matching SIM in the list shows no text.
        sim1Text.setText("");
        sim2Text.setText("");
        final View alwaysView = dialogLayout.findViewById(R.id.choseAlwaysImage);
        final View sim1View = dialogLayout.findViewById(R.id.choseSim1Image);
        final View sim2View = dialogLayout.findViewById(R.id.choseSim2Image);

        // -1 means "ask every time", otherwise the chosen SIM slot
        int savedSim = App.getAppComponent().getDialerDefaultSim();
        // Only -1, 0 and 1 place a mark here; any other stored value leaves all three marks as the
        // layout defines them.
        switch (savedSim) {
            case -1: {
                alwaysView.setVisibility(View.VISIBLE);
                break;
            }
            case 0: {
                sim1View.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                sim2View.setVisibility(View.VISIBLE);
                break;
            }
        }

        final int sim1SlotIndex;
        final int sim2SlotIndex;
        String numText;
        String number;
        String operatorName;
        // Each index stays -1 if the list has fewer entries than its row, so with one SIM, tapping
        // the second row stores -1, the same value as the ask-every-time row.
        int slotIndex = -1;
        int slotIndex2 = -1;


        // Collections.sort reorders the caller's list in place, and the comparator's order decides
        // which SIM lands in row one.
        Collections.sort(simList, new PhoneNumberHelper.SimSlotComparator());

        // The label lets the default case leave the for loop rather than just the switch, so a
        // third or later SIM is never read.
        simLoop:
        for (int i = 0; i < simList.size(); i++) {
            final String noNumber = "";

            SubscriptionInfo info = simList.get(i);
            number = info.getNumber();
            int simSlotIndex = info.getSimSlotIndex();
            // A null carrier name becomes an empty string, so the row label is at worst empty.
            operatorName = info.getCarrierName() != null ? info.getCarrierName().toString() : "";
            switch (i) {
                case 0: {
                    // Label rule: carrier "A" with number "123" gives "A 123", while a null or
                    // empty number gives just "A".
                    if (number != null && !number.isEmpty()) {
                        numText = number;
                    }
                    else {
                        numText = noNumber;
                    }
                    if (!numText.isEmpty()) {
                        numText = operatorName + " " + numText;
                    }
                    else {
                        numText = operatorName;
                    }
                    sim1Text.setText(numText);
                    slotIndex = simSlotIndex;
                    break;
                }
                case 1: {
                    if (number != null && !number.isEmpty()) {
                        numText = number;
                    }
                    else {
                        numText = noNumber;
                    }
                    if (!numText.isEmpty()) {
                        numText = operatorName + " " + numText;
                    }
                    else {
                        numText = operatorName;
                    }
                    sim2Text.setText(numText);
                    slotIndex2 = simSlotIndex;
                    break;
                }
                default:
                    break simLoop;
            }
        }

        // These final copies let the anonymous click listener capture the slot indices.
        sim1SlotIndex = slotIndex;
        sim2SlotIndex = slotIndex2;
        // A saved SIM is a slot index, so mark the row that shows that slot.
        if (savedSim == 0 || savedSim == 1) {
            // For example, if the sort puts slot 1 first and the stored value is 1, row one is
            // marked and row two (slot 0) is hidden. This replaces the switch's earlier guess that
            // row two holds slot 1.
            sim1View.setVisibility(savedSim == sim1SlotIndex ? View.VISIBLE : View.GONE);
            sim2View.setVisibility(savedSim == sim2SlotIndex ? View.VISIBLE : View.GONE);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Each branch shows exactly one of the three marks and saves the choice right
                // away.
                if (id == R.id.choseAlways) {
                    alwaysView.setVisibility(View.VISIBLE);
                    sim1View.setVisibility(View.GONE);
                    sim2View.setVisibility(View.GONE);
                    App.getAppComponent().setDialerDefaultSim(-1);
                }
                else if (id == R.id.choseSim1) {
                    alwaysView.setVisibility(View.GONE);
                    sim1View.setVisibility(View.VISIBLE);
                    sim2View.setVisibility(View.GONE);
                    App.getAppComponent().setDialerDefaultSim(sim1SlotIndex);
                }
                else if (id == R.id.choseSim2) {
                    alwaysView.setVisibility(View.GONE);
                    sim1View.setVisibility(View.GONE);
                    sim2View.setVisibility(View.VISIBLE);
                    App.getAppComponent().setDialerDefaultSim(sim2SlotIndex);
                }
            }
        };

        alwaysLayout.setOnClickListener(clickListener);
        sim1Layout.setOnClickListener(clickListener);
        sim2Layout.setOnClickListener(clickListener);

        final String dialogTitle = activity.getString(R.string.dialog_sim_settings_title);
        MaterialDialog.Builder b = new MaterialDialog.Builder(activity).customView(dialogLayout, false)
                                         .backgroundColorRes(R.color.dn_primary_white_2)
                                         .title(dialogTitle);
        // The dialog is built with a title and a background color and then returned; nothing here
        // calls show().
        return new SimSelectDialog(b);
    }
}
