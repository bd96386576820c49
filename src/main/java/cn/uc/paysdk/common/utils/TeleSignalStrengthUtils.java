/*
 * Tracks the current cellular signal as a level from 0 (none or unknown) to 4 (great). startListen
 * registers one shared PhoneStateListener, whose callback turns each SignalStrength into a level
 * and stores it in a static field that getSignalLevel returns. stopListen unregisters that same
 * listener. GSM-family signals use the ASU mapping, or report great when the network subtype is
 * LTE. CDMA signals combine separate CDMA and EVDO levels.
 */
package cn.uc.paysdk.common.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import cn.uc.paysdk.common.CommonVars;

public class TeleSignalStrengthUtils {
	/** 无信号或不支持的信号 */
	public static final int SIGNAL_STRENGTH_NONE_OR_UNKNOWN = 0;
	/** 差信号 */
	public static final int SIGNAL_STRENGTH_POOR = 1;
	/** 较差信号 */
	public static final int SIGNAL_STRENGTH_MODERATE = 2;
	/** 好信号 */
	public static final int SIGNAL_STRENGTH_GOOD = 3;
	/** 最好信号 */
	public static final int SIGNAL_STRENGTH_GREAT = 4;
	/**
	 * Number of distinct levels, 0 through 4.
	 */
	public static final int NUM_SIGNAL_STRENGTH_BINS = 5;
	/**
	 * Last level computed by the listener; it stays 0 until the first callback arrives.
	 */
	private static int sSignalLevel;
	private static PhoneStateListener mListener = null;

	/* Get a signal level based on digital signal strength, either in CDMA or EVDO */
	private static int getCdmaLevel(int cdmaDbm, int cdmaEcio) {
		final int levelDbm;
		final int levelEcio;
		if (cdmaDbm >= -75) {
			levelDbm = SIGNAL_STRENGTH_GREAT;
		} else if (cdmaDbm >= -85) {
			levelDbm = SIGNAL_STRENGTH_GOOD;
		} else if (cdmaDbm >= -95) {
			levelDbm = SIGNAL_STRENGTH_MODERATE;
		} else if (cdmaDbm >= -100) {
			levelDbm = SIGNAL_STRENGTH_POOR;
		} else {
			levelDbm = SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
		}

		// Ec/Io are in dB*10
		if (cdmaEcio >= -90) {
			levelEcio = SIGNAL_STRENGTH_GREAT;
		} else if (cdmaEcio >= -110) {
			levelEcio = SIGNAL_STRENGTH_GOOD;
		} else if (cdmaEcio >= -130) {
			levelEcio = SIGNAL_STRENGTH_MODERATE;
		} else if (cdmaEcio >= -150) {
			levelEcio = SIGNAL_STRENGTH_POOR;
		} else {
			levelEcio = SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
		}

		// The weaker of the two readings wins. For example, -80 dBm maps to good (3) and Ec/Io
		// -140 maps to poor (1), so the result is poor.
		return levelDbm < levelEcio ? levelDbm : levelEcio;
	}

	private static int getEvdoLevel(int evdoDbm, int evdoSnr) {
		int levelEvdoDbm;
		int levelEvdoSnr;
		if (evdoDbm >= -65) {
			levelEvdoDbm = SIGNAL_STRENGTH_GREAT;
		} else if (evdoDbm >= -75) {
			levelEvdoDbm = SIGNAL_STRENGTH_GOOD;
		} else if (evdoDbm >= -90) {
			levelEvdoDbm = SIGNAL_STRENGTH_MODERATE;
		} else if (evdoDbm >= -105) {
			levelEvdoDbm = SIGNAL_STRENGTH_POOR;
		} else {
			levelEvdoDbm = SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
		}

		if (evdoSnr >= 7) {
			levelEvdoSnr = SIGNAL_STRENGTH_GREAT;
		} else if (evdoSnr >= 5) {
			levelEvdoSnr = SIGNAL_STRENGTH_GOOD;
		} else if (evdoSnr >= 3) {
			levelEvdoSnr = SIGNAL_STRENGTH_MODERATE;
		} else if (evdoSnr >= 1) {
			levelEvdoSnr = SIGNAL_STRENGTH_POOR;
		} else {
			levelEvdoSnr = SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
		}

		// As with CDMA, the lower of the power level and the SNR level is returned.
		return levelEvdoDbm < levelEvdoSnr ? levelEvdoDbm : levelEvdoSnr;
	}

	/* Get a signal level based on gsm signal strength (asu)
	 * 0-2	none
	 * 3-4	poor
	 * 5-7	moderate
	 * 8-11	good
	 * 12+	great
	 * 99 unknown
	 */
	private static int getGsmLevel(int asu) {
		int level;
		if (asu <= 2 || asu == 99)
			level = SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
		else if (asu >= 12)
			level = SIGNAL_STRENGTH_GREAT;
		else if (asu >= 8)
			level = SIGNAL_STRENGTH_GOOD;
		else if (asu >= 5)
			level = SIGNAL_STRENGTH_MODERATE;
		else
			// 4,3
			level = SIGNAL_STRENGTH_POOR;
		return level;
	}

	private static int getLevel(SignalStrength signalStrength) {
		int level = SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
		if (signalStrength.isGsm()) {
			boolean isLte = false;

			// LTE is decided from the network subtype name rather than from the signal values, and
			// in that case it is reported as great. This step reads the shared CommonVars.context.
			if (NetWorkInfoUtil.getSubTypeName(CommonVars.context).equalsIgnoreCase("LTE")) {
				level = SIGNAL_STRENGTH_GREAT;
				isLte = true;
			}
			if (!isLte) {
				/* Use Asu mapping for GSM 获取级别*/
				level = getGsmLevel(signalStrength.getGsmSignalStrength());
			}
		} else {
			int cdmaLevel = getCdmaLevel(signalStrength.getCdmaDbm(), signalStrength.getCdmaEcio());
			int evdoLevel = getEvdoLevel(signalStrength.getEvdoDbm(), signalStrength.getEvdoSnr());
			// A none level on one path means that path carries nothing, so the other path's level
			// is used alone. Only when both paths have a signal does the weaker one win.
			if (evdoLevel == SIGNAL_STRENGTH_NONE_OR_UNKNOWN) {
				level = cdmaLevel;
			} else if (cdmaLevel == SIGNAL_STRENGTH_NONE_OR_UNKNOWN) {
				level = evdoLevel;
			} else {
				level = cdmaLevel < evdoLevel ? cdmaLevel : evdoLevel;
			}
		}
		return level;
	}

	public static int getSignalLevel() {
		return sSignalLevel;
	}

	public static void startListen(Context context) {
		try {
			// The listener is created once and reused, so repeated starts re-register the same
			// object and stopListen can remove it.
			if (mListener == null) {
				mListener = new PhoneStateListener() {
					@Override
					public void onSignalStrengthsChanged(SignalStrength signalStrength) {
						try {
							// A failure during the conversion is printed and leaves the previous
							// level in place.
							sSignalLevel = getLevel(signalStrength);
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				};
			}
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			manager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void stopListen(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			manager.listen(mListener, PhoneStateListener.LISTEN_NONE);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
