package app.calls;

import app.core.IconManager;

/**
 * One launcher icon of the icon store: its activity-alias name, its mipmap, its server uuid, what
 * the user holds of it and its price.
 */
public class NoteEntry {
    private String aliasName = "";
    private int iconRes;
    private String uuid = "";
    private IconManager.IconState state = IconManager.IconState.NOT_PURCHASED;
    private String price = "";

    public NoteEntry() {
    }

    public NoteEntry(String aliasName, int iconRes, String uuid) {
        this.aliasName = aliasName;
        this.iconRes = iconRes;
        this.uuid = uuid;
    }

    public NoteEntry(String aliasName, int iconRes, String uuid, IconManager.IconState state, String price) {
        this(aliasName, iconRes, uuid);
        this.state = state;
        this.price = price;
    }

    public String getAliasName() {
        return aliasName;
    }

    /** The activity-alias's class name, which is its alias name. */
    public String getClassName() {
        return aliasName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getUuid() {
        return uuid;
    }

    public IconManager.IconState getState() {
        return state;
    }

    public void setState(IconManager.IconState state) {
        this.state = state;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
