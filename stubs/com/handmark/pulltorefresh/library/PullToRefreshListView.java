// Stand-in for the pull-to-refresh library's PullToRefreshListView: a PullToRefreshBase around a real
// ListView whose first header row (position 0) is the pull header and whose last footer row is the
// pull footer; reports when the last item comes into view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private OnLastItemVisibleListener onLastItemVisibleListener;
    private boolean lastItemVisible;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ListView list = getRefreshableView();
        list.addHeaderView(headerLayout, null, false);
        list.addFooterView(footerLayout, null, false);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                ListView list = getRefreshableView();
                boolean visible = totalCount > list.getHeaderViewsCount() + list.getFooterViewsCount()
                        && first + visibleCount >= totalCount - 1;
                // This fires as soon as the last item scrolls into view, while the library waits
                // until scrolling goes idle with the last item visible.
                if (visible && !lastItemVisible && onLastItemVisibleListener != null) {
                    onLastItemVisibleListener.onLastItemVisible();
                }
                lastItemVisible = visible;
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs);
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        if (list.getChildCount() == 0) {
            return true;
        }
        // the idle pull header has no height, so the list is at its top when its first row shows whole
        return list.getFirstVisiblePosition() <= list.getHeaderViewsCount()
                && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int n = list.getChildCount();
        if (n == 0) {
            return true;
        }
        return list.getLastVisiblePosition() >= list.getCount() - 1 - list.getFooterViewsCount()
                && list.getChildAt(n - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    protected void onRefreshing(boolean fromStart) {
        ListView list = getRefreshableView();
        if (fromStart) {
            // scrolled, not selected: out of touch mode a selection skips the rows that can't be selected
            for (int i = 0; i < 100 && list.canScrollList(-1); i++) {
                list.scrollListBy(-list.getHeight());
            }
        } else {
            list.setSelection(list.getCount() - 1);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }
}
