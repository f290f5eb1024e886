/*
 * Appends a string and then a character to a builder, and returns the builder's full text.
 */
package app.click;

public final class TextAppendUtil {
    public static String appendToString(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }
}
