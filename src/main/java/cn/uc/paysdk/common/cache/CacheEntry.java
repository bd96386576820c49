/*
 * Holds one cached string with its expiry time and a type marking whether it came from memory or
 * the database; the two-argument constructor defaults to memory.
 */
package cn.uc.paysdk.common.cache;

/**
 * 数据缓存实体
 */
public class CacheEntry {

    public static final int CACHE_FROM_MEMORY = 0;
    public static final int CACHE_FROM_DATABASE = 1;

    public int type;
    public String value;
    public long expireTime;

    public CacheEntry(String value, long expireTime) {
        this(value, expireTime, CACHE_FROM_MEMORY);
    }

    public CacheEntry(String value, long expireTime, int type) {
        this.value = value;
        this.expireTime = expireTime;
        this.type = type;
    }

}
