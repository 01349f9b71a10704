package com.pritano.business.backend;

/**
 * Routes of the backend stand-in: The landing template, the brand settings and what the landing screen loads.
 */
final class LandingRoutes {

    private LandingRoutes() {
    }

    static void register(Backend backend) {
    }
}
