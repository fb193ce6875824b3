/*
 * Callback interface with one method, onRefreshScore, which takes no arguments and returns
 * nothing.
 */
package org.quatetra.youyan.model;

public interface OnRefreshScoreListener
{
	public void onRefreshScore();
}
