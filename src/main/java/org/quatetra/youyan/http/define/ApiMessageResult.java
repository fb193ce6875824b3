/*
 * Adds a message string, empty by default, which toString appends directly after the base output.
 */
package org.quatetra.youyan.http.define;

public class ApiMessageResult<T> extends ApiResult {
    public String message = "";

    @Override
    public String toString() {
        return super.toString() + this.message;
    }
}
