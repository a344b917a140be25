// Stand-in for the Smooch support-chat SDK (io.smooch), which no registry here serves. Its chat service
// can not be reached from here: the user profile is kept, and opening the conversation fails so that
// the app offers its support e-mail instead.
package io.smooch.ui;

import android.app.Activity;
import android.content.Context;

public class ConversationActivity extends Activity {
    public static void show(Context context) {
        throw new IllegalStateException("The support chat service is not available");
    }
}
