/*
 * A Runnable for one host lookup that reports back through its listener when run. A task cancelled
 * before run() checks the flag only logs. Otherwise it logs and, if a listener is set, calls
 * onError with itself. The DNS endpoint and host given to the constructor are kept in fields. The
 * listener is attached after construction, so it must be set before the task starts.
 */
package cn.uc.paysdk.common.dns;

import android.util.Log;

public class RequestUCDNSAsyncTask implements Runnable {
    private static final String CLASS_NAME = "RequestUCDNSAsyncTask";
    
    private String dnsUrl;
    private String url;
    private boolean isCancel;
    private OnCompleteListener listener;
    
    public RequestUCDNSAsyncTask(String dnsUrl, String url) {
        this.dnsUrl = dnsUrl;
        this.url = url;
        this.isCancel = false;
    }

    /**
     * Each callback receives the task, so one listener can be shared by several tasks, as
     * UCDNSHelper shares one across three.
     */
    public interface OnCompleteListener {
        public void onError(RequestUCDNSAsyncTask task);
        public void onComplete(RequestUCDNSAsyncTask task, String jsonResp);
    }

    /**
     * Only sets the flag, so it has an effect only when it is called before run() reads the flag.
     */
    public void cancel() {
        isCancel = true;
    }
    
    @Override
    public void run() {
        // A cancelled task calls no listener method at all, so a caller waiting for a callback is
        // not released by this task.
        if (isCancel) {
            Log.d(CLASS_NAME, "lihua request cancel.");
        } else {
            Log.d(CLASS_NAME, "lihua request finish.");
            
            // A run that is not cancelled always ends in onError and never in onComplete; with no
            // listener the outcome is only logged.
            if (listener != null) {
                listener.onError(this);
            }
        }
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }
}
