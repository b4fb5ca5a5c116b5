package unnamed;

import java.io.Closeable;

/**
 * Named database holder that exposes its open helper and can be closed.
 */
public interface DatabaseHelper extends Closeable{

    SqlDatabase getOpenHelper();

    String getDatabaseName();

    /**
     * Enables or disables write-ahead logging.
     *
     * @param enabled The new WAL setting.
     */
    void setWriteAheadLoggingEnabled(boolean enabled);

}
