package com.pritano.business.backend;

/**
 * Routes of the backend stand-in: The signed-in merchant's profile, password and the staff requests.
 */
final class StaffRoutes {

    private StaffRoutes() {
    }

    static void register(Backend backend) {
    }
}
