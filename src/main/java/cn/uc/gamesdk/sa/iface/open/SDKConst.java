/*
 * Shared constants: integer identifiers for three listener kinds, string commands for
 * board-related launch actions, and string keys for the nickname, pull-up info and JSON payload
 * parameters passed with those commands.
 */
package cn.uc.gamesdk.sa.iface.open;

public class SDKConst {

    //监听器类型
    public static final int SDK_INIT_LISTENER = 0;
    public static final int PAY_INIT_LISTENER = 1;
    public static final int SDK_LOGIN_LISTENER = 2;

    // 讨论版launch refer
    public static final String EXEC_OPEN_BOARD = "exec_open_board";
    public static final String EXEC_PRIVILEGE = "exec_privilege";
    public static final String EXEC_SUBMIT_USERINFO = "exec_submit_userinfo";
    public static final String EXEC_UPLOAD_BOARD_DATA = "exec_upload_board_data";

    public static final String PARAM_NICKNAME = "nickname";

    public static final String KEY_UPLOAD_BOARD_DATA_JSON = "key_upload_board_data_json";
    public static final String KEY_SUBMIT_USERINFO_JSON = "key_submit_userinfo_json";
    public static final String PARAM_PULLUP_INFO = "pullup_info";


    public SDKConst() {}
    
}
