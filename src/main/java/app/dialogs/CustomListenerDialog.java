package app.dialogs;

import android.app.Activity;

import c4.f_2;

import com.torvevex.android.ui.views.ServerErrorView;

public class CustomListenerDialog extends f_2 {

    protected CustomListenerDialog(f_2.d_2 builder) {
        super(builder);
    }

    /**
     * Hosts a ServerErrorView. The listener is attached to the view, not to the dialog, so its
     * actions come from the view.
     */
    public static CustomListenerDialog show(Activity activity, ServerErrorView.ConnectionErrorListener l) {
        f_2.d_2 b;
        ServerErrorView root = new ServerErrorView(activity);
        root.setListener(l);
        b = new f_2.d_2(activity).m(root, false);
        return new CustomListenerDialog(b);
    }
}
