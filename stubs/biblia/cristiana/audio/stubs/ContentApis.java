/*
 * Stand-in for the remote servers' APIs: the one place where each area registers the dynamic handlers of
 * the content stand-in (ContentStandIn), one line per area, e.g.
 *     ContentStandIn.handle("api.devotional-service.example", "/api/api_reflexiones_audio.php", new DevotionalApi());
 * Plain files need no handler: stubs/content/<host>/<path> is served as it is.
 */
package biblia.cristiana.audio.stubs;

final class ContentApis {

    private ContentApis() {
    }

    static void registerAll() {
        ContentStandIn.handle(VersesApi.HOST, "/api/*", new VersesApi());
        ContentStandIn.handle("images.example", "/api/*", new ImagesApi());
        try {
            DevotionalApi devotionals = new DevotionalApi();
            ContentStandIn.handle(DevotionalApi.LIST_HOST, DevotionalApi.LIST_PATH, devotionals);
            ContentStandIn.handle(DevotionalApi.INTERACTION_HOST, DevotionalApi.INTERACTION_PATH, devotionals);
        } catch (java.io.IOException | org.json.JSONException e) {
            throw new IllegalStateException("devotional stand-in data: " + e, e);
        }
    }
}
