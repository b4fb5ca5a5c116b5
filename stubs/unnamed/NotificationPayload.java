// Stand-in for Firebase Cloud Messaging's RemoteMessage.Notification: the title and body of a notification
// message (keys gcm.n.title and gcm.n.body).
package unnamed;

/**
 * Only title and body are held, as public fields; the SDK's Notification also offers icon, image,
 * channel and more, through getters.
 */
public final class NotificationPayload {
    public String title;
    public String body;
}
