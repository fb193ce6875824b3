/*
 * Holds a tk string and a uid string, both public, with no logic.
 */
package org.quatetra.youyan.bean;

public class Token {
    public String tk;
    public String uid;
}
