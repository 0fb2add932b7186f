/*
 * Converts Serializable objects to and from Base64 text using Java object streams and Android
 * Base64 default flags. serialize logs any failure and returns "". deserialize maps null, or a
 * payload that decodes to nothing, to null, so an empty result round-trips as null.
 */
package com.velleto.user.util;

import android.util.Base64;

import com.velleto.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ObjectCodec {

	private static int readCount = 0;
	private static int writeCount = 0;

	private static Map<String, Integer> keyCounts = new HashMap<String, Integer>();
	private static Map<String, Integer> tagCounts = new HashMap<String, Integer>();

	private static String instanceId = UUID.randomUUID().toString();

	public static Object deserialize(String data) throws Exception {

		if (data == null) {
			return null;
		}
		Object obj = null;
		byte bytes[] = Base64.decode(data, 0);
		ByteArrayInputStream bis = null;
		ObjectInputStream ois = null;

		// Errors past this point propagate. A bad stream or an unknown class throws from
		// readObject after the finally block closes the streams.
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		try {
			bis = new ByteArrayInputStream(bytes);
			ois = new ObjectInputStream(bis);
			obj = ois.readObject();
		} finally {

			if (ois != null) {
				ois.close();
			}

			if (bis != null) {
				bis.close();
			}
		}
		return obj;
	}

	public static String serialize(Object obj) {
		String serialized = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			// Any IOException or OutOfMemoryError from here is only logged, which leaves
			// serialized null for the fallback below.
			serialized = Base64.encodeToString(baos.toByteArray(), 0);

		} catch (IOException e) {
			Logger.logError("Orwin", e.toString());

		} catch (OutOfMemoryError e) {
			Logger.logError("Orwin", e.toString());
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					Logger.logError("Orwin", e.toString());
				}
			}
		}
		if (serialized == null) {
			serialized = "";
		}
		return serialized;
	}
}
