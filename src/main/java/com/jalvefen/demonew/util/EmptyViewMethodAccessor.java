package com.jalvefen.demonew.util;

import android.view.View;

/**
 * Simple interface which exposes the
 * {@link android.widget.AdapterView#setEmptyView(android.view.View)} method.
 */

public interface EmptyViewMethodAccessor {

    /**
     * Calls through to {@link android.widget.AdapterView#setEmptyView(android.view.View)}.
     */
    public void setEmptyView(View emptyView);

    /**
     * Should call through to {@link android.view.View#setVisibility(int)} for
     * the currently set empty view.
     */
    public void setEmptyViewInternal(View emptyView);
}
