package unnamed;

/**
 * An install's conversion data is reported once a process: AppsFlyerTracker starts the SDK's
 * tracking twice, and a second delivery is blocked.
 */
class ReportGate {
    private static boolean reported;

    static synchronized boolean isBlocked() {
        // The first call marks it reported itself, so only the first caller sees false.
        boolean blocked = reported;
        reported = true;
        return blocked;
    }
}
