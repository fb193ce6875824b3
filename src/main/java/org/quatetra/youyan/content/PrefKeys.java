/*
 * Holds the two preference key strings as constants. The private constructor means the class can
 * be neither instantiated nor extended from outside.
 */
package org.quatetra.youyan.content;

/**
 * desc : Preferences中的key
 */
public abstract class PrefKeys {

    private PrefKeys() {
    }

    public static final String IS_FIRST_ENTER_KEY = "is_first_enter";
    public static final String FIRST_GUIDING_FONT_KEY = "first_guiding_font";

}
