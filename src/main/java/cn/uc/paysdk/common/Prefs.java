/*
 * Holds the two fixed endpoints used by the SDK: the API server and the log server.
 */
package cn.uc.paysdk.common;

public class Prefs {
    public static final String API_SERVER = "https://paycenter.example/game/psdk/api.htm";
    public static final String LOG_SERVER = "http://log.pay.example:8080/psdk/logv3.htm";
}
