// Stand-in for the pull-to-refresh library's loading layout proxy: passes label changes on to the
// header and/or footer chosen by getLoadingLayoutProxy(boolean, boolean).
package com.handmark.pulltorefresh.library;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's proxy, this one has no setLoadingDrawable or setTextTypeface; only the four
 * labels are passed on.
 */
public class LoadingLayoutProxy {
    private final List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();

    void add(LoadingLayout layout) {
        layouts.add(layout);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        for (LoadingLayout l : layouts) {
            l.setLastUpdatedLabel(label);
        }
    }

    public void setPullLabel(CharSequence label) {
        for (LoadingLayout l : layouts) {
            l.setPullLabel(label);
        }
    }

    public void setRefreshingLabel(CharSequence label) {
        for (LoadingLayout l : layouts) {
            l.setRefreshingLabel(label);
        }
    }

    public void setReleaseLabel(CharSequence label) {
        for (LoadingLayout l : layouts) {
            l.setReleaseLabel(label);
        }
    }
}
