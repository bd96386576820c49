/*
 * Exception for SDK failures that can carry an integer code. Only the (message, code) constructor
 * sets the code, so getCode returns 0 after every other constructor.
 */
package cn.uc.paysdk.face.commons;

public class SDKError extends Exception {

    private static final long serialVersionUID = 5356015896608173582L;

    private int code;

    public SDKError() {
        super();
    }

    public SDKError(String detailMessage) {
        super(detailMessage);
    }

    public SDKError(String detailMessage, int code) {
        super(detailMessage);
        this.code = code;
    }

    public SDKError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SDKError(Throwable throwable) {
        super(throwable);
    }

    public int getCode() {
        return code;
    }
}
