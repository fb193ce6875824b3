/*
 * Callback interface that receives a single int read result.
 */
package org.quatetra.youyan.ui.widget.readview;

public interface OnReadLetterListener {
    void onReadResult(int letterNonTest);
}
