/*
 * Strips one leading country code from a trimmed number, checking +86 before 0086.
 */
package cn.uc.paysdk.common.utils;

/**
 * 电话号码工具类
 */
public class PhoneNumberUtil {

	private static final String[] COUNTRY_PREFIXES = { "+86", "0086" };

	/**
	 * 去掉号码的国家前缀：+86、0086，以及11位号码前的86
	 * @param phoneNumber 号码，null原样返回
	 * @return 去掉前缀的号码
	 */
	public static String removePhoneCountryPrefxi(String phoneNumber) {
		if (phoneNumber == null) {
			return null;
		}
		String number = phoneNumber.trim();
		for (String prefix : COUNTRY_PREFIXES) {
			if (number.startsWith(prefix)) {
				return number.substring(prefix.length());
			}
		}
		// A bare 86 is only removed from 13-character numbers, that is 86 followed by 11 digits.
		if (number.length() == 13 && number.startsWith("86")) {
			return number.substring(2);
		}
		return number;
	}
}
