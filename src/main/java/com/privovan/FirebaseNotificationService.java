/*
 * Turns an incoming Firebase message into a system notification that opens InicioNuevo. The data
 * entries are rebuilt from the raw bundle when they are absent. A "notification_data" JSON string
 * is kept if valid, or else rebuilt from all data entries. A title and body are then chosen
 * through fallback lists. Messages with no payload and no body are dropped, as are all messages on
 * Android 13 or later when notification permission is missing. The payload travels as an intent
 * extra, and its hash sets both the PendingIntent request code and the notification id, so equal
 * payloads replace each other's notification and different ones stack.
 */
package com.privovan;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import biblia.cristiana.audio.R;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NotificationBundleReader;
import unnamed.NotificationChannelHelper;
import unnamed.NotificationPayload;
import unnamed.RemoteMessage;

public class FirebaseNotificationService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // The data map is built from the bundle only when it was not already set. Only String
        // values are kept, and transport keys are dropped: those starting with "google." or
        // "gcm.", plus "from", "message_type" and "collapse_key".
        if (remoteMessage.data == null) {
            Bundle bundle = remoteMessage.bundle;
            ArrayMap<String, String> dataMap = new ArrayMap<>(0);
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    String stringValue = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        dataMap.put(key, stringValue);
                    }
                }
            }
            // The built map is stored on the message, so later reads of its data reuse it.
            remoteMessage.data = dataMap;
        }
        Map<String, String> data = new HashMap<>(remoteMessage.data);

        String notificationData = null;
        // When there are no data entries, notificationData stays null, and only a body from the
        // notification part can still get the message shown.
        if (!data.isEmpty()) {
            notificationData = data.get("notification_data");
            // A valid JSON string is kept exactly as sent. A blank or unparsable one is discarded:
            // "{\"artebiblico\":\"arte_podcast\"}" survives, while "abc" throws and is rebuilt
            // below.
            if (notificationData != null && !notificationData.trim().isEmpty()) {
                try {
                    new JSONObject(notificationData);
                } catch (JSONException ignored) {
                    // Not valid JSON; the payload is rebuilt from the data entries below.
                    notificationData = null;
                }
            } else {
                notificationData = null;
            }
            // Each entry with a non-blank key and a non-null value becomes a string field. For
            // example, {title=Hola, artebiblico=arte_versiculo} gives
            // {"title":"Hola","artebiblico":"arte_versiculo"}. A rejected "notification_data"
            // entry is copied in as plain text.
            if (notificationData == null) {
                JSONObject notificationJson = new JSONObject();
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key != null && !key.trim().isEmpty() && value != null) {
                        try {
                            notificationJson.put(key, value);
                        } catch (JSONException ignored) {
                            // Skip entries that cannot be encoded.
                        }
                    }
                }
                // If no entry qualifies, notificationData stays null rather than holding "{}".
                if (notificationJson.length() != 0) {
                    notificationData = notificationJson.toString();
                }
            }
        }

        Bundle bundle = remoteMessage.bundle;
        // A notification payload is rebuilt from the "gcm.n." keys only when the message has none
        // and the bundle is marked as a notification.
        if (remoteMessage.notification == null && NotificationBundleReader.isNotification(bundle)) {
            NotificationBundleReader reader = new NotificationBundleReader(bundle);
            NotificationPayload payload = new NotificationPayload();
            // Title and body are the payload fields that the title and body selection below reads.
            payload.title = reader.getString("gcm.n.title");
            reader.getLocalizationKey("gcm.n.title");
            Object[] titleArgs = reader.getLocalizationArgs("gcm.n.title");
            if (titleArgs != null) {
                String[] titleArgStrings = new String[titleArgs.length];
                for (int i = 0; i < titleArgs.length; i++) {
                    titleArgStrings[i] = String.valueOf(titleArgs[i]);
                }
            }
            payload.body = reader.getString("gcm.n.body");
            reader.getLocalizationKey("gcm.n.body");
            Object[] bodyArgs = reader.getLocalizationArgs("gcm.n.body");
            if (bodyArgs != null) {
                String[] bodyArgStrings = new String[bodyArgs.length];
                for (int i = 0; i < bodyArgs.length; i++) {
                    bodyArgStrings[i] = String.valueOf(bodyArgs[i]);
                }
            }
            reader.getString("gcm.n.icon");
            if (TextUtils.isEmpty(reader.getString("gcm.n.sound2"))) {
                reader.getString("gcm.n.sound");
            }
            reader.getString("gcm.n.tag");
            reader.getString("gcm.n.color");
            reader.getString("gcm.n.click_action");
            reader.getString("gcm.n.android_channel_id");
            String link = reader.getString("gcm.n.link_android");
            if (TextUtils.isEmpty(link)) {
                link = reader.getString("gcm.n.link");
            }
            if (!TextUtils.isEmpty(link)) {
                Uri.parse(link);
            }
            reader.getString("gcm.n.image");
            reader.getString("gcm.n.ticker");
            reader.getInteger("gcm.n.notification_priority");
            reader.getInteger("gcm.n.visibility");
            reader.getInteger("gcm.n.notification_count");
            reader.getBoolean("gcm.n.sticky");
            reader.getBoolean("gcm.n.local_only");
            reader.getBoolean("gcm.n.default_sound");
            reader.getBoolean("gcm.n.default_vibrate_timings");
            reader.getBoolean("gcm.n.default_light_settings");
            reader.getEventTime();
            reader.getLightSettings();
            reader.getVibrateTimings();
            // Storing the payload on the message lets later reads of its notification see the
            // rebuilt value.
            remoteMessage.notification = payload;
        }
        NotificationPayload messageNotification = remoteMessage.notification;

        // The first non-blank candidate wins. For example, data title "  " and notification_title
        // "Versiculo" give "Versiculo". The app name comes last, so the title is empty only if
        // every candidate, that name included, is blank.
        String[] titleCandidates = {
                data.get("title"),
                data.get("notification_title"),
                messageNotification == null ? null : messageNotification.title,
                getString(R.string.app_name)
        };
        String title = "";
        for (String candidate : titleCandidates) {
            if (candidate != null && !candidate.trim().isEmpty()) {
                title = candidate;
                break;
            }
        }
        // Body order is data "body", then "message", then the notification body. If all are blank,
        // the body is "".
        String[] bodyCandidates = {
                data.get("body"),
                data.get("message"),
                messageNotification == null ? null : messageNotification.body,
                ""
        };
        String body = "";
        for (String candidate : bodyCandidates) {
            if (candidate != null && !candidate.trim().isEmpty()) {
                body = candidate;
                break;
            }
        }

        // A message with only a "title" data entry still gets through: its rebuilt payload
        // {"title":...} is non-null, so it is shown with an empty body.
        if (notificationData == null && body.isEmpty()) {
            return;
        }

        // From Android 13 on, posting needs POST_NOTIFICATIONS. Without it the message is dropped
        // silently and its payload is not stored anywhere.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        String channelId = "artebiblico_cristiana";
        NotificationChannelHelper.createChannel(this);

        // NEW_TASK is required to start an activity from a service. CLEAR_TOP with SINGLE_TOP
        // makes an InicioNuevo already on top receive the extra through onNewIntent instead of
        // starting a new instance.
        Intent intent = new Intent(this, InicioNuevo.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);

        if (notificationData != null) {
            intent.putExtra("notification_data", notificationData);
        }

        // With FLAG_UPDATE_CURRENT, an equal request code reuses the existing PendingIntent and
        // replaces its extras. Payloads with different hashes keep separate intents, and every
        // message without a payload shares code 0. FLAG_IMMUTABLE is required for PendingIntents
        // on recent Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                notificationData == null ? 0 : notificationData.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // The builder cuts title and texts to its length limit.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(R.drawable.ic_notificacion);
        builder.setColor(getColor(R.color.colorAccent));
        builder.setContentTitle(title);
        builder.setContentText(body);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(body);
        builder.setStyle(style);
        builder.setContentIntent(pendingIntent);
        // Tapping the notification also dismisses it.
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setCategory(Notification.CATEGORY_MESSAGE);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Masking with Integer.MAX_VALUE clears the sign bit. A hash of 1000 gives id 5100, and
        // every message without a payload gets 4100, so each one replaces the previous one.
        int notificationId = notificationData == null
                ? 0
                : notificationData.hashCode() & Integer.MAX_VALUE;
        notificationId += 4100;
        Notification notification = builder.build();
        notificationManager.notify(notificationId, notification);
    }
}
