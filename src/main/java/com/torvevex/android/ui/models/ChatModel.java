/*
 * Holds a chat's counterpart as a private Person copy, whether that person has a profile id, and
 * the last SMS. setPerson, setMyRating and setNumber change the inner Person and notify listeners,
 * the last two with event types 0 and 10.
 */
package com.torvevex.android.ui.models;

import com.torvevex.android.db.helpers.SmsDbHelper;

import java.util.ArrayList;

public class ChatModel extends ObservableModel {
    private static final String TAG = ChatModel.class.getSimpleName();

    private Person mPerson;
    private boolean mNumbusted;
    private SmsDbHelper.Sms mLastSms;

    public ChatModel(Person person) {
        // The model owns its own Person and copies the passed one into it, so later edits here do
        // not change the caller's object.
        mPerson = new Person();
        mLastSms = new SmsDbHelper.Sms();

        mPerson.set(person);
        // This is true only when the person has a profile id above 0, and setPerson recomputes it
        // the same way.
        mNumbusted = person.getProfileId() > 0;
    }

    public Person getPerson() {
        return mPerson;
    }

    @Override
    public void set(ObservableModel source) {
        if(source instanceof ChatModel) {
            ChatModel model = (ChatModel) source;
            mPerson.set(model.getPerson());
            mNumbusted = model.mNumbusted;
            // The last SMS is taken by reference, while the person's fields are copied into the
            // existing inner Person.
            mLastSms = model.mLastSms;
        }
    }

    public void setPerson(Person person) {
        mPerson.set(person);
        mNumbusted = person.getProfileId() > 0;
        notifyModelChanged(this);
    }

    public ArrayList<String> getNumbers(){
        return mPerson.getShowedNumbers();
    }

    public void setMyRating(int rating) {
        mPerson.setMyRating(rating);
        notifyModelChanged(this, 0);
    }

    public boolean isNumbusted() {
        return mNumbusted;
    }

    public String getNumber() {
        return mPerson.getNumber();
    }

    public void setNumber(String number) {
        mPerson.setNumber(number);
        notifyModelChanged(this, 10);
    }

    public void setLastSms(SmsDbHelper.Sms sms) {
        // Replaces the stored SMS without notifying listeners.
        mLastSms = sms;
    }
}
