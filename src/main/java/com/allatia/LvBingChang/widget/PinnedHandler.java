package com.allatia.LvBingChang.widget;

import android.view.View;

/**
 * Implementers get the item view to treat as the pinned view.
 */
public interface PinnedHandler {

    /**
     * handler pinned view
     *
     * @param itemView
     */
    void handlerPinnedView(View itemView);
}
