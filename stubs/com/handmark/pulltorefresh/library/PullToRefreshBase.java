// Stand-in for the pull-to-refresh library's PullToRefreshBase: a container around a scrollable view.
// Dragging down while that view is at its start (or up while at its end) past a threshold and
// releasing starts a refresh from the header (footer) and calls the refresh listener;
// onRefreshComplete() ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Unlike the library's Mode, this one has no DISABLED or MANUAL_REFRESH_ONLY value.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this != PULL_FROM_END;
        }

        boolean permitsPullFromEnd() {
            return this != PULL_FROM_START;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** Drag distance, in dp, past which releasing starts a refresh. */
    private static final int PULL_THRESHOLD_DP = 80;

    final LoadingLayout headerLayout;
    final LoadingLayout footerLayout;
    private final T refreshableView;
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private float downY;
    /** 1 while pulling the header down, -1 while pulling the footer up, 0 otherwise. */
    private int pulling;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerLayout = new LoadingLayout(context, "下拉刷新", "放开以刷新", "正在刷新");
        footerLayout = new LoadingLayout(context, "上拉加载", "放开以加载", "正在加载...");
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Brings the header (or footer) into view once a refresh starts from it. */
    protected abstract void onRefreshing(boolean fromStart);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * The library clears the OnRefreshListener2 when this is set, and the reverse; here both stay
     * set, and startRefreshing calls only this one when both are.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.add(headerLayout);
        }
        if (includeEnd) {
            proxy.add(footerLayout);
        }
        return proxy;
    }

    public final boolean isHeaderShown() {
        return headerLayout.isShowing();
    }

    public final boolean isFooterShown() {
        return footerLayout.isShowing();
    }

    /** Starts a refresh from the header as if it had been pulled; doScroll brings the header into view. */
    public final void setRefreshing(boolean doScroll) {
        if (!refreshing) {
            startRefreshing(mode.permitsPullFromStart(), doScroll);
        }
    }

    public final void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            headerLayout.hide();
            footerLayout.hide();
        }
    }

    private void startRefreshing(boolean fromStart, boolean scroll) {
        refreshing = true;
        (fromStart ? footerLayout : headerLayout).hide();
        (fromStart ? headerLayout : footerLayout).show(LoadingLayout.REFRESHING);
        if (scroll) {
            onRefreshing(fromStart);
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** Starts a pull when the finger has moved past the touch slop towards a side that is ready. */
    private boolean tryStartPull(float y) {
        if (refreshing) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
            pulling = 1;
        } else if (-dy > touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            pulling = -1;
        }
        return pulling != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = 0;
        } else if (action == MotionEvent.ACTION_MOVE && pulling == 0) {
            return tryStartPull(ev.getY());
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            pulling = 0;
            return true;
        case MotionEvent.ACTION_MOVE:
            if (pulling != 0 || tryStartPull(ev.getY())) {
                // Only the label changes during the drag; unlike the library, the header or footer
                // does not move with the finger.
                boolean past = Math.abs(ev.getY() - downY) >= threshold;
                (pulling > 0 ? headerLayout : footerLayout).show(past ? LoadingLayout.RELEASE : LoadingLayout.PULL);
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (pulling != 0) {
                boolean fromStart = pulling > 0;
                boolean past = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(ev.getY() - downY) >= threshold;
                pulling = 0;
                if (past) {
                    startRefreshing(fromStart, true);
                } else {
                    (fromStart ? headerLayout : footerLayout).hide();
                }
            }
            return true;
        }
        return true;
    }
}
