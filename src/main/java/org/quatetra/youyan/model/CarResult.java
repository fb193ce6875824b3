/*
 * Serializable wrapper carrying a single car_id string, null until set.
 */
package org.quatetra.youyan.model;

import java.io.Serializable;

public class CarResult implements Serializable
{
	public String car_id;
}
