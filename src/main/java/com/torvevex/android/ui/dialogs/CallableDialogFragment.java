/*
 * Lets the user pick one of several phone numbers, then dials it or opens an SMS to it.
 * newInstance humanizes the numbers, removes duplicates, filters them by the requested type and
 * stores the list in the fragment arguments. onCreateDialog reads the list back into a list view
 * and shows only a Cancel button. Tapping a number starts the intent and closes the dialog.
 */
package com.torvevex.android.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torvevex.android.R;
import com.torvevex.android.utils.MyIntentHelper;
import com.torvevex.android.utils.MyPhoneNumberUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class CallableDialogFragment extends BaseDialogFragment {
	private static final String TAG = CallableDialogFragment.class.getSimpleName();
	private ArrayList<String> mPhoneNumbers = new ArrayList<>();
    // 0 = call, 1 = sms
    private int mType;

    public CallableDialogFragment() {
        mLayoutId = R.layout.dialog_phone_chooser;
    }

    public static CallableDialogFragment newInstance(ArrayList<String> phones, int type) {
		// The LinkedHashSet drops duplicates after humanizing while keeping first-seen order, so
		// two spellings that humanize to the same text appear once.
		LinkedHashSet<String> phonesSet = new LinkedHashSet<String> ();
		for (String phone : phones) {
            // Type 1 keeps every number, type 0 keeps only callable ones, and any other type
            // yields an empty list.
            if (type == 1) {
                phonesSet.add(MyPhoneNumberUtil.getInstance().humanize(phone));
            } else if (type == 0) {
                if (MyPhoneNumberUtil.isCallable(phone)) {
                    phonesSet.add(MyPhoneNumberUtil.getInstance().humanize(phone));
                }
            }
		}
		
		ArrayList<String> list = new ArrayList<String>();
		list.addAll(phonesSet);
		
        CallableDialogFragment fragment = new CallableDialogFragment();

		Bundle args = new Bundle();
		args.putStringArrayList("phoneNumbers", list);
		args.putInt("type", type);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		mPhoneNumbers = getArguments().getStringArrayList("phoneNumbers");
		mType = getArguments().getInt("type");

		View dialogView = createView();
		ListView listViewPhones = (ListView) dialogView.findViewById(R.id.listViewPhones);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_list_item, mPhoneNumbers);
		listViewPhones.setAdapter(arrayAdapter);
		listViewPhones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onPhoneItemClick(position);
			}
		});

        return createDialog(dialogView, false, true);
    }

    public void onPhoneItemClick(int position) {
        String number = mPhoneNumbers.get(position);
        // Blank entries start nothing and leave the dialog open.
        if (number != null && !TextUtils.isEmpty(number)) {
            // Only type 0 dials; every other type, 1 included, opens SMS.
            if (mType == 0) {
                MyIntentHelper.call(getActivity(), number);
            } else {
                MyIntentHelper.sendSms(getActivity(), number);
            }
            dismiss();
        }
    }
}
