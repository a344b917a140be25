/*
 * An observable string value with a level that starts at 1.
 */
package app.calls;

public class Preference extends ChangeNotifier {

    private String value;

    private int level = 1;


    @Override
    public void copyFrom(ChangeNotifier source) {
        // Copies value and level without notifying. A null source fails instanceof and then throws
        // NullPointerException at getClass; any other type throws IllegalArgumentException.
        if (source instanceof Preference) {
            final Preference preference = (Preference) source;
            this.value = preference.value;
            this.level = preference.level;
        } else {
            throw new IllegalArgumentException(String.format("Can't cast from%s", source.getClass().getSimpleName()));
        }
    }

    public int getLevel() {
        return level;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value, boolean notify) {
        this.value = value;
        // Listeners get flag 1 only when notify is true.
        if (notify) {
            notifyListenersWithFlag(this, 1);
        }
    }
}
