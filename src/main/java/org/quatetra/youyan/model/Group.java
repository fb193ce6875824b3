/*
 * Serializable record of three public strings, gid, gn and tk, each null until set.
 */
package org.quatetra.youyan.model;

import java.io.Serializable;

public class Group implements Serializable
{
	public String gid;
	public String gn;
	public String tk;
}
