package app.list;

import app.adapters.MainListAdapter;

import java.util.Objects;

/**
 * Flag row where titleRes does not count toward equality.
 */
public class FlagItem implements MainListAdapter.SeparatorItem {

    private int total;
    private boolean privacyFlow;
    private int titleRes;

    /**
     * The default is total 0, no privacy flow and titleRes 0.
     */
    public FlagItem() {

    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        return this.equals(item);
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        // The copy keeps titleRes even though equality ignores it.
        return new FlagItem(total, privacyFlow, titleRes);
    }

    public int getTotal() {

        return total;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FlagItem data = (FlagItem) o;

        // titleRes is left out of equality and hashCode, so items that differ only in it match.
        return total == data.total && privacyFlow == data.privacyFlow;
    }

    public boolean isPrivacyFlow() {

        return privacyFlow;
    }

    @Override
    public int hashCode() {

        return Objects.hash(total, privacyFlow);
    }

    public FlagItem(int total, boolean privacyFlow, int titleRes) {

        this.total = total;
        this.privacyFlow = privacyFlow;
        this.titleRes = titleRes;
    }

    @Override
    public int getViewKind() {

        return 15;
    }
}
