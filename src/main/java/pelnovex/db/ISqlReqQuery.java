/*
 * Carries every part of a SELECT request, matching the arguments of the driver's query method one
 * for one.
 */
package pelnovex.db;

/**
 * represent query request
 */
public interface ISqlReqQuery {
    boolean getDistinct();
    String getTable();
    String[] getColumns();
    String getSelection();
    String[] getSelectionArgs();
    String getGroupBy();
    String getHaving();
    String getOrderBy();
    String getLimit();
}
