/*
 * Checks small shared helpers of the pay SDK: M9 encoding of strings and bytes, removing the
 * country prefix from phone numbers, mapping MCC and MNC to an operator constant, the CPU usage
 * reader, and that a DNS request through UCDNSHelper finishes.
 */
package cn.uc.paysdk.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.uc.paysdk.common.dns.UCDNSHelper;
import cn.uc.paysdk.common.security.M9Encrpt;
import cn.uc.paysdk.common.security.SecurityUtil;
import cn.uc.paysdk.common.utils.PhoneInfoUtil;
import cn.uc.paysdk.common.utils.PhoneNumberUtil;
import cn.uc.paysdk.common.utils.RuntimeSystemUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    @Test
    public void m9RoundTripsAndRefusesCorruptedHeaderOrOtherKey() throws Exception {
        // A key of three ints, one of them large; an empty key also round-trips.
        int[] key = { 7, -3, 1 << 20 };
        String text = "level=4&msg=支付失败";
        String encoded = SecurityUtil.encodeM9(text, key);
        // The encoded text is ten characters longer than the UTF-8 bytes. This text has 12 ASCII
        // bytes and 4 three-byte characters, 24 in all, so its encoded length is 34.
        assertEquals(text.getBytes("UTF-8").length + 10, encoded.length());
        assertEquals(text, SecurityUtil.decodeM9(encoded, key));
        assertEquals(text, SecurityUtil.decodeM9(SecurityUtil.encodeM9(text, new int[0]), new int[0]));

        byte[] corrupted = encoded.getBytes("ISO-8859-1");
        corrupted[5] ^= 1;
        String corruptedText = new String(corrupted, "ISO-8859-1");
        // decodeM9 hands back its input unchanged when the header is damaged, when the key
        // differs, or when the text was never encoded.
        assertEquals(corruptedText, SecurityUtil.decodeM9(corruptedText, key));
        assertEquals(encoded, SecurityUtil.decodeM9(encoded, new int[] { 7, -3 }));
        assertEquals("plain text", SecurityUtil.decodeM9("plain text", key));

        byte[] payloadChanged = M9Encrpt.m9Encode(5, new byte[] { 1, 2, 3 }, key);
        // Byte 9 lies inside the payload, which starts at offset 8, so m9Decode must reject the
        // mismatched checksum with IllegalArgumentException.
        payloadChanged[9] ^= 1;
        try {
            M9Encrpt.m9Decode(payloadChanged, key);
            fail("checksum not checked");
        } catch (IllegalArgumentException expected) {
        }
        byte[] decoded = M9Encrpt.m9Encode(5, new byte[] { 1, 2, 3 }, key);
        M9Encrpt.m9Decode(decoded, key);
        // Read from the array given to m9Decode, so the decoded payload is expected back at
        // offsets 8 to 10.
        assertArrayEquals(new byte[] { 1, 2, 3 }, java.util.Arrays.copyOfRange(decoded, 8, 11));
    }

    @Test
    public void phoneNumberLosesItsCountryPrefix() {
        assertEquals("13800138000", PhoneNumberUtil.removePhoneCountryPrefxi("+8613800138000"));
        assertEquals("13800138000", PhoneNumberUtil.removePhoneCountryPrefxi("008613800138000"));
        assertEquals("13800138000", PhoneNumberUtil.removePhoneCountryPrefxi("8613800138000"));
        assertEquals("13800138000", PhoneNumberUtil.removePhoneCountryPrefxi("13800138000"));
        assertEquals("861234", PhoneNumberUtil.removePhoneCountryPrefxi("861234"));
        assertNull(PhoneNumberUtil.removePhoneCountryPrefxi(null));
    }

    @Test
    public void operatorComesFromMccAndMnc() {
        // Only the first five digits count, so a full IMSI maps like its prefix. An unlisted MNC,
        // another MCC, three digits or an empty string all give OPERATOR_UNKNOWN.
        assertEquals(PhoneInfoUtil.OPERATOR_CHINA_MOBILE, PhoneInfoUtil.getOperatorByMnc("46000"));
        assertEquals(PhoneInfoUtil.OPERATOR_CHINA_MOBILE, PhoneInfoUtil.getOperatorByMnc("460071234567890"));
        assertEquals(PhoneInfoUtil.OPERATOR_CHINA_UNICOM, PhoneInfoUtil.getOperatorByMnc("46001"));
        assertEquals(PhoneInfoUtil.OPERATOR_CHINA_TELECOM, PhoneInfoUtil.getOperatorByMnc("46011"));
        assertEquals(PhoneInfoUtil.OPERATOR_UNKNOWN, PhoneInfoUtil.getOperatorByMnc("46099"));
        assertEquals(PhoneInfoUtil.OPERATOR_UNKNOWN, PhoneInfoUtil.getOperatorByMnc("31000"));
        assertEquals(PhoneInfoUtil.OPERATOR_UNKNOWN, PhoneInfoUtil.getOperatorByMnc("460"));
        assertEquals(PhoneInfoUtil.OPERATOR_UNKNOWN, PhoneInfoUtil.getOperatorByMnc(""));
    }

    @Test
    public void cpuUsageCountsUserTime() throws Exception {
        // One busy thread per processor should push the reading above 50. The finally stops those
        // threads even when the assertion fails.
        final AtomicBoolean spin = new AtomicBoolean(true);
        for (int i = 0; i < Runtime.getRuntime().availableProcessors(); i++) {
            new Thread(() -> {
                while (spin.get()) {
                }
            }).start();
        }
        try {
            String usage = RuntimeSystemUtils.readCpuUsageRate();
            assertTrue(usage, Float.parseFloat(usage) > 50);
        } finally {
            spin.set(false);
        }
    }

    @Test
    public void dnsRequestReturnsOnceItsResolversHaveAnswered() throws Exception {
        // 500 requests run on a daemon thread, which must end within 20 seconds; being a daemon, a
        // stuck thread cannot hold the JVM open. Afterwards the host resolves to null.
        Thread request = new Thread(() -> {
            for (int i = 0; i < 500; i++) {
                UCDNSHelper.requestUCDNSForIP("pay.example.com");
            }
        });
        request.setDaemon(true);
        request.start();
        request.join(20000);
        assertFalse("the request waits for good", request.isAlive());
        assertNull(UCDNSHelper.requestUCDNSForIP("pay.example.com"));
    }
}
