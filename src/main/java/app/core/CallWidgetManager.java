/*
 * Shows and removes a floating call widget drawn over other apps, and lets the user drag it up and
 * down. All state is static: the widget view, an optional container, the window manager and a mode
 * flag. show sets the mode under lock and calls showWidget. showWidget removes any existing
 * widget, builds a new view, binds a call session to it, then adds it to the window either
 * directly or inside a full-height container. The touch listener moves the widget while it is
 * dragged and saves the final position in preferences, and that position is read back on the next
 * show.
 */
package app.core;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.ui.views.CallWidgetContainer;
import com.torvevex.android.ui.views.CallWidgetView;

import app.calls.ContactDetails;
import app.calls.Person2;

import app.util.AnalyticsTracker;
import app.util.IntentHelper;
import app.util.NetworkUtils;

public class CallWidgetManager {
    /**
     * Current widget, or null when none is shown; bindController does nothing while it is null.
     */
    public static CallWidgetView widgetView;
    public static CallWidgetContainer containerView;
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams layoutParams;
    /**
     * When true, the widget itself is the overlay window and is placed through LayoutParams.y.
     * When false, a MATCH_PARENT container is the window and the widget is placed inside it
     * through topMargin.
     */
    private static boolean directWindowMode = true;
    /**
     * Stored widget position minus the finger's raw Y at ACTION_DOWN, so the widget keeps the same
     * distance from the finger while it moves.
     */
    private static int dragOffset;
    /**
     * Serialises show and removeWidget, which both replace the static view fields.
     */
    protected static final Object lock = new Object();

