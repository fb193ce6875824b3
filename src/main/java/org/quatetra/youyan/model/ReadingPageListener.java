/*
 * Callback pair: contentAllTrainingFinish and onClick, both without arguments, so onClick reports
 * no position.
 */
package org.quatetra.youyan.model;

public interface ReadingPageListener
{
	public void contentAllTrainingFinish();
	
	public void onClick();
}
