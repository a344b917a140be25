/*
 * Keeps one shared pending name, phone and address, plus a one-shot boolean result callback,
 * reached through getInstance. Each value is set separately and read once through a take method,
 * which clears the field after returning it. notifyCallback delivers a result at most once and
 * then drops the callback. reset, clearValues and clearCallback throw state away without notifying
 * anyone.
 */
package app.items;

public class PendingCallState {

    private static volatile PendingCallState sInstance;

    private String mPendingName;
    private String mPendingPhone;
    private String mPendingAddress;
    private ResultCallback mResultCallback;

    public interface ResultCallback {
        void onResult(boolean allowed);
    }

    private PendingCallState() {
    }

    public static PendingCallState getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock.
        if (sInstance == null) {
            synchronized (PendingCallState.class) {
                if (sInstance == null) {
                    sInstance = new PendingCallState();
                }
            }
        }
        return sInstance;
    }

    public void setName(String name) { mPendingName = name; }
    public void setPhone(String phone) { mPendingPhone = phone; }
    public void setAddress(String address) { mPendingAddress = address; }
    public void setCallback(ResultCallback callback) { mResultCallback = callback; }

    public void reset() {
        mPendingName = null;
        mPendingPhone = null;
        mPendingAddress = null;
        mResultCallback = null;
    }

    public void clearCallback() {
        mResultCallback = null;
    }

    public void clearValues() {
        mPendingName = null;
        mPendingPhone = null;
        mPendingAddress = null;
    }

    public String takeName() {
        String v = mPendingName;
        // The check only skips a needless write; the field is null afterwards either way.
        if (v != null) mPendingName = null;
        return v;
    }

    public String takePhone() {
        String v = mPendingPhone;
        if (v != null) mPendingPhone = null;
        return v;
    }

    public String takeAddress() {
        String v = mPendingAddress;
        if (v != null) mPendingAddress = null;
        return v;
    }

    public void notifyCallback(boolean allowed) {
        if (mResultCallback != null) {
            mResultCallback.onResult(allowed);
            mResultCallback = null;
        }
    }
}
