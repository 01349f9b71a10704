package com.pritano.business.backend;

/**
 * Routes of the backend stand-in: Work the screens start in the background: log upload, push token, caches.
 */
final class BackgroundRoutes {

    private BackgroundRoutes() {
    }

    static void register(Backend backend) {
        // log upload: Helper.sendLogsToServer posts {"BrandFlavor","Message"}; the log is kept
        // in BusinessAppLogs under the next LogId and the answer's Info.Status 200 tells the app
        // to clear its stored log
        backend.route("POST", "/api/Logs/CreateBusinessAppLogs", call ->
                Backend.Reply.ok(backend.insert("BusinessAppLogs", "LogId", Backend.JSON.createObjectNode()
                        .put("BrandFlavor", call.json().path("BrandFlavor").asText())
                        .put("Message", call.json().path("Message").asText()))));
    }
}
