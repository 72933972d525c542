/*
 * Keeps three timestamps (last show, last request and last load) and sends ad events through
 * AdsEventReporter together with the time elapsed since the matching mark. Only reportShown,
 * markLoaded, reportReward and reportFailed change the marks. The other methods only read them.
 * The reporter method each one calls is the one named in its body, not always the one its own name
 * suggests.
 */
package unnamed;

import com.calrero.ads.CachedAd;
import com.calrero.ads.StatusCode;

import java.util.Map;

public class AdTimingTracker {
    long lastShowTime = 0;
    long lastRequestTime = 0;
    long lastLoadTime = 0;
    AdEventContext reporter;

    AdTimingTracker(AdEventContext context) {
        reporter = context;
    }

    /**
     * The three elapsed helpers return 0 while their mark is unset (0 or less). Otherwise they
     * return the absolute difference capped at 3600000 ms. A mark 90 minutes old gives 3600000,
     * and a mark 2000 ms in the future gives 2000.
     */
    private long elapsedSinceRequest() {
        if (lastRequestTime <= 0) {
            return 0;
        } else {
            return Math.min(Math.abs(System.currentTimeMillis() - lastRequestTime), 3600000);
        }
    }

    private long elapsedSinceLoad() {
        if (lastLoadTime <= 0) {
            return 0;
        } else {
            return Math.min(Math.abs(System.currentTimeMillis() - lastLoadTime), 3600000);
        }
    }

    private long elapsedSinceShow() {
        if (lastShowTime <= 0) {
            return 0;
        } else {
            return Math.min(Math.abs(System.currentTimeMillis() - lastShowTime), 3600000);
        }
    }

    /**
     * reportLoadStart, reportFail and reportCancel all send reportHideLoad with time since the
     * last load. They differ only by the code 1, 2 or 0 and the error passed.
     */
    void reportLoadStart() {
        AdsEventReporter.reportHideLoad(this.reporter, elapsedSinceLoad(), 1, (StatusCode)null);
    }

    void reportFail(StatusCode error) {
        AdsEventReporter.reportHideLoad(this.reporter, this.elapsedSinceLoad(), 2, error);
    }

    void reportShow(CachedAd response) {
        AdsEventReporter.reportClick(this.reporter, this.elapsedSinceRequest(), response);
    }
    void reportExtras(Map<String, Object> map) {
        AdsEventReporter.reportPageClick(this.reporter, map);
    }

    /**
     * Sets the show mark before reporting. reportFailed and reportReward measure from this mark.
     */
    void reportShown(boolean result) {
        this.lastShowTime = System.currentTimeMillis();
        AdsEventReporter.reportTrigger(this.reporter, result);
    }
    void reportCancel() {
        AdsEventReporter.reportHideLoad(this.reporter, this.elapsedSinceLoad(), 0, (StatusCode)null);
    }
    /**
     * Clears the request mark, so request-based reports send 0 until reportReward sets it again.
     */
    void reportFailed(StatusCode err) {
        this.lastRequestTime = 0L;
        AdsEventReporter.reportFail(this.reporter, this.elapsedSinceShow(), err);
    }
    void reportClosed(CachedAd response) {
        AdsEventReporter.reportClose(this.reporter, this.elapsedSinceRequest(), response);
    }
    void reportClose(Map<String, Object> map) {
        AdsEventReporter.reportPageShow(this.reporter, map);
    }
    /**
     * Sets the load mark that the three hide-load reports measure from.
     */
    void markLoaded() {
        this.lastLoadTime = System.currentTimeMillis();
        AdsEventReporter.reportShowLoad(this.reporter);
    }
    void reportClick(CachedAd response) {
        AdsEventReporter.reportReward(this.reporter, this.elapsedSinceRequest(), response);
    }
    /**
     * The elapsed time sent here uses the show mark, while the request mark set just before it is
     * the one later read by reportShow, reportClosed and reportClick.
     */
    void reportReward(CachedAd response) {
        this.lastRequestTime = System.currentTimeMillis();
        AdsEventReporter.reportShow(this.reporter, this.elapsedSinceShow(), response);
    }
}
