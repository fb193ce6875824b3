/*
 * Callbacks through which the font pickers report the selected row and size.
 */
package org.quatetra.youyan.ui.widget.selectfont;

public interface OnSelectListener {
	void onUpdata(int selectH);
	void onSelect(int oldSelectH, float size);
}
