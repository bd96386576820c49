/*
 * Reads a whole InputStream as UTF-8 text by copying its characters through a 1024-char buffer
 * into a StringWriter.
 */
package cn.uc.paysdk.common.security;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * 流读写工具类
 */
public class StreamUtil {

    /**
     * 读出流的全部文本(UTF-8)
     */
    public static String readText(InputStream in) throws IOException {
        StringWriter writer = new StringWriter();
        // Malformed UTF-8 bytes become replacement characters instead of raising an error.
        io(new InputStreamReader(in, "UTF-8"), writer);
        return writer.toString();
    }

    /**
     * 将reader的全部字符写入writer
     */
    public static void io(Reader in, Writer out) throws IOException {
        char[] buffer = new char[1024];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        // Flushes but closes neither side; the caller owns both streams.
        out.flush();
    }
}
