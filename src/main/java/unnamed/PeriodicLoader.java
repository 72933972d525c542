/*
 * Polls an EventSource every 100 ms on a Handler bound to the thread that calls startPolling, and
 * hands each batch to an OverlayRenderer. Results posted from any thread go back to the source on
 * that same thread. Creating the handler queues the first poll at once, and each poll queues the
 * next while the owner and sink remain. stopPolling clears the sink, drops queued polls and
 * detaches, which releases the source, so later messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class PeriodicLoader {
    private OverlayRenderer sink;
    private EventSource source;
    private PollHandler pollHandler;

    public PeriodicLoader(EventSource source, OverlayRenderer sink) {
        this.sink = sink;
        this.source = source;
    }

    public void postResult(int position, DrawItem data) {
        // Results posted before startPolling are dropped, since no handler exists yet.
        if (this.pollHandler != null) {
            PendingResult p = new PendingResult();
            p.position = position;
            p.event = data;
            Message msg = this.pollHandler.obtainMessage();
            msg.obj = p;
            msg.what = 2;
            this.pollHandler.sendMessage(msg);
        }
    }

    public void startPolling() {
        this.pollHandler = new PollHandler(this);
    }

    public void stopPolling() {
        this.sink = null;
        if (this.pollHandler != null) {
            this.pollHandler.removeMessages(1);
            this.pollHandler.detach();
        }
    }

    static class PollHandler extends Handler {
        private PeriodicLoader owner;

        PollHandler(PeriodicLoader owner) {
            this.owner = owner;
            // The first poll is queued here, so polling starts as soon as the handler exists.
            this.obtainMessage(1).sendToTarget();
        }

        public void detach() {
            if (this.owner != null) {
                if (this.owner.source != null) {
                    this.owner.source.release();
                }

                this.owner = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Message p;
            switch(msg.what) {
                case 1:
                    // A null owner or sink ends the cycle, because no next poll is queued.
                    if (this.owner != null && this.owner.sink != null) {
                        if (this.owner.source != null) {
                            ArrayList<DrawItem> d = this.owner.source.pollItems();
                            if (d != null) {
                                this.owner.sink.addItems(d);
                            }
                        }

                        p = this.obtainMessage();
                        p.what = 1;
                        this.sendMessageDelayed(p, (long) 100);
                    }
                    break;
                case 2:
                    if (this.owner != null) {
                        Object obj = msg.obj;
                        if (obj instanceof PendingResult) {
                            PendingResult result = (PendingResult)obj;
                            // Runs on the handler's thread, so the source receives results there
                            // whatever thread called postResult.
                            this.owner.source.onResult(result.position, result.event);
                        }
                    }
            }

        }
    }

    static class PendingResult {
        public int position;
        public DrawItem event;

        PendingResult() {
        }
    }
}
