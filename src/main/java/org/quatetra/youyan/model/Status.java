/*
 * Response status holding an int code, a tk string and a message, defaulting to 0 and null.
 */
package org.quatetra.youyan.model;

public class Status
{
	public int code;
	public String tk;
	public String message;
}
