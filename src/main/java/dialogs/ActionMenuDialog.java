package dialogs;

/**
 * The profile screen's action menu. Its choices reach ProfileViewController.onMenuAction as a
 * MenuAction, which the controller hands on to its host unchanged.
 */
public final class ActionMenuDialog {

    private ActionMenuDialog() {
    }

    public enum MenuAction {
    }
}
