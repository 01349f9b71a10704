package com.pritano.business.backend;

/**
 * Routes of the backend stand-in: Work the screens start in the background: log upload, push token, caches.
 */
final class BackgroundRoutes {

    private BackgroundRoutes() {
    }

    static void register(Backend backend) {
    }
}
