/*
 * Declares a public class with no fields or methods.
 */
package org.quatetra.youyan.util;

public class PlaceholderUtils {

}
