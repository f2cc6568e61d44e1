/*
 * A process-wide singleton that forwards requests to an IDbDriver set through setDbDriver,
 * unpacking each request object into the driver's arguments. Until a driver is set, every call
 * does nothing. The two query methods lock the driver and hand its result to the caller's
 * ISqlResult while still holding that lock, so process must use the adapter before it returns.
 */
package pelnovex.db;

/**
 * a help to query and update database
 */
public class DbHelper {
    private static volatile DbHelper mDbHelper;
    private IDbDriver mDriver;

    private DbHelper() {

    }

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static DbHelper getDbHelper() {
        if(mDbHelper == null) {
            synchronized (DbHelper.class) {
                if(mDbHelper == null) {
                    mDbHelper = new DbHelper();
                }
            }
        }

        return mDbHelper;
    }

    public void setDbDriver(IDbDriver driver) {
        mDriver = driver;
    }

    public void rawQuery(ISqlReqRaw req, ISqlResult res) {
        if(mDriver != null) {
            synchronized (mDriver) {
                res.process(mDriver.rawQuery(req.getRawSql()));
            }
        }
    }

    /**
     * The write methods call the driver without locking it here, unlike the two query methods.
     */
    public void execSQL(ISqlReqExecSql req) {
        if(mDriver != null) {
            mDriver.execSQL(req.getSql(), req.getParams());
        }
    }
    public void delete(ISqlReqDelete req) {
        if(mDriver != null) {
            mDriver.delete(req.getTable(), req.getSql(), req.getArgs());
        }
    }
    public void update(ISqlReqUpdate req) {
        if(mDriver != null) {
            mDriver.update(req.getTable(), req.getContentValues(), req.getSql(), req.getArgs());
        }
    }
    public void query(ISqlReqQuery req, ISqlResult res) {
        if(mDriver != null) {
            synchronized (mDriver) {
                res.process(mDriver.query(req.getDistinct(), req.getTable(),
                        req.getColumns(), req.getSelection(),
                        req.getSelectionArgs(), req.getGroupBy(),
                        req.getHaving(), req. getOrderBy(),
                        req.getLimit()));
            }
        }
    }



}
