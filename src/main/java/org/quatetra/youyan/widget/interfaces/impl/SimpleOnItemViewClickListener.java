/*
 * Implements CustomActionBar.OnItemViewClickListener with empty callbacks, so subclasses override
 * only the events they need.
 */
package org.quatetra.youyan.widget.interfaces.impl;

import org.quatetra.youyan.widget.CustomActionBar;

/**
 * 默认的ItemViewClick 实现
 */

public class SimpleOnItemViewClickListener implements CustomActionBar.OnItemViewClickListener {
    /**
     * Does nothing unless overridden.
     */
    @Override
    public void onRightEvent() {

    }

    /**
     * Does nothing unless overridden.
     */
    @Override
    public void onBackEvent() {

    }
}
