/*
 * Collects key-value pairs in insertion order and renders them as key=value joined by &. Appending
 * a key that already exists joins the new value to the old one, using the separator from sep or a
 * space if none is set.
 */
package cn.uc.paysdk.log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * log日志构建类
 *
 */
public class LogBuilder {
    Map<String, String> mKVs;
    private String mSeperator;

    public LogBuilder append(String key, String value) {

        if (mKVs == null) {
            mKVs = new LinkedHashMap<String, String>();
        }
        // The separator is read at each append, so sep affects only later joins. For example,
        // after sep("|"), append("a","1") followed by append("a","2") gives a=1|2.
        String sep = (mSeperator == null ? " " : mSeperator);
        if (mKVs.containsKey(key)) {
            mKVs.put(key, mKVs.get(key) + sep + value);
        } else {
            mKVs.put(key, value);
        }
        return this;
    }

    public LogBuilder sep(String sep) {
        mSeperator = sep;
        return this;
    }

    /**
     * 将key-value列表拼接成 key=value&key=value 的形式
     */
    @Override
    public String toString() {

        if (mKVs == null || mKVs.isEmpty()) {
            return "";
        }

        StringBuilder buffer = new StringBuilder();
        int count = 0;
        for (Map.Entry<String, String> entry : mKVs.entrySet()) {

            if (count > 0) {
                buffer.append("&");
            }

            buffer.append(entry.getKey());
            buffer.append("=");
            buffer.append(entry.getValue());
            count++;
        }

        return buffer.toString();
    }
}
