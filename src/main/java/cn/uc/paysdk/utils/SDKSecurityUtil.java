/*
 * Checks a file against stored fingerprints of its first and last 5120 bytes; each block is
 * Base64-encoded, then MD5-hashed, and stored per order id in SdkPreference. With needSave, both
 * hashes are written and the result is true. Otherwise each stored hash is compared, and an empty
 * stored hash is filled in and treated as a match.
 */
package cn.uc.paysdk.utils;

import android.text.TextUtils;

import cn.uc.paysdk.common.security.Base64;
import cn.uc.paysdk.common.security.SecurityUtil;
import cn.uc.paysdk.setting.SdkPreference;

import com.ali.fixHelper;

import java.io.IOException;
import java.io.RandomAccessFile;

public class SDKSecurityUtil {
	private static final int BLOCK_SIZE = 512 * 10; // 5k

	static {
		// 由热修复框架注册本地方法实现
		fixHelper.fixfunc(new int[] { 1201, 1 });
	}

	public static boolean ODexValidate(String fileName, String orderId,
			boolean needSave) {
		boolean flag = false;

		RandomAccessFile r = null;

		byte[] head = null;
		byte[] tail = null;
		try {

			r = new RandomAccessFile(fileName, "r");
			long len = r.length();
			// A file shorter than one block fails; a 5000-byte file, for example, returns false
			// before any hash is read or stored.
			if (len < BLOCK_SIZE) {
				return false;
			}

			long offset = len - BLOCK_SIZE;
			if (offset < 0) {
				return false;
			}

			head = new byte[BLOCK_SIZE];
			tail = new byte[BLOCK_SIZE];

			int ret = r.read(head);
			if (ret == -1) {
				return flag;
			}

			String perfixMd5str = SecurityUtil.md5(Base64.encode(head));
			if (needSave) {
				SdkPreference.setODexPerfixMd5(orderId, perfixMd5str);
			} else {
				String oldPerfixMd5str = SdkPreference
						.getODexPerfixMd5(orderId);
				if (TextUtils.isEmpty(oldPerfixMd5str)) {
					SdkPreference.setODexPerfixMd5(orderId, perfixMd5str);

				} else if (!oldPerfixMd5str.equals(perfixMd5str)) {
					// A prefix mismatch returns before the tail is read, which leaves the stored
					// suffix unchanged.
					return flag;
				}
			}

			r.seek(offset);
			ret = r.read(tail);
			if (ret == -1) {
				return flag;
			}

			String suffixMd5str = SecurityUtil.md5(Base64.encode(tail));
			if (needSave) {
				SdkPreference.setODexSuffixMd5(orderId, suffixMd5str);
				flag = true;
			} else {
				String oldSuffixMd5str = SdkPreference
						.getODexSuffixMd5(orderId);
				if (TextUtils.isEmpty(oldSuffixMd5str)) {
					SdkPreference.setODexSuffixMd5(orderId, suffixMd5str);
					flag = true;
				} else if (oldSuffixMd5str.equals(suffixMd5str)) {
					flag = true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (r != null) {
				try {
					r.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return flag;
	}

}
