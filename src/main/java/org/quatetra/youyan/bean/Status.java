/*
 * Holds a response message, a tk string and an integer code.
 */
package org.quatetra.youyan.bean;

public class Status {

    public String message;
    public String tk;
    public int code;
}
