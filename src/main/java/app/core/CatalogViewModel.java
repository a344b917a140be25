/*
 * Process-wide singleton that fetches the catalog on the io scheduler and turns it into two
 * DetailItem lists published through LiveData. The featured list holds up to ten random entries.
 * The category list holds every category, each laid out in rows of three. Both lists are built on
 * the background thread and published with postValue, so observers receive them on the main
 * thread. A null or empty catalog leaves both LiveData values unchanged. createClickListener
 * routes taps by item class to search, the info screen or a profile.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torvevex.android.R;
import com.torvevex.android.api.models.CatalogModel;
import com.torvevex.android.ui.activities.MainActivity;

import app.calls.CaptionItem;
import app.calls.CategoryItem;
import app.calls.GroupItem;
import app.calls.InfoItem;
import app.calls.LabelItem;
import app.calls.PhonePair;
import app.calls.PlainTextItem;
import app.calls.SectionItem;
import app.calls.ValueItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import app.settings.model.DetailItem;

import app.util.ActivityNavigator;
import app.util.EmptyAction;
import app.util.NetworkUtils;
import app.util.StringUtils;

import rx.Subscription;
import rx.schedulers.Schedulers;


import api.ApiClient;

import app.listeners.ItemClickListener2;

public final class CatalogViewModel {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile CatalogViewModel instance;
    private final MutableLiveData<List<DetailItem>> featuredItems = new MutableLiveData<>();
    private final MutableLiveData<List<DetailItem>> categoryItems = new MutableLiveData<>();

    private CatalogViewModel() {}

    /**
     * Output order is the info card, then for each category a name and count pair followed by its
     * rows, then the add-category button. A category with 5 entries becomes 5 value items plus the
     * shared plain text item, which is 6 items in two rows of three.
     */
    private void buildCategories(Context context, CatalogModel catalogModel) {
        List result = new ArrayList();
        PlainTextItem plainTextItem = new PlainTextItem(context.getString(R.string.numworks_button_text_get_info));
        result.add(new InfoItem(R.drawable.numworks_info, R.drawable.bg_gray_8dp, context.getString(R.string.numworks_info_card_title), context.getString(R.string.numworks_button_text_get_info)));
        List categories = catalogModel.getCategories();
        // The list from getCategories is sorted in place. The loop below reads
        // catalogModel.getCategories() again, so names and entries line up only if that call
        // returns this same list.
        categories.sort(Comparator.comparing(CatalogModel.Category::getName));

        moveOtherLast(categories);

        for(int index = 0; index < categories.size(); index++) {
            CatalogModel.Category category = catalogModel.getCategories().get(index);
            List<CatalogModel.CategoryListItem> categoryList = catalogModel.getCategories().get(index).getList();
            List valueItems = new ArrayList();
            for(int itemIndex = 0; itemIndex < categoryList.size(); itemIndex++) {
                CatalogModel.CategoryListItem catalogItem = categoryList.get(itemIndex);
                valueItems.add(new ValueItem(R.drawable.ic_star_checked, catalogItem.getPhoto(), R.drawable.ic_empty_contacts, StringUtils.collapseWhitespace(catalogItem.getName()), catalogItem.getIndex(), catalogItem.getId()));
            }
            // The sort must happen before plainTextItem is appended, because compareItems casts
            // every element to ValueItem. Items are ordered by ascending ratingIndex.
            valueItems.sort((Comparator<DetailItem>) (left, right) -> compareItems(left, right));

            List chunkedItems = new ArrayList<>(valueItems);
            chunkedItems.add(plainTextItem);

            // The count is the category's own entry count and does not include the appended plain
            // text item.
            result.add(new PhonePair(category.getName(), String.valueOf(categoryList.size())));
            List rows = new ArrayList();
            chunkedItems.forEach(item -> groupIntoRows(rows, result, (DetailItem) item));
            // Flushes the last row, full or partial. For 3 entries plus the plain text item, one
            // row of three is flushed inside groupIntoRows and the row of one is flushed here.
            if (!rows.isEmpty()) {
                List section = new ArrayList();
                section.addAll(rows);
                result.add(new SectionItem(section));
            }
        }

        // button to add your own category
        result.add(new CategoryItem(context.getString(R.string.numworks_button_text_add_category), R.drawable.ic_plus));
        categoryItems.postValue(result);
    }

    public static CatalogViewModel getInstance() {
        if (instance == null) {
            synchronized (CatalogViewModel.class) {
                if (instance == null) {
                    instance = new CatalogViewModel();
                }
            }
        }

        return instance;
    }

    private static int compareItems(DetailItem left, DetailItem right) {
        return Float.compare(((ValueItem) left).getRatingIndex(), ((ValueItem) right).getRatingIndex());
    }

    // collects items into rows of three, flushing a full row into the result first
    private static void groupIntoRows(List rows, List result, DetailItem detailItem) {
        // The flushed row is copied so that rows.clear() does not empty the SectionItem already
        // added to the result.
        if (rows.size() == 3) {
            List newRow = new ArrayList();
            newRow.addAll(rows);
            result.add(new SectionItem(new ArrayList(newRow)));
            rows.clear();
        }
        rows.add(detailItem);
    }

    /**
     * The checks are separate ifs rather than else-if. A CaptionItem casts the activity to
     * MainActivity, so this listener must come from that activity whenever caption items are
     * shown.
     */
    private static void handleItemClick(Activity active, DetailItem value) {
        if (active == null) {
            return;
        }
        if (value instanceof CaptionItem) {
            ((MainActivity) active).showSearchScreen();
        }
        if (value instanceof InfoItem || value instanceof PlainTextItem || value instanceof CategoryItem) {
            ActivityNavigator.openInfoScreen(active);
        }
        if (value instanceof ValueItem) {
            // When offline, a toast is shown instead of opening the profile.
            if (!NetworkUtils.isOnline()) {
                Toast.makeText(active, active.getString(R.string.server_unavailable_text1), Toast.LENGTH_SHORT).show();
            } else {
                PersonManager.getInstance().openProfileById(active, ((ValueItem) value).getProfileId(), "CATALOG");
            }
        }
    }

    private void loadCatalog(Context context, CatalogModel catalogModel) {
        if (catalogModel != null && catalogModel.getCategories() != null && !catalogModel.getCategories().isEmpty()) {
            buildFeatured(context, catalogModel);
            buildCategories(context, catalogModel);
        }
    }

    private static boolean isOtherCategory(CatalogModel.Category category) {
        // Matches one fixed category name, ignoring case. A null name throws, and moveOtherLast
        // catches it.
        return category.getName().equalsIgnoreCase("Другое");
    }

    /**
     * All matching categories are moved to the end in their current relative order. Any exception,
     * such as one from an unmodifiable list, is swallowed and the order is left as sorted.
     */
    private void moveOtherLast(List<CatalogModel.Category> categories) {
        try {
            List others = categories.stream().filter(cat -> isOtherCategory(cat)).collect(Collectors.toList());
            if (!others.isEmpty()) {
                categories.removeAll(others);
                categories.addAll(others);
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Entries from every category are pooled, shuffled and cut to the first ten. A pool of 25
     * gives 10 random entries, and a pool of 4 gives all 4 in random order.
     */
    public void buildFeatured(Context context, CatalogModel catalogModel) {
        final List<DetailItem> result = new ArrayList<>();
        result.add(new LabelItem(context.getString(R.string.numworks_toolbar_title)));
        List featured = new ArrayList();
        List<CatalogModel.CategoryListItem> randomItems = new ArrayList<>();
        for (int index = 0; index < catalogModel.getCategories().size(); index++) {
            CatalogModel.Category category = catalogModel.getCategories().get(index);
            List<CatalogModel.CategoryListItem> categoryList = category.getList();
            randomItems.addAll(categoryList);
        }
        Collections.shuffle(randomItems);
        if (randomItems.size() > 10) {
            randomItems = randomItems.subList(0, 10);
        }
        for (int i = 0; i < randomItems.size(); i++) {
            featured.add(new ValueItem(R.drawable.ic_star_checked, randomItems.get(i).getPhoto(), R.drawable.ic_empty_contacts, StringUtils.collapseWhitespace(randomItems.get(i).getName()), randomItems.get(i).getIndex(), randomItems.get(i).getId()));
        }
        result.add(new GroupItem(featured));
        result.add(new CaptionItem(context.getString(R.string.numworks_button_text_view_all)));
        featuredItems.postValue(result);
    }

    public ItemClickListener2 createClickListener(Activity activity) {
        return item -> handleItemClick(activity, (DetailItem)item);
    }

    public Subscription subscribeCatalog(Context context) {
        // loadCatalog runs in doOnNext on the io thread. The returned Subscription lets the caller
        // cancel the request.
        return ApiClient.getInstance().getCatalog().subscribeOn(Schedulers.io()).doOnNext(catalogModel -> loadCatalog(context, catalogModel)).subscribe(EmptyAction.create());
    }

    public LiveData<List<DetailItem>> getCategoryItems() {
        return this.categoryItems;
    }

    public LiveData<List<DetailItem>> getFeaturedItems() {
        return this.featuredItems;
    }
}
