package pelnovex.db;

/**
 * before you return, you should use ISqlAdapter object immediately.
 */
public interface ISqlResult {
    void process(ISqlAdapter adapter);
}
