package app.dialogs;

import android.app.Activity;

import c4.f_2;

import com.torvevex.android.ui.views.ExpireLimitView;

public class CustomViewDialog extends f_2 {

    protected CustomViewDialog(f_2.d_2 builder) {
        super(builder);
    }

    /**
     * Hosts an ExpireLimitView. Its registerReceiver() runs while the dialog is being built,
     * before anything is shown.
     */
    public static CustomViewDialog show(Activity activity, int w, ExpireLimitView.ExpireLimitListener l) {
        f_2.d_2 b;
        ExpireLimitView root = new ExpireLimitView(activity, w, l);
        root.registerReceiver();
        b = new f_2.d_2(activity).m(root, false);
        return new CustomViewDialog(b);
    }

}
