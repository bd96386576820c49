package cn.uc.paysdk.dex;

import cn.uc.paysdk.face.Commands;

import com.ali.fixHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParserException;

public class JarEntryParser {
	private static final String CLASS_NAME = "JarEntryParser";

	static {
		fixHelper.fixfunc(new int[]{1828, 1829, 1830, 1831, 1832, 1833, 1834});
	}

	/**
	 * The LinkedHashMap keeps modules in insertion order, unlike the plain HashMap in cmd2JarMap.
	 */
	private LinkedHashMap<String, DispatcherPath> jar2DispatcherMap = null;

	private HashMap<Commands, String> cmd2JarMap = null;

	private static final String XML_PROJECT = "project";
	//在解析ve 时 需要用到，
	private static final String XML_PROJECT_VE = "ve";
	private static final String XML_PROJECT_MIN_SPACE = "minspace";
	private static final String XML_JAR_CMD = "jarApi";
	/**
	 * These two constants share the value "entry", and the two "name" constants below do too.
	 * Changing one does not change its twin.
	 */
	private static final String XML_ENTRY_MODULE = "entry";
	private static final String XML_JAR_CMD_ENTRY = "entry";
	private static final String XML_JAR_CMD_NAME = "name";
	private static final String XML_ENTRY_MODULE_NAME = "name";
	private static final String XML_ENTRY_MODULE_ENTRY_CLASS = "entryclass";
	private static final String XML_ENTRY_MODULE_ENTRY_JAR = "entryjar";
	//保存 ve 变量
	private String mVersion;
	private int minSpace;
	
	/**
	 * This is a mutable holder with one entry per module as the value in jar2DispatcherMap.
	 */
	public static class DispatcherPath {
		public String entryClass;
		public String entryjar;

		static {
			fixHelper.fixfunc(new int[]{1283, 1});
		}
	}

	private native String decryptXmlConfig(String encryptXml) throws IOException;

	public native HashMap<Commands, String> getMapping();
	public native int getMinRequireSpace();
	public native LinkedHashMap<String, DispatcherPath> getModuleMap();
	public  native String getVE();
	
	public native void parser(String xmlPath) throws IOException, XmlPullParserException;
}
