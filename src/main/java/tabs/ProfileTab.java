package tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import app.ui.binding.WidgetProfileTabBinding;

/**
 * One tab of the profile screen's tab strip (ProfileTabsContainer): a name, a count badge and a
 * tag that names the tab. The checked tab takes the selected background colour.
 */
public class ProfileTab extends FrameLayout {

    private final WidgetProfileTabBinding binding;
    private String tabTag;
    private int selectedBgColor;
    private int unselectedBgColor;

    public ProfileTab(Context context) {
        super(context);
        binding = WidgetProfileTabBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public String getTabTag() {
        return tabTag;
    }

    public void setTabTag(String tabTag) {
        this.tabTag = tabTag;
    }

    public void setText(int textResId) {
        binding.nameText.setText(textResId);
    }

    /**
     * Colour values, not resource ids.
     */
    public void setSelectedBgColor(int color) {
        selectedBgColor = color;
    }

    public void setUnselectedBgColor(int color) {
        unselectedBgColor = color;
    }

    public void setCountBgColor(int colorRes) {
        binding.countText.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setCountTextColor(int colorRes) {
        binding.countText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * A drawable whose look follows the tab's checked state.
     */
    public void setSelectableCountColor(int drawableRes) {
        binding.countText.setBackgroundResource(drawableRes);
    }

    public void setCount(int count) {
        setCount(String.valueOf(count));
    }

    public void setCount(String count) {
        binding.countText.setText(count);
        binding.countText.setVisibility(View.VISIBLE);
    }

    public void hideCount() {
        binding.countText.setVisibility(View.GONE);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
        binding.getRoot().setBackgroundColor(checked ? selectedBgColor : unselectedBgColor);
    }
}
