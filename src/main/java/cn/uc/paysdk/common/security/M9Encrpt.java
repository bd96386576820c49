/*
 * Encodes byte arrays into the M9 layout and decodes them in place. Both directions seed a state
 * from the mode byte and the key, advance it with next once per data byte, and XOR the state's top
 * byte into that byte, so the same mode and key undo the transform. Decoding checks the magic,
 * length and key tag before changing any data, and the checksum only afterwards.
 */
package cn.uc.paysdk.common.security;

/**
 * M9编码：日志与密钥文件使用的带密钥变换。
 * <p>
 * 格式：8字节信头 + 变换后的数据 + 2字节校验。<br>
 * 信头：'M' '9' 模式 密钥标记 原文长度(4字节，大端)。<br>
 * 校验：原文各字节之和的低16位(大端)。<br>
 * 数据与由模式和密钥得出的伪随机序列逐字节异或，空密钥也是有效密钥。
 */
public class M9Encrpt {

    public static final int HEADER_LENGTH = 8;
    public static final int TRAILER_LENGTH = 2;

    /**
     * 编码
     *
     * @param mode 模式，写入信头并参与变换
     * @param src  原文
     * @param key  密钥
     * @return 信头 + 密文 + 校验
     */
    public static byte[] m9Encode(int mode, byte[] src, int[] key) {
        byte[] out = new byte[HEADER_LENGTH + src.length + TRAILER_LENGTH];
        out[0] = 'M';
        out[1] = '9';
        out[2] = (byte) mode;
        out[3] = keyTag(key);
        for (int i = 0; i < 4; i++) {
            // Big-endian length: 300 bytes (0x12C) is stored as 00 00 01 2C.
            out[4 + i] = (byte) (src.length >>> (24 - 8 * i));
        }
        // Only the low 8 bits of mode feed the seed, because decode reads back a single header
        // byte; mode 0x101 therefore behaves as 1.
        int state = seed(mode & 0xFF, key);
        int sum = 0;
        for (int i = 0; i < src.length; i++) {
            state = next(state);
            sum += src[i] & 0xFF;
            out[HEADER_LENGTH + i] = (byte) (src[i] ^ (state >>> 24));
        }
        // Only the low 16 bits of sum are kept: bytes FF FF 02 sum to 0x200, which is stored as 02
        // 00.
        out[out.length - 2] = (byte) (sum >>> 8);
        out[out.length - 1] = (byte) sum;
        return out;
    }

    /**
     * 原地解码：data[8, length - 2) 变为原文，信头与校验不变
     *
     * @param data 编码数据
     * @param key  密钥
     * @throws IllegalArgumentException 信头不符、密钥不符或校验失败
     */
    public static void m9Decode(byte[] data, int[] key) {
        if (data == null || data.length < HEADER_LENGTH + TRAILER_LENGTH || data[0] != 'M' || data[1] != '9') {
            throw new IllegalArgumentException("not M9 data");
        }
        int length = 0;
        for (int i = 0; i < 4; i++) {
            length = (length << 8) | (data[4 + i] & 0xFF);
        }
        if (length != data.length - HEADER_LENGTH - TRAILER_LENGTH || data[3] != keyTag(key)) {
            throw new IllegalArgumentException("bad M9 header");
        }
        int state = seed(data[2] & 0xFF, key);
        int sum = 0;
        for (int i = HEADER_LENGTH; i < HEADER_LENGTH + length; i++) {
            state = next(state);
            data[i] = (byte) (data[i] ^ (state >>> 24));
            // Summed after decoding, so it matches the encoder's sum of the plaintext; if the
            // check then throws, data already holds the transformed bytes.
            sum += data[i] & 0xFF;
        }
        int check = ((data[data.length - 2] & 0xFF) << 8) | (data[data.length - 1] & 0xFF);
        if (check != (sum & 0xFFFF)) {
            throw new IllegalArgumentException("bad M9 checksum");
        }
    }

    private static int seed(int mode, int[] key) {
        int h = 0x811C9DC5 ^ mode;
        for (int k : key) {
            h = (h ^ k) * 0x01000193;
        }
        // next maps zero to zero, which would leave the data unchanged, so a zero seed becomes 1.
        return h == 0 ? 1 : h;
    }

    private static int next(int x) {
        x ^= x << 13;
        x ^= x >>> 17;
        x ^= x << 5;
        return x;
    }

    private static byte keyTag(int[] key) {
        return (byte) (seed(0, key) >>> 24);
    }
}
