/*
 * A presenter whose model must be a CallRecord. setItem copies another record's data into that
 * same model object instead of replacing it.
 */
package app.presenter;

import app.calls.CallRecord;
import app.calls.ChangeNotifier;

public class ItemPresenter extends BasePresenter {
    public ItemPresenter(ChangeNotifier model) {
        super(model);
    }

    public CallRecord getItem() {
        return (CallRecord) model;
    }

    public void setItem(CallRecord callRecord){
        model.copyFrom(callRecord);
    }
}
