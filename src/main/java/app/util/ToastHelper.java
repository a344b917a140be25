/*
 * Builds Android toasts: the plain variant passes the MyToastStyle attribute to the style-taking
 * variant, which returns Toast.makeText's result for the caller to show.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

import com.torvevex.android.R;

public class ToastHelper {

    public static Toast makeToast(Context context, CharSequence message, int duration) {
        return makeToastWithStyle(context, message, duration, R.attr.MyToastStyle);
    }

    public static Toast makeToastWithStyle(Context context, CharSequence message, int duration, int styleAttr) {
        return Toast.makeText(context, message, duration);
    }
}
