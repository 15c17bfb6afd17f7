/*
 * Reads a stream to its end in 4096-byte chunks and decodes the bytes as UTF-8; the resource
 * overload opens a raw resource and passes it to the stream version.
 */
package com.evmetec.supersdk.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a raw resource, or any stream, as UTF-8 text.
 */
public class RawResourceReader {

	public static String readText(Context context, int resId) throws IOException {
		return readText(context.getResources().openRawResource(resId));
	}

	public static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			// Closed even when a read fails, so callers never close the stream themselves.
			in.close();
		}
	}
}
