// Stand-in for the StandOut floating-window library (wei.mark.standout), which no registry here serves:
// the calls PopUpCallWindow makes, done with the platform WindowManager (overlay windows).
package wei.mark.standout.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** One floating window: the frame the service fills in createAndAttachView. */
public class Window extends FrameLayout {
    public final int id;

    public Window(Context context, int id) {
        super(context);
        this.id = id;
    }
}
