/*
 * Carries a delete request: target table, WHERE clause and its arguments.
 */
package pelnovex.db;

public interface ISqlReqDelete {
    String getTable();
    String getSql();
    String[] getArgs();
}
