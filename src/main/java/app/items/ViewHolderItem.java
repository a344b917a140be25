/*
 * List entry that wraps one ExpireWarningView.WarningMode passed to the constructor and returns it
 * unchanged through its getter.
 */
package app.items;

import com.torvevex.android.ui.views.ExpireWarningView;

public class ViewHolderItem implements ListEntry {

    ExpireWarningView.WarningMode holder;

    public ViewHolderItem(ExpireWarningView.WarningMode holder) {

        this.holder = holder;
    }

    public ExpireWarningView.WarningMode getHolder() {
        return holder;
    }

}
