/*
 * Generic form of Status that adds a data payload of type T.
 */
package org.quatetra.youyan.model;

public class StatusA<T>
{
	public int code;
	public String tk;
	public String message;
	public T data;
}
