/*
 * Pairs a response code with a GroupResult payload, with fields only and no logic.
 */
package org.quatetra.youyan.bean;

public class Result {

    public GroupResult data;
    public int code;
}
