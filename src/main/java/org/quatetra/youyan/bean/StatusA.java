/*
 * Has the same fields as Status, plus a data payload of generic type T.
 */
package org.quatetra.youyan.bean;

public class StatusA<T> {

    public String message;
    public String tk;
    public int code;
    public T data;

}
