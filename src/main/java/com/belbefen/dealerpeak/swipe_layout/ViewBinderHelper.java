package com.belbefen.dealerpeak.swipe_layout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps each row's open/closed state by the row's id while an adapter recycles its
 * SwipeRevealLayouts, and with setOpenOnlyOne(true) closes the other rows when one opens.
 */
public class ViewBinderHelper {

    private final Set<String> mOpenIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> mLayoutById = new HashMap<>();
    private boolean mOpenOnlyOne = false;

    public void bind(final SwipeRevealLayout swipeLayout, final String id) {
        // the recycled layout no longer stands for the id it was bound to before
        String oldId = null;
        for (Map.Entry<String, SwipeRevealLayout> entry : mLayoutById.entrySet()) {
            if (entry.getValue() == swipeLayout) {
                oldId = entry.getKey();
                break;
            }
        }
        if (oldId != null) {
            mLayoutById.remove(oldId);
        }
        mLayoutById.put(id, swipeLayout);

        if (mOpenIds.contains(id)) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
        swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onOpened(SwipeRevealLayout view) {
                if (mOpenOnlyOne) {
                    for (String openId : new HashSet<>(mOpenIds)) {
                        SwipeRevealLayout other = mLayoutById.get(openId);
                        if (other != null && other != view) {
                            other.close(true);
                        }
                    }
                    mOpenIds.clear();
                }
                mOpenIds.add(id);
            }

            @Override
            public void onClosed(SwipeRevealLayout view) {
                mOpenIds.remove(id);
            }
        });
    }

    public void setOpenOnlyOne(boolean openOnlyOne) {
        mOpenOnlyOne = openOnlyOne;
    }
}
