/*
 * Adapts either cursor rows or an in-memory list of items to a RecyclerView, adds header hooks,
 * and provides a text filter. The items field starts as a CursorList, which wraps a cursor and
 * builds items lazily from its rows, caching them by position. The three-argument constructor and
 * setItems replace it with an ArrayList. swapCursor either hands the cursor to the CursorList or,
 * once items is a plain list, copies every row into new items. ListFilter keeps the unfiltered
 * source in filteredItems under lock and publishes matches by replacing items.
 */
package app.ui.lists;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.ui.adapter.AdapterBinder;
import com.torvevex.android.ui.adapters.interfaces.CursorSwapable;
import app.ui.callbacks.ItemClickListener;
import app.ui.items.CursorItem;
import app.util.LayoutUtils;

public abstract class BaseCursorAdapter<I extends CursorItem, VH extends RecyclerView.ViewHolder> extends AdapterBinder.BaseAdapter<VH> implements CursorSwapable, Filterable {

    public static final String TAG = BaseCursorAdapter.class.getSimpleName();

    protected Context context;
    protected boolean isRtl;

    /**
     * Until swapCursor supplies an open cursor, this list reports size 0 and get throws
     * IllegalStateException.
     */
    protected List<I> items = new CursorList();

    private Filter filter;
    /**
     * Guards filteredItems, which the filter reads on its worker thread while swapCursor and the
     * filter's first run can replace it.
     */
    private final Object lock = new Object();
    /**
     * Stays null until the first filtering, then holds the unfiltered source that every later
     * filtering searches.
     */
    private List<I> filteredItems;

    /**
     * A no-op default lets rows call the listener without a null check; setClickListener replaces
     * it with whatever it is given.
     */
    protected ItemClickListener<I> clickListener = new ItemClickListener<I>() {
        @Override
        public void onItemClick(View view, I item, int position) {
        }
    };

    protected int layoutRes;

    protected int headerLayoutRes = R.layout.list_item_default_header;

