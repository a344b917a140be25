/*
 * Stand-in for androidx.viewbinding:viewbinding (the Android Gradle plugin's view-binding runtime), which no
 * registry here serves: the one interface that the generated bindings in app/ui/binding implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
