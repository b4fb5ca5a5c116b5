/*
 * Contract for a source that accepts transfer listeners, opens a DataSpec and returns a long,
 * closes, and reports its Uri; getRequestProperties defaults to an empty map.
 */
package unnamed;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public interface DataSource extends DataReader {

    public void addTransferListener(TransferListener listener);

    public long open(DataSpec dataSpec) throws UnsupportedEncodingException, HttpException, TransferException;

    public void close() throws AccessException, ClosedException, StreamTimeoutException, ResponseException, ConfigException;

    public Uri getUri();

    default Map getRequestProperties() {
        return Collections.emptyMap();
    }
}
