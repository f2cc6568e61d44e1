/*
 * Carries a raw SQL statement with its bound parameters for execution.
 */
package pelnovex.db;

public interface ISqlReqExecSql {
    String getSql();
    Object[] getParams();
}
