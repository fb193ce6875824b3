/*
 * Serializable pair of a nullable Integer uid and a string nn.
 */
package org.quatetra.youyan.model;

import java.io.Serializable;

public class Member implements Serializable
{
	public Integer uid;
	public String nn;
}