    private static void attachTouchListener() {
        widgetView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // DOWN records the offset, MOVE relays out the widget and UP saves the position;
                // any other action returns false and is not consumed.
                int action = event.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action != MotionEvent.ACTION_MOVE) {
                            return false;
                        }
                        try {
                            int y = ((int) event.getRawY()) + CallWidgetManager.dragOffset;
                            y = Math.max(0, y);
                            // The target Y is clamped to between 0 and 75% of the display height.
                            // Example: on a 2000 px display, a finger at 1800 with offset -100
                            // gives 1700, which is clamped to 1500.
                            y = Math.min(y, (int) (((double) CallWidgetManager.windowManager.getDefaultDisplay().getHeight()) * 0.75d));
                            // Direct mode replaces the window's own layout params, while container
                            // mode moves only the child inside the full-height container.
                            if (CallWidgetManager.directWindowMode) {
                                CallWidgetManager.windowManager.updateViewLayout(CallWidgetManager.widgetView, CallWidgetManager.createLayoutParams(y));
                            } else {
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                params.topMargin = y;
                                CallWidgetManager.containerView.updateViewLayout(CallWidgetManager.widgetView, params);
                            }
                        } catch (Throwable ignored) {
                        }
                        return true;
                    }
                    try {
                        // Recomputes the same clamped Y as MOVE and saves it as the stored
                        // position, which the next DOWN and createLayoutParams(-1) read.
                        int y = ((int) event.getRawY()) + CallWidgetManager.dragOffset;
                        y = Math.max(0, y);
                        y = Math.min(y, (int) (((double) CallWidgetManager.windowManager.getDefaultDisplay().getHeight()) * 0.75d));
                        App.getAppComponent().putInt(PreferenceStore.PrefKey.SHOW_WIDGET_POSITION, y);
                    } catch (Throwable ignored) {
                    }
                    return true;
                }
                // Example: stored position 300 and finger at 450 give an offset of -150; a later
                // MOVE to 500 places the widget at 350.
                CallWidgetManager.dragOffset = App.getAppComponent().getShowWidgetPosition() - ((int) event.getRawY());
                return true;
            }
        });
    }

    /**
     * Height wraps content in direct mode but fills the screen in container mode, so the container
     * can hold the widget at any topMargin. A y of -1 means use the stored position, and y is
     * applied only in direct mode.
     */
    private static WindowManager.LayoutParams createLayoutParams(int y) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.height = directWindowMode ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.TOP;
        if (directWindowMode) {
            if (y == -1) {
                y = App.getAppComponent().getShowWidgetPosition();
            }
            params.y = y;
        }
        params.format = PixelFormat.RGBA_8888;
        params.flags = 6816040;
        return params;
    }

    /**
     * Builds a new CallSession around a fresh ContactDetails and feeds it a separate
     * ContactDetails copied from person. With createSession false the widget shows loading. With
     * createSession true the session attaches the current call and the state is chosen: the notes
     * flag gives the auth error; online and not requested gives content; otherwise updateState
     * runs. A null person counts as having neither flag.
     */
    public static void bindController(Person2 person, CallController.CallInfo call, boolean createSession) {
        if (widgetView != null) {
            CallController.CallSession session = new CallController.CallSession(new ContactDetails(), call);
            Person2 target = new ContactDetails();
            target.copyFrom(person);
            session.updateModel(target);
            session.execute(widgetView);
            widgetView.setController(session);
            if (createSession) {
                session.attachCurrentCall();
                if (person == null || !person.hasNotesFlag()) {
                    if (NetworkUtils.isOnline() && (person == null || !person.isRequested())) {
                        widgetView.showContent();
                    } else {
                        widgetView.updateState();
                    }
                } else {
                    widgetView.showAuthError();
                }
            } else {
                widgetView.showLoading();
            }
            // A new touch listener is attached on every bind, replacing the previous one.
            attachTouchListener();
        }
    }

    private static void showWidget(Context context, Person2 person, CallController.CallInfo call) {
        // Removing first keeps at most one widget on screen.
        removeWidget(context);
        widgetView = new CallWidgetView(context);
        // createSession is false here, so a freshly shown widget always starts in the loading
        // state.
        bindController(person, call, false);
        layoutParams = createLayoutParams(-1);
        // Kept in the static field because the drag handler reads the display height and updates
        // layouts through it.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (directWindowMode) {
            try {
                windowManager.addView(widgetView, layoutParams);
                if (App.getAppComponent().isTextToSpeechCall()) {
                    // person is dereferenced here to announce the caller's best name.
                    IntentHelper.startTextToSpeech(context, context.getString(R.string.sms_from_new) + " " + person.getBestName(), "");
                }
            } catch (Throwable ignored) {
            }
        } else {
            containerView = new CallWidgetContainer(context);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // In container mode the starting offset comes from the stored position through
            // topMargin instead of LayoutParams.y.
            relativeLayoutParams.topMargin = App.getAppComponent().getShowWidgetPosition();
            try {
                containerView.addView(widgetView, relativeLayoutParams);
                windowManager.addView(containerView, layoutParams);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Analytics events are sent only for direct mode. The mode is set under the lock before
     * showWidget, which reads it while building params and choosing how to attach the view.
     */
    public static void show(Context context, Person2 person, CallController.CallInfo call, boolean direct, boolean whatsapp) {
        AnalyticsTracker.sendScreen("CallWidget");
        if (direct) {
            if (whatsapp) {
                AnalyticsTracker.WidgetEvents.sendWhatsapp();
            } else {
                AnalyticsTracker.WidgetEvents.showWidget(0);
            }
        }
        synchronized (lock) {
            directWindowMode = direct;
            showWidget(context, person, call);
        }
    }

    /**
     * Tries to remove the container and the widget from the window manager. Both fields are
     * cleared even if a removal throws.
     */
    public static void removeWidget(Context context) {
        synchronized (lock) {
            try {
                if (containerView != null) {
                    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(containerView);
                }
                if (widgetView != null) {
                    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(widgetView);
                }
            } catch (Throwable ignored) {
            }
            containerView = null;
            widgetView = null;
        }
    }
}
