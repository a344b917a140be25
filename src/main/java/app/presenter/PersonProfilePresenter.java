/*
 * Base for profile screens whose model must be a Person2. The constructor throws
 * ClassCastException otherwise, so later casts in getProfile succeed because the model is final.
 */
package app.presenter;

import app.calls.ChangeNotifier;
import app.calls.Person2;

import com.torvevex.android.ui.views.PersonViewProfile;

public abstract class PersonProfilePresenter extends BasePresenter implements PersonViewProfile.ProfileListener {
    public PersonProfilePresenter(ChangeNotifier model) {
        super(model);
        if (!(getModel() instanceof Person2)) {
            throw new ClassCastException(getModel().getClass().getSimpleName() + " can't convert to " + Person2.class.getSimpleName());
        }
    }

    /**
     * Returns the profile's number, not a separate name field.
     */
    public String getPersonName() {
        return getProfile().getNumber();
    }

    public Person2 getProfile() {
        return (Person2) getModel();
    }


    @Override
    public void onNameClick() {

    }
}
