/*
 * Appender that sends a single event to the configured log server as a one-entry batch. The body
 * uses the same batch format and encoder as file uploads. append hands the send to a shared
 * network executor, and appendSync posts on the caller's thread.
 */
package cn.uc.paysdk.log.impl;

import android.util.Log;

import cn.uc.paysdk.common.net.HttpURLConnectionWrapper;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEvent;

import com.ali.fixHelper;

import java.io.IOException;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 写网络Appender。
 */
public class NetworkAppender extends FormatterAppender {

    /**
     * A static executor shared by all instances. It is set from LogContext.NETWORK_EXECUTOR when
     * the class loads and can be replaced through setExecutor.
     */
    static Executor sNetworkExecutor;

    static {
        fixHelper.fixfunc(new int[]{956, 957, 958, 959});
        initExecutor();
    }

    static void initExecutor() {
        sNetworkExecutor = LogContext.NETWORK_EXECUTOR;
    }

    static void setExecutor(final Executor executor) {
        sNetworkExecutor = executor;
    }

    @Override
    public void append(final LogContext context, final LogEvent logEvent) {
        // Returns at once, and the task later calls appendSync on the executor thread.
        sNetworkExecutor.execute(new AppendTask(this, context, logEvent));
    }

    /**
     * 将该事件立即发往日志服务器。
     */
    @Override
    public void appendSync(final LogContext context, final LogEvent logEvent) {
        String body = formatLog(context, logEvent);
        // A null body means formatting or parsing failed, and nothing is sent.
        if (body == null) {
            return;
        }
        try {
            // The server address is read from the config on every send. The response is not
            // inspected, so only an IOException counts as a failure.
            new HttpURLConnectionWrapper().getBodyStrByPostHttpUrlConnection(context.getSystemProxy().getContext(),
                    context.getConfig().getLogServer(), body.getBytes("UTF-8"));
        } catch (IOException e) {
            // A failed send is logged and dropped; the event is still in the file if FileAppender
            // wrote it first.
            Log.w("NetworkAppender", "send failed: " + e);
        }
    }

    @Override
    protected String formatLog(final LogContext context, final LogEvent logEvent) {
        try {
            // Builds the event's single line, parses it back into an object and wraps it in an
            // array. The batch formatter then produces {base fields, "logs":[entry]}, the same
            // shape as an uploaded file.
            JSONArray logs = new JSONArray().put(new JSONObject(mFormatter.format(context, logEvent)));
            // Encoding covers the whole batch, not the inner line.
            return enCodeLog(mFormatter.format(context, logs));
        } catch (JSONException e) {
            // This also covers a null line from a failed single-event format, because the
            // JSONObject constructor rejects it with a JSONException.
            return null;
        }
    }

    static class AppendTask implements Runnable {
        LogContext context;
        LogEvent logEvent;
        NetworkAppender outer;

        static {
            fixHelper.fixfunc(new int[]{54, 55});
        }

        AppendTask(NetworkAppender outer, LogContext context, LogEvent logEvent) {
            this.outer = outer;
            this.context = context;
            this.logEvent = logEvent;
        }

        @Override
        public void run() {
            // Runs in synchronous mode because it is already on the executor thread.
            outer.appendSync(context, logEvent);
        }
    }

}
