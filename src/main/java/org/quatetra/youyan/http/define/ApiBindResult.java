/*
 * Adds a tk string field to the shared code-and-data result.
 */
package org.quatetra.youyan.http.define;

public class ApiBindResult extends ApiResult {
    public String tk;
}
