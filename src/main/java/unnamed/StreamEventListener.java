/*
 * Five callbacks for a request's life, each given an int index, a PeriodKey and LoadData. All but
 * onRequestEnd also get EventInfo, onRequestStart adds an attempts count, and onRequestFailed adds
 * the IOException and a boolean flag.
 */
package unnamed;

import java.io.IOException;

public interface StreamEventListener {
    void onRequestStart(int index, PeriodKey metadata, EventInfo loadEventInfo, LoadData request, int attempts);
    
    void onRequestEnd(int index, PeriodKey uiContext, LoadData response);
    
    void onResponseHeaders(int index, PeriodKey metadata, EventInfo completedLoadEvent, LoadData data);
    
    void onResponseBody(int index, PeriodKey uiContext, EventInfo onClosed, LoadData onStarted);
    
    void onRequestFailed(int index, PeriodKey uiContext, EventInfo event, LoadData completedLoadByteCounter, IOException error, boolean fromFactory);
}
