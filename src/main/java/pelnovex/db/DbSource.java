package pelnovex.db;

/**
 * create database file from asset or SD card
 */
public enum DbSource {
    FROM_SD,
    FROM_ASSET
}
