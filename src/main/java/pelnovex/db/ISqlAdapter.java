/*
 * Reads a query result row by row, resolving column names to indexes and fetching typed values by
 * index.
 */
package pelnovex.db;

public interface ISqlAdapter {
    boolean next() throws Exception;
    int getIndex(String cName) throws Exception;
    long columeLong(int index) throws Exception;
    String columeString(int index) throws Exception;
    double columeDouble(int index) throws Exception;
    boolean columeBoolean(int index) throws Exception;
}
