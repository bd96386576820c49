/*
 * Parses the module entry file, whose bytes are first passed through SecurityUtil.decodeM9. From
 * it come the project version and minimum space, the module map and the command map. The getters
 * return null or 0 until parser() runs, and each call to parser() replaces both maps.
 */
package cn.uc.paysdk.dex;

import android.text.TextUtils;
import android.util.Xml;

import cn.uc.paysdk.common.security.SecurityUtil;
import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.utils.SDKLog;

import com.ali.fixHelper;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class JarEntryParser {
	private static final String CLASS_NAME = "JarEntryParser";

	static {
		fixHelper.fixfunc(new int[]{1828, 1829, 1830, 1831, 1832, 1833, 1834});
	}

	/**
	 * Keyed by the entry name attribute. A duplicate name overwrites the value but keeps its first
	 * position.
	 */
	private LinkedHashMap<String, DispatcherPath> jar2DispatcherMap = null;

	/**
	 * A repeated jarApi name keeps the last entry.
	 */
	private HashMap<Commands, String> cmd2JarMap = null;

	private static final String XML_PROJECT = "project";
	//在解析ve 时 需要用到，
	private static final String XML_PROJECT_VE = "ve";
	private static final String XML_PROJECT_MIN_SPACE = "minspace";
	private static final String XML_JAR_CMD = "jarApi";
	/**
	 * Same literal as XML_JAR_CMD_ENTRY, but this one is an element name, while that one is an
	 * attribute of jarApi naming the target module.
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
	 * Entry class name and jar file name for one module; the jar is resolved under the jars
	 * folder.
	 */
	public static class DispatcherPath {
		public String entryClass;
		public String entryjar;

		static {
			fixHelper.fixfunc(new int[]{1283, 1});
		}
	}

	/**
	 * M9编码的入口文件解码为明文；不是该编码的内容原样返回
	 */
	private String decryptXmlConfig(String encryptXml) throws IOException {
		return SecurityUtil.decodeM9(encryptXml, SecurityUtil.M9_SECRET_KEY_V_1_0_1);
	}

	/**
	 * @return 命令到模块名的映射
	 */
	public HashMap<Commands, String> getMapping() {
		return cmd2JarMap;
	}

	/**
	 * @return 入口文件要求的最小剩余空间(MB)
	 */
	public int getMinRequireSpace() {
		return minSpace;
	}

	/**
	 * @return 模块名到入口类和jar的映射，按文件中的顺序
	 */
	public LinkedHashMap<String, DispatcherPath> getModuleMap() {
		return jar2DispatcherMap;
	}

	public String getVE() {
		return mVersion;
	}

	/**
	 * 解析入口文件：project的ve、minspace，entry的name、entryclass、entryjar，jarApi的name、entry
	 */
	public void parser(String xmlPath) throws IOException, XmlPullParserException {
		jar2DispatcherMap = new LinkedHashMap<String, DispatcherPath>();
		cmd2JarMap = new HashMap<Commands, String>();
		RandomAccessFile file = new RandomAccessFile(xmlPath, "r");
		// The whole file is read into one array sized from its length; close runs in finally even
		// if the read fails.
		byte[] content = new byte[(int) file.length()];
		try {
			file.readFully(content);
		} finally {
			file.close();
		}
		XmlPullParser xml = Xml.newPullParser();
		// ISO-8859-1 maps each byte to exactly one char of the same value, so the raw bytes reach
		// the decoder unchanged.
		xml.setInput(new StringReader(decryptXmlConfig(new String(content, "ISO-8859-1"))));
		// Only start tags are handled, and nesting is not checked, so a matching tag counts
		// wherever it appears.
		for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			if (XML_PROJECT.equals(xml.getName())) {
				mVersion = xml.getAttributeValue(null, XML_PROJECT_VE);
				String space = xml.getAttributeValue(null, XML_PROJECT_MIN_SPACE);
				// " 30 " gives 30 and a missing attribute gives 0. Non-numeric text throws
				// NumberFormatException out of parser().
				minSpace = TextUtils.isEmpty(space) ? 0 : Integer.parseInt(space.trim());
			} else if (XML_ENTRY_MODULE.equals(xml.getName())) {
				DispatcherPath path = new DispatcherPath();
				path.entryClass = xml.getAttributeValue(null, XML_ENTRY_MODULE_ENTRY_CLASS);
				path.entryjar = xml.getAttributeValue(null, XML_ENTRY_MODULE_ENTRY_JAR);
				jar2DispatcherMap.put(xml.getAttributeValue(null, XML_ENTRY_MODULE_NAME), path);
			} else if (XML_JAR_CMD.equals(xml.getName())) {
				try {
					cmd2JarMap.put(Commands.valueOf(xml.getAttributeValue(null, XML_JAR_CMD_NAME)),
							xml.getAttributeValue(null, XML_JAR_CMD_ENTRY));
				} catch (IllegalArgumentException e) {
					// Names not in Commands are logged and skipped, so the rest of the file still
					// parses.
					SDKLog.w(CLASS_NAME, "未知命令:" + xml.getAttributeValue(null, XML_JAR_CMD_NAME));
				}
			}
		}
	}
}
