package tv.zalvetra.console.internal.text;

import java.util.Collection;

/**
 * Utility methods for dealing with strings.
 */
public class StringUtils
{
    /**
     * Joins a sequence of objects with the given delimiter.
     *
     * @param delimiter - string between objects
     * @param objects - values to join
     * @return string containing all objects, in order, joined with the delimiter
     */
    public static String joinCollection(final String delimiter, final Collection objects){
        // A null collection throws NullPointerException here; an empty one yields "".
        return join(delimiter, objects.toArray());
    }

    /**
     * Joins a sequence of objects with the given delimiter.
     *
     * @param delimiter - string between objects
     * @param objects - values to join
     * @return string containing all objects, in order, joined with the delimiter
     */
    public static String join(final String delimiter, final Object... objects) {
        // Null elements and elements whose toString() is empty are skipped entirely, so they add
        // no delimiter either; join(",", "a", "", null, "b") gives "a,b".
        StringBuilder sb = new StringBuilder();

        String loopDelimiter = "";

        for (Object object : objects) {
            String objString = object == null ? null : object.toString();
            if (objString != null && objString.length() > 0) {
                sb.append(loopDelimiter);
                sb.append(objString);

                // The delimiter is only prepended from the second kept element on, so the result
                // never starts or ends with it; no kept elements gives "".
                loopDelimiter = delimiter;
            }
        }

        return sb.toString();
    }

    /**
     * Checks if a source string is non-null and has length remaining
     *
     * @param  source - Source string to be checked
     * @return true if and only if the String is non-null and length > 0; false otherwise.
     */
    public static boolean hasText(String source) {
        // Whitespace counts as text: " " returns true.
        return (source != null && source.length() > 0);
    }

}
