/*
 * Compares dotted numeric version strings part by part and returns 1, -1 or 0.
 */
package cn.uc.paysdk.common.utils;

/**
 * 版本比较
 * 
 */
public class VersionUtil {

	public static int versionCompare(String versionLeft, String versionRight) {
		int res = 0;
		try {
			String[] versionLeftArr = versionLeft.split("\\.");
			String[] versionRightArr = versionRight.split("\\.");
			int limit = (versionLeftArr.length > versionRightArr.length) ? versionRightArr.length : versionLeftArr.length;
			// Only the common prefix is compared numerically, so "1.2.10" beats "1.2.9". If the
			// prefix matches, the version with more parts is greater, so "1.2" is less than
			// "1.2.0".
			for (int cursor = 0; cursor < limit; cursor++) {
				if (Integer.valueOf(versionLeftArr[cursor].trim()) > Integer.valueOf(versionRightArr[cursor].trim())) {
					res = 1;
					return res;
				} else if (Integer.valueOf(versionLeftArr[cursor].trim()) < Integer.valueOf(versionRightArr[cursor].trim())) {
					res = -1;
					return res;
				}
			}
			if (versionLeftArr.length > versionRightArr.length) {
				res = 1;
			} else if (versionLeftArr.length < versionRightArr.length) {
				res = -1;
			} else {
				res = 0; // 完全相等
			}
			return res;
		}catch(Throwable e){
			return 0;
		}
	}
}
