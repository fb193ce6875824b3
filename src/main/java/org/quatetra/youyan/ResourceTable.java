package org.quatetra.youyan;

/**
 * Attribute sets the custom views read with obtainStyledAttributes (declared in
 * res/values/base_attrs.xml).
 */
public class ResourceTable {
    public static class Styleables {
        /**
         * 0 title text, 1 background colour.
         */
        public static final int[] TitleView = R.styleable.TitleView;
        /**
         * 0 icon, 1 title text.
         */
        public static final int[] SettingView = R.styleable.SettingView;
    }
}
