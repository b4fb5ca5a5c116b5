/*
 * Runs twice on one instance: the first run builds the JSON body, posts it, records the response
 * or the exception, sets done and reposts itself to the holder's handler. The second run sees done
 * and hands both values to whichever callback type it was built with.
 */
package unnamed;

import android.os.Handler;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;

/**
 * Posts one interaction of a devotional ("vista" or "amen", with the device id for an amen) to the
 * interaction API on the holder's executor, then hands the answer to its callback on the holder's
 * main-thread handler.
 */
public final class EventPostTask implements Runnable {
    public final ReflectionApiHolder api;
    public final int episodeId;
    public final String event;
    public final String deviceId;
    public final Object callback;
    public JSONObject result;
    public Exception error;
    public boolean done;

    public EventPostTask(ReflectionApiHolder api, int episodeId, String event, String deviceId, StatsCallback callback) {
        this(api, episodeId, event, deviceId, (Object) callback);
    }

    public EventPostTask(ReflectionApiHolder api, int episodeId, String event, String deviceId, ResultCallback callback) {
        this(api, episodeId, event, deviceId, (Object) callback);
    }

    private EventPostTask(ReflectionApiHolder api, int episodeId, String event, String deviceId, Object callback) {
        this.api = api;
        this.episodeId = episodeId;
        this.event = event;
        this.deviceId = deviceId;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (done) {
            // If postJson returns null, both result and error reach the callback as null.
            if (callback instanceof StatsCallback) {
                ((StatsCallback) callback).deliver(result, error);
            } else {
                ((ResultCallback) callback).deliver(result, error);
            }
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("episodio_id", episodeId);
            body.put("accion", event);
            if (deviceId != null) {
                body.put("device_id", deviceId);
            }
            result = ReflectionApiHolder.postJson(body);
        } catch (Exception e) {
            error = e;
        }
        // done must be set before posting, or the handler's run would post the request again
        // instead of delivering.
        done = true;
        ((Handler) api.handler).post(this);
    }
}
