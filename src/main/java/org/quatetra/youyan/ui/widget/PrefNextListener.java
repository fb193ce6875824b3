/*
 * Callbacks for turning to the previous page or the next page.
 */
package org.quatetra.youyan.ui.widget;

public interface PrefNextListener {
    //上一页
    void prev();

    //下一页
    void next();

}
