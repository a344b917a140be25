/*
 * Feeds search text into a Preference model. Each text change sets the model value with a second
 * argument of false, while focus, clear and submit events are ignored.
 */
package app.presenter;

import app.calls.ChangeNotifier;
import app.calls.Preference;

import com.torvevex.android.ui.views.MySearchView;

public class SearchPresenter extends BasePresenter implements MySearchView.SearchListener {
    public SearchPresenter(ChangeNotifier model) {
        super(model);
    }

    public Preference getSearchModel() {
        return (Preference) getModel();
    }

    @Override
    public void onTextChanged(String text) {
        getSearchModel().setValue(text, false);
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onClear() {

    }

    @Override
    public void onSubmit() {

    }
}
