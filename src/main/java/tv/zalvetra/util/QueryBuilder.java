/*
 * Assembles SQL selection strings: per-column OR lists of equality tests, which are then joined
 * into larger selections with a separator.
 */
package tv.zalvetra.util;

public class QueryBuilder {

    /**
     * With literal true, the value is quoted inline, as colName = '5'. Otherwise a ? placeholder
     * is written and the value goes unused.
     */
    private static void appendClause(StringBuilder builder, int idx, String colName, String id, boolean literal) {

        if (idx > 0) {
            builder.append(" OR ");
        }

        builder.append(colName);

        if (!literal) {
            builder.append(" = ? ");
        } else {
            builder.append(" = '")
                  .append(id)
                  .append("'");
        }
    }

    /**
     * For example, ids {3, 7} on _id with literal true give (_id = '3' OR _id = '7'), and an empty
     * array gives ().
     */
    public static String buildLongClause(long[] ids, String colName, boolean literal) {
        StringBuilder clause = new StringBuilder();
        clause.append("(");

        for (int idx = 0; idx < ids.length; idx++) {
            appendClause(clause, idx, colName, Long.toString(ids[idx]), literal);
        }
        clause.append(")");

        return clause.toString();
    }

    public static String buildIntClause(int[] ids, String colName, boolean literal) {
        StringBuilder clause = new StringBuilder();
        clause.append("(");

        for (int idx = 0; idx < ids.length; idx++) {
            appendClause(clause, idx, colName, Integer.toString(ids[idx]), literal);
        }
        clause.append(")");

        return clause.toString();
    }

    /**
     * Wraps every clause in parentheses before joining, so two clauses joined with AND give (a)
     * AND (b). A null input returns null, an empty list returns an empty string, and each element
     * is cast to String.
     */
    public static String joinClauses(String separator, Iterable clauses) {

        if (clauses == null) {
            return null;
        } else {
            StringBuilder clause = new StringBuilder();

            boolean firstClause = true;

            for (String s : (Iterable<String>) clauses) {
                if (!firstClause) {
                    clause.append(separator);
                }

                clause.append("(")
                      .append(s)
                      .append(")");

                firstClause = false;
            }
            return clause.toString();
        }
    }
}
