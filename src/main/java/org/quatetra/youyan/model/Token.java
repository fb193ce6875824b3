/*
 * Pair of public strings, uid and tk, both null until assigned.
 */
package org.quatetra.youyan.model;

public class Token
{
	public String uid;
	public String tk;
}
