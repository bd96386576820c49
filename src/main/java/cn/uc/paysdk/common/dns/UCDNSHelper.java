/*
 * Resolves host names to IP addresses through a class-wide cache, and rewrites URLs so they use a
 * cached or given IP in place of their host. On a cache miss, requestUCDNSForIP starts three
 * lookup tasks on separate threads and blocks until their shared listener opens a latch. It then
 * reads the cache again. The two static maps hold the current and the set-aside IP for each host,
 * and their accessors synchronize on the class. addStat fills a UCDNSLog with a URL's host and an
 * outcome.
 */
package cn.uc.paysdk.common.dns;

import android.text.TextUtils;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class UCDNSHelper {

    private static final String UCDNS_URL_CHINA_TELECOM = "http://203.0.113.1:8080/httpdns/request";
    private static final String UCDNS_URL_CHINA_MOBILE = "http://203.0.113.2:8080/httpdns/request";
    private static final String UCDNS_URL_CHINA_UNICOM = "http://203.0.113.3:8080/httpdns/request";

    private static Pattern mIPPattern = Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}");
    /**
     * Maps each host to its current IP. It is a plain HashMap, so it is guarded only when it is
     * reached through the synchronized static methods here.
     */
    static Map<String, String> mapIpAddress = new HashMap<String, String>();
    /**
     * Maps each host to an IP set aside by setUnusedIPFromCacheByHostName, kept apart from the
     * current cache.
     */
    static Map<String, String> mapUnusedIpAddress = new HashMap<String, String>();

    public static void addStat(boolean result, String url, UCDNSLog log, String reason){
        if(log != null){
        	try {
				URL uri = new URL(url);
				log.setHostName(uri.getHost());
			} catch (MalformedURLException e) {
				e.printStackTrace();
				log.setHostName(url);
			}
            log.setResult(result);
            log.setReason(reason);
        }
    }
    
    /**
     * Returns "" instead of null when the URL does not parse, for example when it has no scheme.
     */
    public static String getHostName(String url){
	    String hostName = "";
	    try {
	    	URL UCDNSUrl = new URL(url);
	    	hostName = UCDNSUrl.getHost();
	    } catch (MalformedURLException e) {
	    	e.printStackTrace();
	    }
	    return hostName;
    }
    
    /**
     * Returns null when the host is missing, and also when it is mapped to null.
     */
    public synchronized static String getIPFromCacheByHostName(String hostName){
        if (mapIpAddress.containsKey(hostName))
        {
            return mapIpAddress.get(hostName);
        }
        return null;
    }
    
    public synchronized static String getUnusedIPFromCacheByHostName(String hostName){
        if (mapUnusedIpAddress.containsKey(hostName))
        {
            return mapUnusedIpAddress.get(hostName);
        }
        return null;
    }
    /**
     * 返回域名 是否为 IP
     * <br>长度须在7到15之间，且包含形如 XXX.XXX.XXX.XXX 的IPv4地址
     * @param host
     * @return true为ip false为网址
     */ 
    public static boolean isIP(String host) {
        if (!TextUtils.isEmpty(host) && host.length() >= 7 && host.length() <= 15) {
            return mIPPattern.matcher(host).find();
        }
        return false;
    }
    
    // 将网址形式的URL 替换成 IP形式
    // 适用于已经获取过ip地址的
    public static String replaceHostURLToIpURL(String originUrlStr){
        
        URL originUrl;
        try {
            // Returns null for an unparsable URL or an uncached host, and returns the input
            // unchanged when the host is already an IP, so callers must tell null apart from a
            // real result.
            originUrl = new URL(originUrlStr);
        } catch (MalformedURLException e) {
            Log.w("UCDNSHelper", "replaceHostURLToIpURL originUrlStr: "+originUrlStr);
            e.printStackTrace();
            return null;
        }
        String originHost = originUrl.getHost();
        
        
        if (isIP(originHost)) {
        	return originUrlStr;
        }else{
        	String ip = UCDNSHelper.getIPFromCacheByHostName(originHost);
        	if(ip == null){
        		return null;
        	}else{
        		return originUrlStr.replaceFirst(Pattern.quote(originHost), ip);
        	}
        }
    }
    
    /**
     * Unlike the one-argument form, this one never returns null: a null ip or an unparsable URL
     * gives back originUrlStr. The given IP is used as is and is not written to the cache.
     */
    public static String replaceHostURLToIpURL(String originUrlStr, String ip){
        
        if (null != ip) {
            URL originUrl;
            try {
                originUrl = new URL(originUrlStr);
            } catch (MalformedURLException e) {
                Log.w("UCDNSHelper", " replaceHostURLToIpURL originUrlStr: "+originUrlStr + " replacementIP: " + ip);
                e.printStackTrace();
                return originUrlStr;
            }
            String originHost = originUrl.getHost();;
            String targetUrlStr;
            
            if (isIP(originHost)) {
                targetUrlStr =originUrlStr;
            }else{
            	targetUrlStr = originUrlStr.replaceFirst(Pattern.quote(originHost), ip);
            }
            return targetUrlStr;
        } else {
            return originUrlStr;
        }
    }
    
    /**
     * Falls back to originUrl when there is no cached IP, when the string is unchanged, or when
     * the rewritten string fails to parse, so a non-null input always yields a non-null URL.
     */
    public static URL replaceHostURLToIpURL(URL originUrl){
    	String originUrlStr = originUrl.toString();
    	
    	String targetUrlStr = replaceHostURLToIpURL(originUrlStr);
    	
    	URL targetUrl = originUrl;
        if(targetUrlStr != null && !originUrlStr.equals(targetUrlStr)){
        	try {
        		targetUrl = new URL(targetUrlStr);
			} catch (MalformedURLException e) {
				Log.w("UCDNSHelper", " replaceHostURLToIpURL originUrlStr: "+targetUrlStr);
				e.printStackTrace();
			}
        }
        return targetUrl;
    }
    
    public static URL replaceHostURLToIpURL(URL originUrl, String ip){
    	String originUrlStr = originUrl.toString();
    	
    	String targetUrlStr = replaceHostURLToIpURL(originUrlStr, ip);
    	
    	URL targetUrl = originUrl;
        // The string overload never returns null, so only an unchanged string needs to be skipped
        // here.
        if(!originUrlStr.equals(targetUrlStr)){
        	
        	try {
				targetUrl = new URL(targetUrlStr);
			} catch (MalformedURLException e) {
				Log.w("UCDNSHelper", " replaceHostURLToIpURL targetUrlStr: "+targetUrlStr + " replacementIP: " + ip);
				e.printStackTrace();
			}
        }
        return targetUrl;
    }
    
    /**
     * After this call, getIPFromCacheByHostName returns null for the host, so the next
     * requestUCDNSForIP for it starts a new lookup.
     */
    public synchronized static void setUnusedIPFromCacheByHostName(String hostName,String UnusedIP){
           if (mapUnusedIpAddress.containsKey(hostName)) {
               mapUnusedIpAddress.remove(hostName);
           }
           
           if (mapIpAddress.containsKey(hostName)) {
        	   mapIpAddress.remove(hostName);
           }

           mapUnusedIpAddress.put(hostName, UnusedIP);
    }

	/**
	 * Returns null at once for an IP literal and returns a cached IP without any network work.
	 * Otherwise it blocks the calling thread until the lookup tasks release it.
	 */
	public static String requestUCDNSForIP(String hostName){
        
        Log.d("UCDNS","UCDNSHelper# requestUCDNSForIP hostName: "+ hostName);
        
        if(isIP(hostName)){
            return null;
        }
        String ip = UCDNSHelper.getIPFromCacheByHostName(hostName);
        // An empty cached string counts as a miss and triggers a lookup.
        if (TextUtils.isEmpty(ip)) {
            //-------------------------- 电信联通移动 同时请求ucdns  --------------------------
        	RequestUCDNSAsyncTask telecomTask = new RequestUCDNSAsyncTask(UCDNS_URL_CHINA_TELECOM, hostName);
        	RequestUCDNSAsyncTask mobileTask = new RequestUCDNSAsyncTask(UCDNS_URL_CHINA_MOBILE, hostName);
        	RequestUCDNSAsyncTask unicomTask = new RequestUCDNSAsyncTask(UCDNS_URL_CHINA_UNICOM, hostName);
        	
        	// The calling thread blocks on this latch until a listener callback counts it down, even
        	// one that comes before the wait.
        	final CountDownLatch lock = new CountDownLatch(1);
        	
        	RequestUCDNSAsyncTask.OnCompleteListener listener = new RequestUCDNSAsyncTask.OnCompleteListener() {
        		
        		// Starts at 3, one count per task. It is shared by all three because the same
        		// listener object is set on each task.
        		AtomicInteger mRunningUCDNRequestTaskCount = new AtomicInteger(3);
    			@Override
    			public void onError(RequestUCDNSAsyncTask task) {
    				Log.d("UCDNS", "lihua UCDNSHelper# onError");
    				
    				// With three errors the count goes 2, 1, 0, and only the third error releases
    				// the caller.
    				int running = mRunningUCDNRequestTaskCount.decrementAndGet();
    				addStat(task, -1);
    				// An error wakes the caller only once every task has answered.
    				if (running > 0) {
    					
    				}else{
    					lock.countDown();
    				}
    			}
    			
    			@Override
    			public void onComplete(RequestUCDNSAsyncTask task, String jsonResp) {
    				Log.d("UCDNS", "lihua UCDNSHelper# onComplete " + jsonResp);
    				
    				mRunningUCDNRequestTaskCount.decrementAndGet();
    				addStat(task, 0);
    				// Any success releases the caller at once, even while other tasks are still
    				// running. Later countDown calls on an open latch have no effect.
    				lock.countDown();
    			}
    			
    			private void addStat(RequestUCDNSAsyncTask task, int stat) {
    			}
    		};
    		telecomTask.setOnCompleteListener(listener);
    		mobileTask.setOnCompleteListener(listener);
    		unicomTask.setOnCompleteListener(listener);
    		try {
    			// Each task gets its own new thread; no pool is used.
    			new Thread(telecomTask).start();
    			new Thread(mobileTask).start();
    			new Thread(unicomTask).start();
    			// This wait has no timeout: the caller stays blocked until the latch opens or the
    			// thread is interrupted.
    			lock.await();
			} catch (Exception e) {
				// Any exception, including an interrupt during await(), is printed and falls
				// through to the cache lookup.
				e.printStackTrace();
			}
        	
        	// The result comes only from what the cache holds at this point; nothing from the
        	// callbacks is read here.
        	ip = getIPFromCacheByHostName(hostName);
            return ip;
        }else {
            return ip;
        }
    }
}
