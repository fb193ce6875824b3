/*
 * Unchecked exception that setCurrentPosition throws for a rejected row index.
 */
package org.quatetra.youyan.ui.widget.selectfont;

public class ViewNotException extends RuntimeException {
	public ViewNotException(String message) {
    	super(message);
    }
}
