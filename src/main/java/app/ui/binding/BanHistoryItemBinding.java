/*
 * Gives typed references to the seventeen required child views of a list_item_ban_history row,
 * plus the RelativeLayout root. Instances come only from bind, which looks each id up under the
 * root, casts each match to its expected widget class and stops at the first absent id. inflate
 * builds the row from that layout, optionally adds it to a parent and then hands it to bind. Every
 * reference is fixed when the holder is built, so a holder keeps pointing at the same views for as
 * long as it lives.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BanHistoryItemBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot; bind fills it with the very view it was given,
     * cast to RelativeLayout.
     */
    private final RelativeLayout rootView;

    /**
     * Each public field is final and non-null once bind returns, because bind throws before
     * construction if any lookup comes back empty.
     */
    public final AvatarView avatarView;
    public final ImageView blockedCallImage;
    public final LinearLayout body;
    public final RelativeLayout bottomBody;
    public final LinearLayout bottomView;
    public final View divider;
    public final LinearLayout leftView;
    public final TextView nameView;
    public final TextView numberView;
    public final RelativeLayout ratingBody;
    public final TextView ratingText;
    public final ImageView simNumber;
    public final TextView smsTextView;
    public final LinearLayout surfaceView;
    public final SwipeLayout swipeLayout;
    public final TextView timeView;
    public final RelativeLayout unblockView;

    /**
     * Private, so bind is the only way to get an instance; it stores the arguments as given
     * without checking them.
     */
    private BanHistoryItemBinding(RelativeLayout rootView,
                                  AvatarView avatarView,
                                  ImageView blockedCallImage,
                                  LinearLayout body,
                                  RelativeLayout bottomBody,
                                  LinearLayout bottomView,
                                  View divider,
                                  LinearLayout leftView,
                                  TextView nameView,
                                  TextView numberView,
                                  RelativeLayout ratingBody,
                                  TextView ratingText,
                                  ImageView simNumber,
                                  TextView smsTextView,
                                  LinearLayout surfaceView,
                                  SwipeLayout swipeLayout,
                                  TextView timeView,
                                  RelativeLayout unblockView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.blockedCallImage = blockedCallImage;
        this.body = body;
        this.bottomBody = bottomBody;
        this.bottomView = bottomView;
        this.divider = divider;
        this.leftView = leftView;
        this.nameView = nameView;
        this.numberView = numberView;
        this.ratingBody = ratingBody;
        this.ratingText = ratingText;
        this.simNumber = simNumber;
        this.smsTextView = smsTextView;
        this.surfaceView = surfaceView;
        this.swipeLayout = swipeLayout;
        this.timeView = timeView;
        this.unblockView = unblockView;
    }

    /**
     * Lookups run in the same order as the fields. The first id that yields no view ends the call
     * with the NullPointerException built by missingId, so later ids are never checked; a found
     * view of the wrong class fails its cast with ClassCastException instead. Example: if the
     * layout lacks numberView, avatarView through nameView are found, the exception names
     * numberView, and ratingBody onward are skipped.
     */
    public static BanHistoryItemBinding bind(View rootView) {
        // One variable is reused for every lookup so each throw reports the id that just failed.
        int id;
        id = R.id.avatarView;
        AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(rootView, id);
        if (avatarView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.blockedCallImage;
        ImageView blockedCallImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (blockedCallImage == null) {
            throw missingId(rootView, id);
        }

        id = R.id.body;
        LinearLayout body = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (body == null) {
            throw missingId(rootView, id);
        }

        id = R.id.bottomBody;
        RelativeLayout bottomBody = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (bottomBody == null) {
            throw missingId(rootView, id);
        }

        id = R.id.bottomView;
        LinearLayout bottomView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (bottomView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.divider;
        // No cast here: the field is a plain View, so any widget class carrying this id is
        // accepted and only its presence is checked.
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw missingId(rootView, id);
        }

        id = R.id.leftView;
        LinearLayout leftView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (leftView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.nameView;
        TextView nameView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (nameView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.numberView;
        TextView numberView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (numberView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.ratingBody;
        RelativeLayout ratingBody = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (ratingBody == null) {
            throw missingId(rootView, id);
        }

        id = R.id.ratingText;
        TextView ratingText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (ratingText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.simNumber;
        ImageView simNumber = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (simNumber == null) {
            throw missingId(rootView, id);
        }

        id = R.id.smsTextView;
        TextView smsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (smsTextView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.surfaceView;
        LinearLayout surfaceView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (surfaceView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.swipeLayout;
        SwipeLayout swipeLayout = (SwipeLayout) ViewBindings.findChildViewById(rootView, id);
        if (swipeLayout == null) {
            throw missingId(rootView, id);
        }

        id = R.id.timeView;
        TextView timeView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (timeView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.unblockView;
        RelativeLayout unblockView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (unblockView == null) {
            throw missingId(rootView, id);
        }

        // The root is cast only after every child is found, so a root that is not a RelativeLayout
        // throws ClassCastException only when all seventeen lookups succeed.
        return new BanHistoryItemBinding((RelativeLayout) rootView, avatarView, blockedCallImage, body,
                bottomBody, bottomView, divider, leftView, nameView, numberView, ratingBody, ratingText,
                simNumber, smsTextView, surfaceView, swipeLayout, timeView, unblockView);
    }

    /**
     * The exception is returned, not thrown; each caller throws it, which keeps every null branch
     * a single statement. getResourceName turns the int id into its full resource name for the
     * message, and itself throws Resources.NotFoundException if the id is unknown to these
     * resources, replacing the intended message.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static BanHistoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // Inflated with attachToRoot false so the parent, when given, only supplies layout
        // parameters; attaching is done by hand below. With a null parent no layout parameters are
        // created for the root.
        View root = inflater.inflate(R.layout.list_item_ban_history, parent, false);
        // attachToParent true with a null parent fails with NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so if an id is missing the row is already in the
        // parent when bind throws.
        return bind(root);
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
