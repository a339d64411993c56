// Stand-in for the pull-to-refresh library's loading layout: the header or footer row that shows the
// pull, release or refreshing label (with the last-updated label below it), collapsed while idle.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

class LoadingLayout extends FrameLayout {
    static final int PULL = 0, RELEASE = 1, REFRESHING = 2;

    private final TextView text;
    private CharSequence pullLabel, releaseLabel, refreshingLabel, lastUpdatedLabel;
    private int state = PULL;

    LoadingLayout(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
        super(context);
        pullLabel = pull;
        releaseLabel = release;
        refreshingLabel = refreshing;
        // Only one centred text view is drawn, with the last-updated label joined after a line
        // break, while the library's LoadingLayout also has a pull image, a progress indicator and
        // a separate last-updated text line.
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setVisibility(View.GONE);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void show(int newState) {
        state = newState;
        CharSequence label = state == RELEASE ? releaseLabel : state == REFRESHING ? refreshingLabel : pullLabel;
        if (lastUpdatedLabel != null && lastUpdatedLabel.length() > 0) {
            label = label + "\n" + lastUpdatedLabel;
        }
        text.setText(label);
        text.setVisibility(View.VISIBLE);
    }

    void hide() {
        text.setVisibility(View.GONE);
    }

    boolean isShowing() {
        return text.getVisibility() == View.VISIBLE;
    }

    private void refresh() {
        if (isShowing()) {
            show(state);
        }
    }

    void setPullLabel(CharSequence label) {
        pullLabel = label;
        refresh();
    }

    void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
        refresh();
    }

    void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
        refresh();
    }

    void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
        refresh();
    }
}
