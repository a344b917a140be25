/*
 * A call record that can take over another record's values through copyFrom and then notify its
 * listeners. Constructing one registers no listeners and sends no notification.
 */
package app.calls;

public class CallRecord extends ChangeNotifier {

    private Person2 contact;

    private int type;

    private String number;

    private long date;

    private boolean missed;

    private boolean voicemail;

    private long duration;

    public CallRecord() {
        contact = new Person2();
    }


    /**
     * Leaves duration at 0; set it afterwards with setDuration.
     */
    public CallRecord(Person2 contact, int type, String number, long date, boolean missed, boolean voicemail) {
        new Person2();
        this.contact = contact;
        this.type = type;
        this.number = number;
        this.date = date;
        this.missed = missed;
        this.voicemail = voicemail;
    }

    @Override
    public void copyFrom(ChangeNotifier source) {
        // The cast throws ClassCastException when source is not a CallRecord.
        final CallRecord call = (CallRecord) source;
        // Takes the source's contact reference rather than building a new Person2.
        this.contact = call.getContact();
        this.type = call.getType();
        this.number = call.getNumber();
        this.date = call.getDate();
        this.missed = call.isMissed();
        this.voicemail = call.isVoicemail();
        this.duration = call.getDuration();

        // Listeners are told once, after every field has been assigned.
        notifyListeners(this);
    }


    public long getDuration() {
        return duration;
    }

    public int getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }

    public long getDate() {
        return date;
    }


    public boolean isVoicemail() {
        return voicemail;
    }

    public boolean isMissed() {
        return missed;
    }

    /**
     * setDuration and setContact change state without notifying listeners.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setContact(Person2 contact) {
        this.contact = contact;
    }

    public Person2 getContact() {
        return contact;
    }
}
