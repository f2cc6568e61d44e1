package pelnovex.db;

/**
 * represent raw query request
 */
public interface ISqlReqRaw {
    String getRawSql();
}
