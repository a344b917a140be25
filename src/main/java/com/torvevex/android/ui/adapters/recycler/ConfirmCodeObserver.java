/*
 * Receives the outcome of a confirmation-code request started from a row's confirm button,
 * reaching the row's adapter, holder and item through the PhoneClickListener that started it. Both
 * terminal events hide the progress spinner and bring back the code field, and success is judged
 * by completion alone.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;

import com.torvevex.android.R;
import com.torvevex.android.api.models.ConfirmProfileModel;
import com.torvevex.android.ui.activities.EditProfileActivity;

import rx.Observer;

class ConfirmCodeObserver implements Observer<ConfirmProfileModel> {
    final PhoneClickListener listener;

    ConfirmCodeObserver(PhoneClickListener phoneClickListener) {
        this.listener = phoneClickListener;
    }

    @Override
    public void onCompleted() {
        listener.holder.progressContainer.setVisibility(View.GONE);
        listener.holder.confirmEditText.setVisibility(View.VISIBLE);
        EditProfileActivity activity = (EditProfileActivity) listener.adapter.context;
        // Only on success is the hosting activity told which number was confirmed; the cast
        // requires the adapter's context to be an EditProfileActivity.
        if (activity != null)
            activity.onPhoneConfirmed(listener.item.phone);
    }

    @Override
    public void onError(Throwable e) {
        listener.holder.progressContainer.setVisibility(View.GONE);
        listener.holder.confirmEditText.setVisibility(View.VISIBLE);
        listener.holder.confirmEditText.setError(listener.adapter.context.getString(R.string.activation_code_title_error));
    }

    @Override
    public void onNext(ConfirmProfileModel confirmProfileModel) {
    }
}
