package cn.evvarix.server;

/** Routes of the server stand-in (see FamilyServer) for this area of the app. */
class OrderRoutes {

    static void register() {
    }
}
