package cn.uc.paysdk.face;

/**
 * Activity生命周期事件
 * 
 */
public class ActivityEvents {
	/**
	 * Activity第一次被创建时调用
	 */
	public static final int ON_CREATE = 0;
	
	/**
	 * Activity变为用户可见状态时调用
	 */
	public static final int ON_START = 1;
	
	/**
	 * Activity被销毁前调用
	 */
	public static final int ON_DESTORY = 2;
	
	/**
	 * Activity收到新的Intent时调用
	 */
	public static final int ON_NEW_INTENET = 3;
	
	/**
	 * Activity保存实例状态时调用
	 */
	public static final int ON_SAVE_INSTANCE_STATE = 4;
	
	/**
	 * Activity恢复实例状态时调用
	 */
	public static final int ON_RESTORE_INSTANCE_STATE = 5;
	
	/**
	 * Activity被普通结束时调用
	 */
	public static final int FINISH = 6;
	
	/**
	 * 低内存警告时调用
	 */
	public static final int ON_LOW_MEMORY = 7;
	
	/**
	 * Activity变为用户不可见时调用
	 */
	public static final int ON_STOP = 8;
	
	/**
	 * Activity返回用户可见并获得焦点时调用
	 */
	public static final int ON_RESUME = 9;
	
	/**
	 * Activity失去焦点时调用
	 */
	public static final int ON_PAUSE = 10;
	
	/**
	 * 监听系统物理按钮事件
	 */
	public static final int ON_KEY_DOWN = 11;
	
	/**
	 * 监听系统配置变化时调用
	 */
	public static final int ON_CONFIGURATION_CHANGED = 12;
	
	/**
	 * 监听onActivityResult事件
	 */
	public static final int ON_ACTIVITY_RESULT = 13;
	
	/**
	 * 监听系统返回按钮
	 */
	public static final int ON_BACK_PRESSED = 14;
	
	/**
	 * 监听onRequestPermissionResult事件
	 */
	public static final int ON_REQUEST_PERMISSION_RESULT = 15;
	
	/**
	 * 文件选择器返回结果码
	 */
	public static final int FILECHOOSER_RESULTCODE = 101;
}
