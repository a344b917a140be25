/*
 * Holds what is shown after a call: the caller's Person, the call type, number and time, and four
 * flags (comment, note, reminder, banned). The full constructor sets every field, and only the
 * person can be replaced on its own. set copies all fields at once from another instance and then
 * notifies listeners without an event type.
 */
package com.torvevex.android.ui.models;

public class AfterCallModel extends ObservableModel {
    /**
     * Starts as an empty Person, so after the no-argument constructor getPerson is not null.
     */
    private Person mPerson = new Person();
    private int mCallType;
    private long mTime;
    private boolean mHasComment, mHasNote, mHasReminder, mIsBanned;
    private String mNumber;

    public AfterCallModel() {
    }

    public AfterCallModel(Person person, int type, String number, long time, boolean hasComment, boolean hasNote, boolean hasReminder, boolean isBanned) {
        mPerson = person;
        mCallType = type;
        mNumber = number;
        mTime = time;
        mHasComment = hasComment;
        mHasNote = hasNote;
        mHasReminder = hasReminder;
        mIsBanned = isBanned;
    }

    public Person getPerson() {
        return mPerson;
    }

    public void setPerson(Person person) {
        mPerson = person;
    }

    public int getCallType() {
        return mCallType;
    }

    public String getNumber() {
        return mNumber;
    }

    public long getTime() {
        return mTime;
    }

    public boolean isHasComment() {
        return mHasComment;
    }

    public boolean isHasNote() {
        return mHasNote;
    }

    public boolean isHasReminder() {
        return mHasReminder;
    }

    public boolean isBanned() {
        return mIsBanned;
    }

    @Override
    public void set(ObservableModel source) {
        // The cast throws ClassCastException for any other model type, and the person is shared by
        // reference, not copied.
        AfterCallModel model = (AfterCallModel) source;

        mPerson = model.getPerson();
        mCallType = model.getCallType();
        mNumber = model.getNumber();
        mTime = model.getTime();
        mHasComment = model.isHasComment();
        mHasNote = model.isHasNote();
        mHasReminder = model.isHasReminder();
        mIsBanned = model.isBanned();

        notifyModelChanged(this);
    }
}
