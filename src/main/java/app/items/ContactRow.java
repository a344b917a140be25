package app.items;

import app.list.ThreadItem;

/**
 * A name row of the profile as its options dialog (ReportView) takes it: the name and its place
 * in the list, whether hiding the name is offered (isShowHideOption) and the name's status (getStatus).
 */
public class ContactRow implements Item {

    private final ThreadItem item;
    private final int position;
    private final boolean showHideOption;
    private final int status;

    public ContactRow(ThreadItem item, int position, boolean showHideOption, int status) {
        this.item = item;
        this.position = position;
        this.showHideOption = showHideOption;
        this.status = status;
    }

    public ThreadItem getItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }

    public boolean isShowHideOption() {
        return showHideOption;
    }

    public int getStatus() {
        return status;
    }
}
