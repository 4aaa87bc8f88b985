package com.drarotix.app.vvm.balance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.drarotix.bit.R;

import java.util.List;

import unnamed.TabSelectionListener;

/**
 * A row of text tabs (view_flat_tabs: the tabs sit in tabsContainer). A tap selects the tab and
 * tells the selection listener; selectTab does the same from code.
 */
public final class FlatTabsView extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private TabSelectionListener selectionListener;

    public FlatTabsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View.inflate(context, R.layout.view_flat_tabs, this);
        tabsContainer = findViewById(R.id.tabsContainer);
    }

    /** One tab per label, in order. */
    public void setLabels(List<String> labels) {
        // Old tabs go first; after this no tab is selected until selectTab is called.
        tabsContainer.removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            AppCompatTextView tab = (AppCompatTextView) View.inflate(getContext(), R.layout.item_flat_tab, null);
            tab.setText(labels.get(i));
            final int index = i;
            // Each tab keeps its own index; a tap scrolls smoothly and tells the listener.
            tab.setOnClickListener(v -> selectTab(index, true, true));
            tabsContainer.addView(tab);
        }
    }

    public void setSelectionListener(TabSelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Marks the tab at index as selected and scrolls it into view (smoothly when smooth is true);
     * the selection listener is told when notify is true.
     */
    public void selectTab(int index, boolean smooth, boolean notify) {
        // An index out of range, as any index on an empty row, changes nothing and the listener is
        // not told.
        if (index < 0 || index >= tabsContainer.getChildCount()) {
            return;
        }
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.setSelected(i == index);
            // Every child gets its selected state, but only text tabs are recoloured.
            if (tab instanceof AppCompatTextView) {
                ((AppCompatTextView) tab).setTextColor(ContextCompat.getColor(getContext(),
                        i == index ? R.color.colorAccent : R.color.colorText));
            }
        }
        // getLeft is measured within the container; before the first layout it is 0, so the scroll
        // goes to the start.
        int x = tabsContainer.getChildAt(index).getLeft();
        if (smooth) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
        if (notify && selectionListener != null) {
            selectionListener.onTabSelected(index);
        }
    }
}
