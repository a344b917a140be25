/*
 * Collects typed references to the views of an events screen from a view tree that already exists.
 * Only bind is offered, so the caller must inflate the layout itself. bind requires the root to be
 * a RelativeLayout and stores it both as the root and as container. It then looks up four
 * descendants by id and throws a NullPointerException naming the first one it does not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class EventsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout emptyEventsView;

  /**
   * The same object as the root, taken from a cast in bind rather than found by id, so it can
   * never be the missing view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView eventsList;

  @NonNull
  public final LinearLayout eventsListView;

  @NonNull
  public final ProgressBar eventsProgress;

  /**
   * Looked up under R.id.image19, an id whose name does not match the field's.
   */
  @NonNull
  public final ImageView eventsImage;

  private EventsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout emptyEventsView, @NonNull RelativeLayout container,
      @NonNull RecyclerView eventsList, @NonNull LinearLayout eventsListView,
      @NonNull ProgressBar eventsProgress, @NonNull ImageView eventsImage) {
    this.rootView = rootView;
    this.emptyEventsView = emptyEventsView;
    this.container = container;
    this.eventsList = eventsList;
    this.eventsListView = eventsListView;
    this.eventsProgress = eventsProgress;
    this.eventsImage = eventsImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyEventsView;
      RelativeLayout emptyEventsView = ViewBindings.findChildViewById(rootView, id);
      if (emptyEventsView == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups, so a root that is not a RelativeLayout fails
      // here with a ClassCastException even when all ids exist.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.eventsList;
      RecyclerView eventsList = ViewBindings.findChildViewById(rootView, id);
      if (eventsList == null) {
        break missingId;
      }

      id = R.id.eventsListView;
      LinearLayout eventsListView = ViewBindings.findChildViewById(rootView, id);
      if (eventsListView == null) {
        break missingId;
      }

      id = R.id.eventsProgress;
      ProgressBar eventsProgress = ViewBindings.findChildViewById(rootView, id);
      if (eventsProgress == null) {
        break missingId;
      }

      id = R.id.image19;
      ImageView eventsImage = ViewBindings.findChildViewById(rootView, id);
      if (eventsImage == null) {
        break missingId;
      }

      return new EventsViewBinding((RelativeLayout) rootView, emptyEventsView, container, eventsList,
          eventsListView, eventsProgress, eventsImage);
    }
    // id still holds the lookup that failed, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
