/*
 * Contract for a suggestion provider: the current query, a stream of suggestions, and one listener
 * callback.
 */
package app.suggest;

import stream.ValueStream;

public interface SuggestionSource {
    String getQuery();

    ValueStream<String> observeSuggestions();

    void setListener(Listener listener);

    public static interface Listener {
        void onSuggestion(String text);
    }
}
