package app.styles;

import java.util.HashSet;
import java.util.Set;

/**
 * Numbers of verified companies, shown with the verified style and never flagged. No such list
 * ships with the app, so the set starts empty.
 */
public class NumberCategories {
    public static final Set<String> categories = new HashSet<>();
}
