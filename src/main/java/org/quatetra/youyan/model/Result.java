/*
 * Response wrapper pairing a nullable Integer code with a GroupResult payload.
 */
package org.quatetra.youyan.model;

import org.quatetra.youyan.bean.GroupResult;

public class Result
{
	public Integer code;
	public GroupResult data;
}
