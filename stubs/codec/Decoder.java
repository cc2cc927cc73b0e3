/*
 * Decodes one stream into another.
 */
package codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Replacement for the codec library's decoder type (no package of it is served). */
public interface Decoder {
	void decode(InputStream in, OutputStream out) throws IOException;
}
