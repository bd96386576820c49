/*
 * Builds "key=value" strings joined by "&" from a string map, either sorted by key for signing or
 * in map order with optional URL encoding. Both methods drop the keys listed in specKeys and share
 * no state. The static RSASignature instance is held here for callers.
 */
package cn.uc.paysdk.common.webtools;

import android.text.TextUtils;

import cn.uc.paysdk.common.security.RSASignature;

import com.ali.fixHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HttpSecurityUtil {
	static {
		fixHelper.fixfunc(new int[]{727, 1});
	}

	public static final String SECURE_MODE_RSA_BIZ = "RSA_BIZ";
	public static String SECURE_MODE_RSA = "RSA";

	public static RSASignature signature = new RSASignature();

	/**
	 * Keys are sorted in natural String order, so {b=2, a=1} yields "a=1&b=2". Null or empty
	 * values are dropped unless supportNilParms is set, in which case they appear as "key=".
	 */
	public static String getSignData(Map<String, String> parameters,
			String[] specKeys, boolean supportNilParms) {
		StringBuffer datBuffer = new StringBuffer();

		List<String> keyList = new ArrayList<String>(parameters.keySet());
		Collections.sort(keyList);
		List<String> specKeyMap = null;
		if (specKeys != null)
			specKeyMap = Arrays.asList(specKeys);

		// Counts the pairs actually written, so "&" goes only between written pairs and never
		// before the first one, even when earlier keys were skipped.
		int itemIndex = 0;
		for (int i = 0; i < keyList.size(); i++) {
			final String key = keyList.get(i);

			if (specKeyMap != null) {
				if (specKeyMap.indexOf(key) >= 0) {
					continue;
				}
			}

			String value = parameters.get(key);

			if (!TextUtils.isEmpty(value)) {
				datBuffer.append((itemIndex == 0 ? "" : "&") + key + "="
						+ value);
				itemIndex++;
			} else {
				if (supportNilParms) {
					datBuffer.append((itemIndex == 0 ? "" : "&") + key + "=");
					itemIndex++;
				}
			}

		}

		return datBuffer.toString();
	}

	/**
	 * Order follows the map's own iteration order. Only values are encoded, with the charset named
	 * by encoder, and an unknown charset throws UnsupportedEncodingException. Null and empty
	 * values both give "key=".
	 */
	static public String mapToUrl(Map<String, String> parameters,
			String[] specKeys, String encoder)
			throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();

		boolean first = true;
		for (String key : parameters.keySet()) {
			String value = parameters.get(key);

			if (specKeys != null) {
				List<String> list = Arrays.asList(specKeys);
				if (list.indexOf(key) >= 0)
					continue;
			}

			// The flag flips only after the exclusion check, so excluded keys never cause a
			// leading "&".
			if (first)
				first = false;
			else
				sb.append("&");

			if (value != null) {
				sb.append(key + "=");
				if (encoder != null)
					sb.append(URLEncoder.encode(value, encoder));
				else
					sb.append(value);
			} else {
				sb.append(key + "=");
			}
		}
		return sb.toString();
	}

}
