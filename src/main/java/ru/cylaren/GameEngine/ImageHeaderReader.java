/*
 * Fills a 64-byte buffer from the stream and checks its first 12 bytes against IDENTIFIER. It then
 * reads the width, height and key/value size in the byte order the header declares.
 */
package ru.cylaren.GameEngine;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the 64-byte KTX header and leaves the stream just after it, at the key/value data.
 */
final class ImageHeaderReader {
	private static final byte[] IDENTIFIER = { (byte) 0xAB, 'K', 'T', 'X', ' ', '1', '1', (byte) 0xBB, '\r', '\n', 0x1A, '\n' };
	private final byte[] header = new byte[64];
	public int pixelWidth;
	public int pixelHeight;
	public int keyValueDataSize;

	public final void read(InputStream is) throws IOException {
		// read may return fewer bytes than asked, so the loop repeats until all 64 have arrived.
		// Reaching the end of the stream first throws.
		for (int n = 0; n < header.length; ) {
			int r = is.read(header, n, header.length - n);
			if (r < 0) {
				throw new IOException("KTX header too short");
			}
			n += r;
		}
		for (int i = 0; i < IDENTIFIER.length; i++) {
			if (header[i] != IDENTIFIER[i]) {
				throw new IOException("not a KTX file");
			}
		}
		ByteBuffer buf = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
		// The endianness field reads 0x04030201 in the file's own byte order.
		if (buf.getInt(12) != 0x04030201) {
			// Example: in a big-endian file this field reads 0x01020304 here, so the buffer
			// switches to big-endian order.
			buf.order(ByteOrder.BIG_ENDIAN);
		}
		pixelWidth = buf.getInt(36);
		pixelHeight = buf.getInt(40);
		keyValueDataSize = buf.getInt(60);
	}
}
