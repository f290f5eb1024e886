/*
 * Holds one public static array of thirteen integer attribute ids.
 */
package app.attrs2;

public final class ThemeAttrIds {
    public static final int[] attrIds = new int[]{16843071, 16843072, 2130903173, 2130903174, 2130903175, 2130903177, 2130903178, 2130903179, 2130903275, 2130903276, 2130903278, 2130903279, 2130903281};
}
