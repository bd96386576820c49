/*
 * String constants for logging: event names for the verification results of the shell APK and
 * shell dex, and a common-error event. Key names are also defined for the module, class, method
 * and details fields.
 */
package cn.uc.gamesdk.sa.logs;

public class LogConstants {
    
    /**
     * Each verification target has a failed and succ event pair.
     */
    public static final String SHELL_APK_VERIFY_FAILED = "sg_shell_apk_verify_failed";
    public static final String SHELL_APK_VERIFY_SUCC = "sg_shell_apk_verify_succ";
    
    public static final String SHELL_DEX_VERIFY_FAILED = "sg_shell_dex_verify_failed";
    public static final String SHELL_DEX_VERIFY_SUCC = "sg_shell_dex_verify_succ";
    
    /**
     * The KEY_ constants below name fields by module, class, method and details.
     */
    public static final String COMMON_ERROR_ASSIST = "sg_common_error_assist";
    public static final String KEY_MODULE_NAME = "moduleName";
    public static final String KEY_CLASS_NAME = "className";
    public static final String KEY_METHOD_NAME = "methodName";
    public static final String KEY_DETAILS = "details";
    
}
