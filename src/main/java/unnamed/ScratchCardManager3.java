/*
 * Keeps weakly held ScratchCountListener instances and delivers scratch count changes to them on
 * the main thread. addListener skips a listener equal to one still alive, removeListener drops
 * references by identity, and notifyCountChange posts one callback per stored reference to the
 * main-looper handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ScratchCardManager3 implements ScratchCardNotifier {
    private List<WeakReference<ScratchCountListener>> listeners;
    private String tag = "LuckyController_ScratchCardManager";
    private Handler handler;

    public ScratchCardManager3() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        handler = new Handler(Looper.getMainLooper());
    }

    public void addListener(ScratchCountListener listener) {
        if (listener == null) return;
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        // Uses equals, so two distinct listeners that compare equal are stored only once.
        for (WeakReference<ScratchCountListener> temp : listeners) {
            ScratchCountListener listener1 = temp.get();
            if (listener1 != null && listener1.equals(listener)) {
                return;
            }
        }
        listeners.add(new WeakReference<>(listener));
    }

    public void removeListener(ScratchCountListener listener) {
        if (listeners != null) {
            // Compares by identity, unlike the equals check in addListener; a cleared reference
            // matches only when listener is null.
            listeners.removeIf(ref -> ref.get() == listener);
        }
    }

    public void notifyCountChange(final int count) {
        com.calrero.fwk.utils.LogUtils.debug(tag, "notifyScratchCountChange: " + (listeners != null ? listeners.size() : 0));
        if (listeners != null) {
            if (listeners.size() == 0) return;
            // The strong local captured by the runnable keeps the listener alive until the posted
            // callback runs; a reference already cleared gives null, which the runnable skips, and
            // cleared references stay in the list.
            for (WeakReference<ScratchCountListener> temp : listeners) {
                final ScratchCountListener listener = temp.get();
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onScratchCountChange(count);
                            }
                        }
                    });
                }
            }
        }
    }
}
