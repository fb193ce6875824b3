/*
 * A standalone holder for tk and uid strings, outside the ApiResult hierarchy.
 */
package org.quatetra.youyan.http.define;

public class ApiTokenResult {
    public String tk;
    public String uid;
}
