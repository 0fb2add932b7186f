/*
 * Static helpers: one writes an object's non-static field values as a JSON-style object through
 * the shared Gson instance, the other digests a string and writes each digest byte as two
 * characters from a lookup table.
 */
package com.ixravex.velleto.application.httpclient;

import com.velleto.hermes.json.JsonUtil;
import com.velleto.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class HttpClientUtils
{

	private static final String logTag = "";

	public static String objectToString(Object object)
	{
		new HashMap<String, String>();

		Class<? extends Object> cls = object.getClass();

		// The set merges public fields, including inherited ones, with all declared ones, so a
		// public field declared here appears once; output order follows the set, not the
		// declaration order.
		Set<Field> fieldSet = new HashSet<Field>();
		fieldSet.addAll(Arrays.asList(cls.getFields()));
		fieldSet.addAll(Arrays.asList(cls.getDeclaredFields()));
		Iterator<Field> iterator = fieldSet.iterator();

		Field field;
		StringBuilder sb = new StringBuilder(64);
		sb.append("{");

		while (iterator.hasNext())
		{
			try
			{
				field = iterator.next();
				// ignore static field.
				if (Modifier.isStatic(field.getModifiers()))
					continue;
				String name = field.getName();
				field.setAccessible(true);
				Object value = field.get(object);
				String valueStr = JsonUtil.getGson().toJson(value);

				// Null values are left out, so fields a=1 and b=null give {"a":1}.
				if (value != null && valueStr != null)
				{
					sb.append(JsonUtil.getGson().toJson(name));
					sb.append(":");
					sb.append(valueStr);
					sb.append(",");
				}
			}
			catch (IllegalAccessException e)
			{
				Logger.logError(logTag, e.toString());
			}

		}
		int len = sb.length();
		// A length of 1 means only the brace was written; otherwise the last character is the
		// trailing comma.
		if (len > 1)
		{
			sb.deleteCharAt(len - 1);
		}
		sb.append("}");
		return sb.toString();
	}

	private static char[] hexDigits = {};

	public static String hexDigest(String sourceStr)
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance("");
			md.update(sourceStr.getBytes());

			byte[] bt = md.digest();
			int len = bt.length;
			char str[] = new char[len * 2];
			int k = 0;
			for (byte byte0 : bt)
			{
				// The high nibble comes first, then the low nibble, so the output is twice the
				// digest length.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		}
		catch (Exception e)
		{
			return "";
		}
	}

}
