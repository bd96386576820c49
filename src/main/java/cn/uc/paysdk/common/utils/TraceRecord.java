/*
 * Holds trace fields (sid, tid, time and thread name) as a JSON object. Each setter stores the
 * value in a field and also writes it into the JSON under a short key, so the getters and the
 * serialized form stay in step.
 */
package cn.uc.paysdk.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class TraceRecord extends JSONObject
{
  private static final String CONST_SID = "sid";
  private static final String CONST_THREAD_NAME = "tname";
  private static final String CONST_TID = "tid";
  private static final String CONST_TIME = "time";
  public static final boolean RECORD = true;
  public static final int RECORD_NUM = 30;
  public static final int REMARK_LENGTH = 1024;
  public static boolean SEND = false;
  private String sid;
  private String tid;
  private String time;
  private String tname;

  public String getSid()
  {
     return sid;
  }

  public String getTid()
  {
     return tid;
  }

  public String getTime()
  {
     return time;
  }

  public String getTname()
  {
     return tname;
  }

  public int hashCode()
  {
     // The hash follows the serialized JSON text, so two records with the same content hash alike.
     return toString().hashCode();
  }

  public void setSid(String sid)
    throws JSONException
  {
     this.sid = sid;
     // With org.json, putting a null value removes the key, while the field becomes null.
     put(CONST_SID, sid);
  }

  public void setTid(String tid)
    throws JSONException
  {
     this.tid = tid;
     put(CONST_TID, tid);
  }

  public void setTime(String time)
    throws JSONException
  {
     this.time = time;
     put(CONST_TIME, time);
  }

  public void setTname(String tname)
    throws JSONException
  {
     this.tname = tname;
     put(CONST_THREAD_NAME, tname);
  }
}
