/*
 * Binds the layout_prefs_numcy screen, a RelativeLayout root with twenty-four required
 * descendants, to public typed fields. inflate creates the tree and calls bind, which looks up
 * each child by ID in a fixed order and builds the binding only if every lookup succeeds. The
 * fields cover progress bars, text views, switches, a scroll container, a list and a purchase
 * view. A caller can therefore wire the whole screen from one object without further lookups. If
 * any view is absent, bind throws with that view's resource name, and no binding is created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.NumcyPurchaseView;
import com.rey.material.widget.Switch;

public final class PrefsNumcyBinding implements ViewBinding {
	/**
	 * Root of the inflated screen, returned by getRoot; it holds all the views below, which bind
	 * finds by searching its descendants.
	 */
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final ProgressBar balanceLoadingIndicator;

	@NonNull
	public final TextView balanceNumber;

	@NonNull
	public final TextView balanceUpdatedText;

	@NonNull
	public final TextView blocksSmsTextView;

	@NonNull
	public final RelativeLayout inviteFriendContainer;

	@NonNull
	public final RelativeLayout numcyBuyButton;

	@NonNull
	public final TextView numcyDescription;

	@NonNull
	public final RelativeLayout numcyGiveaway;

	@NonNull
	public final ImageView numcyGiveawayImageView;

	/**
	 * Switch here is the com.rey.material widget imported above, not android.widget.Switch, so the
	 * layout must declare that class under this ID.
	 */
	@NonNull
	public final Switch numcyGiveawaySwitch;

	@NonNull
	public final ImageView numcyImage;

	@NonNull
	public final RelativeLayout numcyOverlimit;

	@NonNull
	public final ImageView numcyOverlimitImageView;

	@NonNull
	public final Switch numcyOverlimitSwitch;

	/**
	 * Project-specific view type; bind accepts only that class or a subclass under
	 * R.id.numcyPurchaseView.
	 */
	@NonNull
	public final NumcyPurchaseView numcyPurchaseView;

	@NonNull
	public final LinearLayout numcyResources;

	@NonNull
	public final RelativeLayout numcySubsLabel;

	@NonNull
	public final RelativeLayout numcySubsListContainer;

	@NonNull
	public final ImageView numcyUpdateButton;

	@NonNull
	public final RelativeLayout postNameContainer;

	@NonNull
	public final RelativeLayout postTagContainer;

	/**
	 * A NestedScrollView found as a descendant of the root; it is not itself the root, which is
	 * the RelativeLayout.
	 */
	@NonNull
	public final NestedScrollView scrollView;

	/**
	 * Found by ID like the others; the binding does not set up an adapter or layout manager for
	 * it.
	 */
	@NonNull
	public final RecyclerView subsList;

	@NonNull
	public final ProgressBar subsLoadingIndicator;

	private PrefsNumcyBinding(@NonNull RelativeLayout rootView,
			@NonNull ProgressBar balanceLoadingIndicator, @NonNull TextView balanceNumber,
			@NonNull TextView balanceUpdatedText, @NonNull TextView blocksSmsTextView,
			@NonNull RelativeLayout inviteFriendContainer,
			@NonNull RelativeLayout numcyBuyButton, @NonNull TextView numcyDescription,
			@NonNull RelativeLayout numcyGiveaway, @NonNull ImageView numcyGiveawayImageView,
			@NonNull Switch numcyGiveawaySwitch, @NonNull ImageView numcyImage,
			@NonNull RelativeLayout numcyOverlimit, @NonNull ImageView numcyOverlimitImageView,
			@NonNull Switch numcyOverlimitSwitch, @NonNull NumcyPurchaseView numcyPurchaseView,
			@NonNull LinearLayout numcyResources, @NonNull RelativeLayout numcySubsLabel,
			@NonNull RelativeLayout numcySubsListContainer, @NonNull ImageView numcyUpdateButton,
			@NonNull RelativeLayout postNameContainer, @NonNull RelativeLayout postTagContainer,
			@NonNull NestedScrollView scrollView, @NonNull RecyclerView subsList,
			@NonNull ProgressBar subsLoadingIndicator) {
		this.rootView = rootView;
		this.balanceLoadingIndicator = balanceLoadingIndicator;
		this.balanceNumber = balanceNumber;
		this.balanceUpdatedText = balanceUpdatedText;
		this.blocksSmsTextView = blocksSmsTextView;
		this.inviteFriendContainer = inviteFriendContainer;
		this.numcyBuyButton = numcyBuyButton;
		this.numcyDescription = numcyDescription;
		this.numcyGiveaway = numcyGiveaway;
		this.numcyGiveawayImageView = numcyGiveawayImageView;
		this.numcyGiveawaySwitch = numcyGiveawaySwitch;
		this.numcyImage = numcyImage;
		this.numcyOverlimit = numcyOverlimit;
		this.numcyOverlimitImageView = numcyOverlimitImageView;
		this.numcyOverlimitSwitch = numcyOverlimitSwitch;
		this.numcyPurchaseView = numcyPurchaseView;
		this.numcyResources = numcyResources;
		this.numcySubsLabel = numcySubsLabel;
		this.numcySubsListContainer = numcySubsListContainer;
		this.numcyUpdateButton = numcyUpdateButton;
		this.postNameContainer = postNameContainer;
		this.postTagContainer = postTagContainer;
		this.scrollView = scrollView;
		this.subsList = subsList;
		this.subsLoadingIndicator = subsLoadingIndicator;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	/**
	 * The inflater is called with attachToRoot false so it returns the screen root rather than
	 * parent, and the optional add happens afterwards. This keeps bind's argument always the
	 * layout root. attachToParent true requires parent to be non-null.
	 */
	@NonNull
	public static PrefsNumcyBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.layout_prefs_numcy, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Twenty-four lookups run from balanceLoadingIndicator to subsLoadingIndicator. If, for
	 * example, numcyGiveawaySwitch and scrollView are both missing, the first nine succeed, id is
	 * set to R.id.numcyGiveawaySwitch, the break skips the other fifteen, and only that ID is
	 * reported. Reordering the lookups changes which ID is reported when several are absent.
	 */
	@NonNull
	public static PrefsNumcyBinding bind(@NonNull View rootView) {
		// Stops at the first required view that is missing and reports its ID.
		int id;
		missingId: {
			id = R.id.balanceLoadingIndicator;
			ProgressBar balanceLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
			if (balanceLoadingIndicator == null) {
				break missingId;
			}

			id = R.id.balanceNumber;
			TextView balanceNumber = ViewBindings.findChildViewById(rootView, id);
			if (balanceNumber == null) {
				break missingId;
			}

			id = R.id.balanceUpdatedText;
			TextView balanceUpdatedText = ViewBindings.findChildViewById(rootView, id);
			if (balanceUpdatedText == null) {
				break missingId;
			}

			id = R.id.blocksSmsTextView;
			TextView blocksSmsTextView = ViewBindings.findChildViewById(rootView, id);
			if (blocksSmsTextView == null) {
				break missingId;
			}

			id = R.id.inviteFriendContainer;
			RelativeLayout inviteFriendContainer = ViewBindings.findChildViewById(rootView, id);
			if (inviteFriendContainer == null) {
				break missingId;
			}

			id = R.id.numcyBuyButton;
			RelativeLayout numcyBuyButton = ViewBindings.findChildViewById(rootView, id);
			if (numcyBuyButton == null) {
				break missingId;
			}

			id = R.id.numcyDescription;
			TextView numcyDescription = ViewBindings.findChildViewById(rootView, id);
			if (numcyDescription == null) {
				break missingId;
			}

			id = R.id.numcyGiveaway;
			RelativeLayout numcyGiveaway = ViewBindings.findChildViewById(rootView, id);
			if (numcyGiveaway == null) {
				break missingId;
			}

			id = R.id.numcyGiveawayImageView;
			ImageView numcyGiveawayImageView = ViewBindings.findChildViewById(rootView, id);
			if (numcyGiveawayImageView == null) {
				break missingId;
			}

			id = R.id.numcyGiveawaySwitch;
			// The generic lookup is cast to this Switch type on assignment, so an
			// android.widget.Switch or other view under this ID throws ClassCastException here
			// instead of reaching the missing-ID message.
			Switch numcyGiveawaySwitch = ViewBindings.findChildViewById(rootView, id);
			if (numcyGiveawaySwitch == null) {
				break missingId;
			}

			id = R.id.numcyImage;
			ImageView numcyImage = ViewBindings.findChildViewById(rootView, id);
			if (numcyImage == null) {
				break missingId;
			}

			id = R.id.numcyOverlimit;
			RelativeLayout numcyOverlimit = ViewBindings.findChildViewById(rootView, id);
			if (numcyOverlimit == null) {
				break missingId;
			}

			id = R.id.numcyOverlimitImageView;
			ImageView numcyOverlimitImageView = ViewBindings.findChildViewById(rootView, id);
			if (numcyOverlimitImageView == null) {
				break missingId;
			}

			id = R.id.numcyOverlimitSwitch;
			Switch numcyOverlimitSwitch = ViewBindings.findChildViewById(rootView, id);
			if (numcyOverlimitSwitch == null) {
				break missingId;
			}

			id = R.id.numcyPurchaseView;
			// Same rule as the switches: a view of another class under this ID fails the cast at
			// this assignment.
			NumcyPurchaseView numcyPurchaseView = ViewBindings.findChildViewById(rootView, id);
			if (numcyPurchaseView == null) {
				break missingId;
			}

			id = R.id.numcyResources;
			LinearLayout numcyResources = ViewBindings.findChildViewById(rootView, id);
			if (numcyResources == null) {
				break missingId;
			}

			id = R.id.numcySubsLabel;
			RelativeLayout numcySubsLabel = ViewBindings.findChildViewById(rootView, id);
			if (numcySubsLabel == null) {
				break missingId;
			}

			id = R.id.numcySubsListContainer;
			RelativeLayout numcySubsListContainer = ViewBindings.findChildViewById(rootView, id);
			if (numcySubsListContainer == null) {
				break missingId;
			}

			id = R.id.numcyUpdateButton;
			ImageView numcyUpdateButton = ViewBindings.findChildViewById(rootView, id);
			if (numcyUpdateButton == null) {
				break missingId;
			}

			id = R.id.postNameContainer;
			RelativeLayout postNameContainer = ViewBindings.findChildViewById(rootView, id);
			if (postNameContainer == null) {
				break missingId;
			}

			id = R.id.postTagContainer;
			RelativeLayout postTagContainer = ViewBindings.findChildViewById(rootView, id);
			if (postTagContainer == null) {
				break missingId;
			}

			id = R.id.scrollView;
			NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
			if (scrollView == null) {
				break missingId;
			}

			id = R.id.subsList;
			RecyclerView subsList = ViewBindings.findChildViewById(rootView, id);
			if (subsList == null) {
				break missingId;
			}

			id = R.id.subsLoadingIndicator;
			ProgressBar subsLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
			if (subsLoadingIndicator == null) {
				break missingId;
			}

			// Reached only when every one of the twenty-four views was found; arguments follow the
			// constructor's order, so adding a view means changing both. The cast requires the
			// root to be a RelativeLayout.
			return new PrefsNumcyBinding((RelativeLayout) rootView, balanceLoadingIndicator,
					balanceNumber, balanceUpdatedText, blocksSmsTextView, inviteFriendContainer,
					numcyBuyButton, numcyDescription, numcyGiveaway, numcyGiveawayImageView,
					numcyGiveawaySwitch, numcyImage, numcyOverlimit, numcyOverlimitImageView,
					numcyOverlimitSwitch, numcyPurchaseView, numcyResources, numcySubsLabel,
					numcySubsListContainer, numcyUpdateButton, postNameContainer, postTagContainer,
					scrollView, subsList, subsLoadingIndicator);
		}
		// getResourceName gives the full package:type/entry form of the failed ID, which is the
		// only detail the exception carries.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
