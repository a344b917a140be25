/*
 * Controller over an after-call model. getModel narrows the shared model to AfterCallModel.
 * setModel hands a new model to set on the held instance rather than replacing that instance,
 * which is final.
 */
package com.torvevex.android.ui.controllers;

import com.torvevex.android.ui.models.AfterCallModel;
import com.torvevex.android.ui.models.ObservableModel;

public class AfterCallController extends BaseController {

    public static final String TAG = AfterCallController.class.getSimpleName();

    public AfterCallController(ObservableModel model) {
        super(model);
    }

    @Override
    public AfterCallModel getModel() {
        // Throws ClassCastException if the controller was built with any other model type.
        return (AfterCallModel) mModel;
    }

    public void setModel(final AfterCallModel afterCallModel) {
        mModel.set(afterCallModel);
    }
}
