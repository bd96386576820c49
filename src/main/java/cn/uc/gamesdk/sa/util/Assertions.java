package cn.uc.gamesdk.sa.util;

import com.ali.fixHelper;

/**
 * 异常断言类
 * @description 提供至关重要的异常追踪支持
 */
public class Assertions {
	/**
	 * Off by default. Until setEnabled(true) is called, check, rethrowIfEnabled and the Object
	 * form of require do nothing.
	 */
	private static boolean enabled = false;

	static {
		fixHelper.fixfunc(new int[]{786, 1});
	}
	
	/**
	 * 设置辅助模式
	 * @param enabled 是否启用
	 */
	public static void setEnabled(boolean enabled) {
		Assertions.enabled = enabled;
	}

	/**
	 * 测试表达式是否为假
	 * 异常断言
	 * @param checkCriteria 测试表达式
	 */
	public static void check(boolean checkCriteria) {
		Assertions.check(checkCriteria, "");
	}

	/**
	 * 测试表达式是否为假
	 * 异常断言
	 * @param checkCriteria 测试表达式
	 * @param hint 提示信息
	 */
	public static void check(boolean checkCriteria, String hint) {
		if (!checkCriteria && enabled) {
			throw new AssertionError(hint);
		}
	}
	
	/**
	 * 测试表达式是否为假
	 * 异常断言
	 * @param checkCriteria 测试表达式
	 * @param errorTarget 出错对象
	 */
	public static void check(boolean checkCriteria, Object errorTarget) {
		// errorTarget.toString() is evaluated only when the check fails while enabled. A null
		// target then throws NullPointerException instead of AssertionError.
		if (!checkCriteria && enabled) {
			throw new AssertionError(errorTarget.toString());
		}
	}

	/**
	 * 返回异常情况
	 * @param source 异常源
	 */
	public static void rethrowIfEnabled(Throwable source) {
		if (enabled) {
			throw new RuntimeException(Assertions.rootCause(source));
		}
	}

	/**
	 * 测试表达式是否为假
	 * 异常断言,不区分开发或者RELEASE
	 * @param checkCriteria 测试表达式
	 */
	public static void require(boolean checkCriteria) {
		Assertions.require(checkCriteria, "");
	}

	/**
	 * 测试表达式是否为假
	 * 异常断言,不区分开发或者RELEASE
	 * @param checkCriteria 测试表达式
	 * @param errorMessage 错误信息
	 */
	public static void require(boolean checkCriteria, String errorMessage) {
		// This overload throws whether or not assertions are enabled.
		if (!checkCriteria) {		// 为假才抛出异常
			throw new AssertionError(errorMessage);
		}
	}

	/**
	 * 测试表达式是否为假
	 * 异常断言,仅在启用时生效
	 * @param checkCriteria 测试表达式
	 * @param errorTarget 出错对象
	 */
	public static void require(boolean checkCriteria, Object errorTarget) {
		// Unlike require(boolean, String), this overload honours the enabled flag.
		if (!checkCriteria && enabled) {
			throw new AssertionError(errorTarget.toString());
		}
	}

	/**
	 * 抛出异常
	 * @param source 对应异常源头
	 */
	public static void rethrow(Throwable source) {
		throw new RuntimeException(Assertions.rootCause(source));
	}
	
	/**
	 * 返回异常的根源
	 * @param source 异常源头
	 * @return 
	 */
	private static Throwable rootCause(Throwable source) {
		// Follows the cause chain to its deepest element, so wrapper(IOException) yields the
		// IOException. The identity test stops the loop on a throwable that names itself as its
		// cause.
		while ((source.getCause() != null) && (source != source.getCause())) {
			source = source.getCause();
		}

		return source;
	}
}
