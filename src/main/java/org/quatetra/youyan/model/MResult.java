/*
 * Response wrapper pairing a nullable Integer code with a MemberResult payload.
 */
package org.quatetra.youyan.model;

import java.io.Serializable;

public class MResult implements Serializable
{
	public Integer code;
	public MemberResult data;
}
