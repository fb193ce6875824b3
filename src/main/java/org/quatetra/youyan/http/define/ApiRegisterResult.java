/*
 * Same shape as the base result, plus a tk string field.
 */
package org.quatetra.youyan.http.define;

public class ApiRegisterResult extends ApiResult {
    public String tk;
}
