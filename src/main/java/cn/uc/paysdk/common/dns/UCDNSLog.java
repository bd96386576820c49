/*
 * Holds the outcome of one host lookup: the host name, a success flag and a reason.
 * UCDNSHelper.addStat fills it in, and plain getters read it back.
 */
package cn.uc.paysdk.common.dns;

public class UCDNSLog {
    
    private String reason;
    private boolean result;
    private String hostName;
    
    
    public String getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
    
    /**
     * Returns the value set by setResult, which is false until it is set.
     */
    public boolean isSuccess() {
        return this.result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
    
    public String getHostName() {
        return this.hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
}
