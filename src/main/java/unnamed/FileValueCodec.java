/*
 * Reads a value from a file stream, writes one to a sink, and supplies a default.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;

public interface FileValueCodec {
	Object readFrom(FileInputStream input);

	void writeTo(Object value, FileOutputSink output) throws IOException;

	Object getDefaultValue();
}
