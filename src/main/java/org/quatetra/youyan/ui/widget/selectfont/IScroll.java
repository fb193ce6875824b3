package org.quatetra.youyan.ui.widget.selectfont;

/**
 * Implemented by the font-size pickers. moveTo snaps the scroll offset so the centered spot lines
 * up with a child.
 */
public interface IScroll {
	/**
	 * 使其移动到指定的View的索引中
	 * 
	 * @param position View的索引
	 */
	public void setCurrentPosition(int position);



	/**
	 * 移动到相应的位置确保移动后的位置和view索引保持一致
	 */
	public void moveTo();
}
