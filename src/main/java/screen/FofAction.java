package screen;

import app.items.ListEntry;
import com.torvevex.android.api.models.FOFModel;

/**
 * A one-off action of the profile screen.
 */
public class FofAction implements ListEntry {
    public final FOFModel fof;

    public FofAction(FOFModel fof) {
        this.fof = fof;
    }
}
