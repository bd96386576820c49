/*
 * Builds and caches the User-Agent strings the SDK sends. getUserAgentWithExtra joins a
 * browser-style part (Android release, locale, model, build ID, package name and version code)
 * with an SDK part (version name, CommonVars.GAME_SDK_CI, channel ID and screen resolution). Each
 * part is computed on first use and kept in a static field for the rest of the process.
 * getSimpleUserAgent returns a fixed short form, which HttpURLConnectionWrapper sends.
 */
package cn.uc.paysdk.common.net;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.common.utils.SystemInfoUtil;

import java.util.Locale;

public final class UserAgentUtils {
    
    private UserAgentUtils() {
    }
    
    /**
     * Computed once, so later changes such as a new locale do not show up in it.
     */
    private static String userAgent;
    /**
     * Holds one StringBuilder per thread, created lazily and reused across calls.
     */
    private static ThreadLocal<StringBuilder> threadSafeStrBuilder;
    private static String partExtra;
    
    /**
     * Produces "ugpsdk/android ve/<version> si/<ci> ch/<channel> ss/<resolution>". It has no
     * leading space because it follows the "; " that ends the browser-style part.
     */
    private static String genneratePartExtra(Context ctx) {
        StringBuilder builder = new StringBuilder();
        builder.append("ugpsdk/android");
        builder.append(" ve/").append(SystemInfoUtil.getVersionName(ctx));
        builder.append(" si/").append(CommonVars.GAME_SDK_CI);
        builder.append(" ch/").append(CommonVars.CHANNEL_ID);
        builder.append(" ss/").append(SystemInfoUtil.getScreenResolution(ctx));
        
        return builder.toString();
    }
    
    public static StringBuilder getThreadSafeStringBuilder() {
        if(threadSafeStrBuilder == null) {
            threadSafeStrBuilder = new ThreadLocal<StringBuilder>();
        }
        StringBuilder builder = threadSafeStrBuilder.get();
        if(builder == null) {
            builder = new StringBuilder();
            threadSafeStrBuilder.set(builder);
        }
        //防止builder无限增大.
        builder.delete(0, builder.length());
        return builder;
    }
    
    /**
     * 获取 http请求的agent 包含额外信息
     * <li>ugpsdk/android: agent简写，具体见定义
     * <li>ve:  客户端版本号
     * <li>si:  CommonVars.GAME_SDK_CI
     * <li>ch:  渠道号
     * <li>ss:  设备屏幕分辨率
     * @param ctx
     * @return
     */
    public static synchronized String getUserAgentWithExtra(Context ctx) {
    	// The method is synchronized, so both cached fields are filled under the class lock, and
    	// each is built at most once.
    	StringBuilder builder = getThreadSafeStringBuilder();
    	
        if(userAgent == null) {
            userAgent = gennerateUserAgent(ctx);
        }
        builder.append(userAgent);
        
        if(partExtra == null) {
            partExtra = genneratePartExtra(ctx);
        }
        
        builder.append(partExtra);
        String str = builder.toString();
        // Cleared after toString so the text does not stay in this thread's builder until the next
        // call.
        builder.delete(0, builder.length());
        return str;
    }

	private static String gennerateUserAgent(Context ctx) {
        StringBuilder builder = new StringBuilder();
        //android 相关信息
        builder.append("Mozilla/5.0 (Linux; U; Android");
        // For example, release 8.1.0, locale zh_CN, model M1, build OPM1, package com.example.game
        // and version code 12 give "Mozilla/5.0 (Linux; U; Android8.1.0; zh_CN; M1; Build/OPM1)
        // com.example.game/12; ".
        builder.append(android.os.Build.VERSION.RELEASE);  // OS版本号
        builder.append("; ");
        builder.append(Locale.getDefault().toString());    // 国家/语言
        String model = android.os.Build.MODEL;    // 型号 XT700 e15
        // An empty model or build ID is left out together with its separator.
        if(!android.text.TextUtils.isEmpty(model))	{
        	builder.append("; ");
        	builder.append(model);
        }
        String id = android.os.Build.ID;    // Build 号 FRG83
        if(!android.text.TextUtils.isEmpty(id)) {
            builder.append("; Build/");
            builder.append(id);
        }
        builder.append(") ");
        
        // ugpsdk android自己添加的启动包信息
        String packageName = ctx.getPackageName();
        // If the package lookup throws NameNotFoundException, the version code stays 0, giving
        // "<package>/0".
        int versionCode = 0;
        try {
            versionCode = ctx.getPackageManager().getPackageInfo(packageName,0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
           //Should Never Happen
        }
        builder.append(packageName);
        builder.append("/");
        builder.append(versionCode);
        builder.append("; ");
        return builder.toString();
    }

    /**
     * A constant that needs no Context, so it can be used before any context is available.
     */
    public static String getSimpleUserAgent() {
       return "ugpsdk/android";
    }
}
