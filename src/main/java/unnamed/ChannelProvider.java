/*
 * Single-method source of an open FileChannel; opening failures surface as IOException.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.FileChannel;

public interface ChannelProvider {
    FileChannel openChannel() throws IOException;
}