    /**
     * Positions whose header text is equal get the same id; with the default text every position
     * differs, for example position 3 gives "3".hashCode().
     */
    @Override
    public int getHeaderId(int position) {
        return getHeaderText(position).hashCode();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.title.setText(getHeaderText(position));
        // isRtl is set only by the constructors that take a layout resource, so the context-only
        // constructor leaves it false.
        if (isRtl) {
            headerViewHolder.title.setGravity(Gravity.RIGHT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeaderViewHolder(LayoutInflater
                .from(context)
                .inflate(getHeaderLayout(viewType), parent, false));
    }

    protected int getHeaderLayout(int viewType) {
        return headerLayoutRes;
    }

    /**
     * The default text is the position itself, so subclasses override this to group rows under
     * shared headers.
     */
    protected String getHeaderText(int position) {
        return String.valueOf(position);
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public HeaderViewHolder(View view) {
            super(view);
            // The header layout must contain a TextView with id textGroup for title to be found.
            title = (TextView) view.findViewById(R.id.textGroup);
        }
    }

    /**
     * This constructor leaves layoutRes at 0 and isRtl false.
     */
    protected BaseCursorAdapter(Context context) {
        this.context = context;
    }

    protected BaseCursorAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
        isRtl = context != null ? LayoutUtils.isRtl(context) : false;
    }

    protected BaseCursorAdapter(Context context, ArrayList<I> items, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
        // Copying means later changes to the caller's list do not reach the adapter, and items
        // stops being a CursorList, so swapCursor takes the list path.
        this.items = new ArrayList<>(items);
        isRtl = context != null ? LayoutUtils.isRtl(context) : false;
    }

    public int getItemLayout(int viewType) {
        return layoutRes;
    }

    public List<I> getItems() {
        // The view is read-only, and a later setItems, swapCursor or filter result replaces items
        // rather than changing this view.
        return Collections.unmodifiableList(items);
    }

    public void setItems(List<I> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void setClickListener(ItemClickListener<I> clickListener) {
        this.clickListener = clickListener;
    }

    protected abstract I createItem();

    /**
     * Holds the current cursor and owns it: a swap unregisters and closes the previous one. valid
     * records whether the cursor was non-null and open at swap time.
     */
    protected class CursorList extends AbstractList<I> implements CursorSwapable {
        protected Cursor cursor;
        protected boolean valid;
        protected SparseArray<I> cache = new SparseArray<>();

        /**
         * new Handler() binds to the current thread's Looper, so the adapter must be created on a
         * thread that has one. On any change, cached items are dropped so rows are rebuilt from
         * the cursor on the next get.
         */
        protected ContentObserver contentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                cache.clear();
                notifyDataSetChanged();
            }
        };

        protected DataSetObserver dataObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                cache.clear();
                notifyDataSetChanged();
            }
        };

        @Override
        public synchronized Cursor swapCursor(Cursor newCursor) {
            // Swapping in the same cursor changes nothing and returns null, so the caller cannot
            // close the live cursor by mistake.
            if (cursor == newCursor) {
                return null;
            }
            // The old cursor is closed before it is returned, so callers get back a cursor they
            // must not read.
            if (valid) {
                cursor.unregisterContentObserver(contentObserver);
                cursor.unregisterDataSetObserver(dataObserver);
                cursor.close();
            }
            final Cursor oldCursor = cursor;
            cursor = newCursor;
            // A null or already closed cursor leaves size at 0 until a valid one arrives.
            valid = cursor != null && !cursor.isClosed();
            if (valid) {
                cursor.registerContentObserver(contentObserver);
                cursor.registerDataSetObserver(dataObserver);
                cache.clear();
                // A fresh cache sized to the row count ensures items from the previous cursor are
                // never reused.
                cache = new SparseArray<>(cursor.getCount());
            }
            notifyDataSetChanged();
            return oldCursor;
        }

        // Items are created lazily for each cursor position and cached
        @Override
        public synchronized I get(int position) {
            if (!valid) {
                throw new IllegalStateException();
            }
            boolean hasException = false;
            boolean movePosition = true;
            // Any exception while moving makes get return null. A move that returns false, for a
            // position outside 0 to count-1, throws IllegalArgumentException instead.
            try {
                movePosition = cursor.moveToPosition(position);
            } catch (Exception exception) {
                hasException = true;
            }
            if (hasException) {
                return null;
            }
            if (!movePosition) {
                throw new IllegalArgumentException();
            }
            // The move happens before the cache lookup, so the cursor ends on the requested row
            // even on a hit. Reading position 3 twice builds and binds one item from row 3, then
            // returns that same object.
            I item = cache.get(position);
            if (item != null) {
                return item;
            }
            item = createItem();
            item.bind(cursor);
            cache.put(position, item);
            return item;
        }

        @Override
        public I remove(int position) {
            // Returns the cached item, or null if that position was never read, and asks the
            // cursor to requery.
            I item = cache.get(position);
            cache.remove(position);
            cursor.requery();
            return item;
        }

        @Override
        public int size() {
            return valid ? cursor.getCount() : 0;
        }

        /**
         * Only the adapter can create this list, as the initial value of items.
         */
        private CursorList() {
        }
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // The inner swap owns and closes the old cursor and returns it; on the list path this
        // method returns the cursor passed in, which is read once and not closed here.
        if (items instanceof CursorSwapable) {
            return ((CursorSwapable) items).swapCursor(cursor);
        } else {
            // On the list path, an open cursor with rows is read from the first row to the last,
            // each item tagged with its row index; 3 rows give items at positions 0, 1 and 2.
            if (cursor != null && !cursor.isClosed() && cursor.getCount() != 0) {
                items = new ArrayList<>();
                if (cursor.moveToFirst()) {
                    do {
                        I item = createItem();
                        item.bind(cursor);
                        item.position = cursor.getPosition();
                        items.add(item);
                    } while(cursor.moveToNext());
                }
                // If a filter has run before, its source is replaced by the new rows so the next
                // filtering searches them.
                if (filteredItems != null) {
                    filteredItems = new ArrayList<>(items);
                }
            } else {
                // A null, closed or empty cursor empties items and drops the filter source, so the
                // next filtering starts over from items.
                items = new ArrayList<>();
                synchronized (lock) {
                    filteredItems = null;
                }
                notifyDataSetChanged();
                return cursor;
            }
        }
        notifyDataSetChanged();
        return cursor;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so filter calls share one source.
        if (filter == null) {
            filter = new ListFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return items == null ? -1 : items.size();
    }

    /**
     * android.widget.Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread, which is why the source is read under lock.
     */
    protected class ListFilter extends Filter {
        @SuppressWarnings("unchecked")
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            List<I> source;
            synchronized (lock) {
                if (filteredItems == null) {
                    // The source is the CursorList itself, so it follows later cursor swaps, or a
                    // copy of a plain list, so that publishResults replacing items cannot shrink
                    // it.
                    filteredItems = items instanceof CursorSwapable ? items : new ArrayList<>(items);
                }
                source = filteredItems;
            }
            if (prefix == null) {
                List<I> list;
                synchronized (lock) {
                    // A null prefix restores all items: the cursor list as it is, or a fresh copy
                    // of the plain source.
                    list = source instanceof CursorSwapable ? source : new ArrayList<>(source);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Matching is case-insensitive on each item's toString(); for example, prefix "An"
                // matches "Joanna Lee" because it contains "an".
                String lowerCasePrefix = prefix.toString().toLowerCase();
                ArrayList<I> allValues;
                synchronized (lock) {
                    // Copying a CursorList calls get for every position, so each row is built and
                    // cached once here.
                    allValues = new ArrayList<>(source);
                }
                int count = allValues.size();
                ArrayList<I> newValues = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    I item = allValues.get(i);
                    String valueText = item.toString().toLowerCase();
                    if (valueText.contains(lowerCasePrefix)) {
                        newValues.add(item);
                    } else {
                        String[] words = valueText.split(" ");
                        for (String word : words) {
                            if (word.startsWith(lowerCasePrefix)) {
                                newValues.add(item);
                                break;
                            }
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        // Replaces the items only when the results differ from the current list
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            boolean shouldNotify = false;
            List<I> resultList = (List<I>) results.values;
            shouldNotify = resultList == null
                    || items == null
                    || resultList.size() != items.size() ? true : shouldNotify;

            // Results that have the same size as items and are each contained in items (by equals)
            // count as unchanged, so no refresh happens; results [A, B] against items [B, A] keep
            // the order B, A.
            boolean allItemsContains = resultList != null
                    && items != null
                    && !shouldNotify;

            if (allItemsContains) {
                for (I resultItem : resultList) {
                    if (!items.contains(resultItem)) {
                        allItemsContains = false;
                        break;
                    }
                }
            }
            shouldNotify = shouldNotify || !allItemsContains;

            if (shouldNotify) {
                // items becomes the result list itself; with a null prefix over cursor data this
                // is the CursorList again.
                items = (List<I>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
