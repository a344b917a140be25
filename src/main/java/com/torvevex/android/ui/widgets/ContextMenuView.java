/*
 * A LinearLayout that inflates its own content and, when tapped, opens a modal dropdown list
 * anchored to itself. Construction builds everything once: the layout is inflated and bound, the
 * widget registers itself as its own click listener, and a list popup is filled from an
 * ArrayAdapter over three fixed strings. A later click only sets the anchor and shows that popup.
 */
package com.torvevex.android.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import androidx.appcompat.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.torvevex.android.R;

public class ContextMenuView extends LinearLayout implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.contextMenuIcon)
    ImageButton contextMenuIcon;

    private ListAdapter menuAdapter;
    private ListPopupWindow listPopupWindow;

    public ContextMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ContextMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from both constructors. Inflation must come before ButterKnife.bind, which looks up
     * contextMenuIcon among the children just added.
     */
    private void init() {
        Context context = getContext();
        if (context != null) {
            LayoutInflater.from(context).inflate(getLayout(), this, true);
            ButterKnife.bind(this);

            // Because the listener is on the widget itself, onClick receives this widget as v, so
            // the popup anchors under the whole menu view.
            this.setOnClickListener(this);

            String[] values = new String[] {"Something 1", "Something 2", "Something 3"};

            menuAdapter = new ArrayAdapter<String>(getContext(),
                    2130903094, android.R.id.text1, values);

            // Modal makes the popup take touch focus, so a tap outside dismisses it. Width is a
            // fixed 300 pixels, while height follows the list contents.
            listPopupWindow = new ListPopupWindow(getContext());
            listPopupWindow.setModal(true);
            listPopupWindow.setOnItemClickListener(this);
            listPopupWindow.setWidth(300);
            listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
            listPopupWindow.setBackgroundDrawable(getContext().getResources().
                    getDrawable(2130837654));
            listPopupWindow.setAdapter(menuAdapter);
        }

    }

    /**
     * Public and called from init during construction, so a subclass override runs before that
     * subclass's own field initializers and must not depend on them.
     */
    public int getLayout() {
        return 2130903159;
    }

    @Override
    public void onClick(View v) {
        // The anchor has to be set before show, which positions the list relative to the clicked
        // view.
        listPopupWindow.setAnchorView(v);
        listPopupWindow.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
