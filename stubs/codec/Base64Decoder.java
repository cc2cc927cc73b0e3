/*
 * Reads all input, MIME-decodes it, writes the bytes.
 */
package codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;

/** Replacement for the codec library's Base64 decoder, handing on to java.util.Base64. */
public final class Base64Decoder implements Decoder {
	@Override
	public void decode(InputStream in, OutputStream out) throws IOException {
		out.write(Base64.getMimeDecoder().decode(in.readAllBytes()));
	}
}
