/*
 * Observable search box state: title, text, expanded, loading, searching and selected flags,
 * suggestions and history. Some setters notify listeners with a flag (text 1, selected 2, reset 3,
 * loading 4), and the rest change state silently.
 */
package app.calls;

import android.text.TextUtils;

import com.torvevex.android.models.extension.Extension;

import java.util.ArrayList;
import java.util.List;

public class QueryState extends ChangeNotifier {

    private String title;

    private String text;

    private boolean expanded;

    private boolean loading;

    private boolean searching;

    private boolean selected;

    private Extension suggestions;


    private List<String> history;

    public QueryState(String title, List<String> history, String text, boolean expanded) {
        // The defaults are assigned first and then replaced by the arguments, which are stored as
        // given, so a null text or history stays null here.
        this.title = "";
        this.text = "";
        this.expanded = false;
        this.loading = false;
        this.searching = false;
        this.suggestions = new Extension();
        this.history = new ArrayList<>();
        this.title = title;
        this.history = history;
        this.text = text;
        this.expanded = expanded;
    }


    public QueryState() {
        this.title = "";
        this.text = "";
        this.expanded = false;
        this.loading = false;
        this.searching = false;
        this.selected = false;
        this.suggestions = new Extension();
        this.history = new ArrayList<>();
    }


    @Override
    public void copyFrom(ChangeNotifier source) {
        // Does nothing; state is never taken from another notifier.
        return;
    }

    public void reset() {
        if (suggestions != null) {
            // Only suggestions are cleared; text, title and history keep their values.
            suggestions.clear();
        }

        notifyListenersWithFlag(this, 3);
    }

    public String getTrimmedText() {
        return text.trim();
    }


    public boolean isSelected() {
        return selected;
    }

    public List<String> getHistory() {
        return history;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEmpty() {

        // True when text is null, empty or only whitespace and there are no suggestions: text "  "
        // with no suggestions gives true, and text "a" gives false.
        return (TextUtils.isEmpty(text)
                || TextUtils.isEmpty(text.trim())) &&
                suggestions.isEmpty();
    }

    public boolean isSearching() {
        return searching;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setText(String text, boolean notify) {
        // A null text is stored as "", and with notify false listeners are not told.
        this.text = text == null ? "" : text;
        if (notify) {
            notifyListenersWithFlag(this, 1);
        }
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyListenersWithFlag(this, 2);
    }


    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyListenersWithFlag(this, 4);
    }

    public void setSearching(boolean searching) {
        // searching, expanded, history and title change without notification.
        this.searching = searching;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setHistory(List<String> history) {
        this.history = history;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

}
