// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (the SDK can't be had here). The platform hands
// each push to the app's service as an intent (action com.google.firebase.MESSAGING_EVENT) whose extras are the
// message's bundle: the sender's data entries plus the "from", "google.*", "gcm.*" keys. As the SDK does, the
// service turns each data message into the app's RemoteMessage, calls onMessageReceived, and stops itself once
// the last message is handled. (The SDK calls it on a worker thread; here it runs in onStartCommand, so a run
// under the host sees each message handled in the step that delivered it.)
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import unnamed.RemoteMessage;

public abstract class FirebaseMessagingService extends Service {

    /** Called for each data message. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        try {
            String type = extras == null ? null : extras.getString("message_type");
            // "gcm" (or none) is a message; "deleted_messages", "send_event" and "send_error" are reports
            // about earlier messages, which this app does not handle.
            if (extras != null && (type == null || "gcm".equals(type))) {
                // Every message without a message type or of type gcm reaches onMessageReceived
                // here, notification messages too; the SDK shows a notification message itself
                // while the app is in the background, without calling onMessageReceived.
                onMessageReceived(new RemoteMessage(extras));
            }
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }
}
