/*
 * Background task that sends the current state to matching ad sessions only when it differs from
 * the last state sent. doInBackground builds the payload off the main thread, and onPostExecute
 * hands it to dispatchResult. That method forwards a non-empty payload to each registered session
 * whose id is in sessionIds, then calls the parent.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class ImpressionTask extends SessionTask {

    public ImpressionTask(BaseStateTask.StateProvider commandExecuteService, HashSet<String> traitNames, JSONObject jsonObject, double injectedPlace) {
        super(commandExecuteService, traitNames, jsonObject, injectedPlace);
    }

    private void sendEventToSessions(String message) {
        final MintegralSessionRegistry impressionServiceJsInstance = MintegralSessionRegistry.getInstance();
        if (impressionServiceJsInstance != null) {
            for (final com.iab.omid.library.mintegral.adsession.g adSession : impressionServiceJsInstance.getSessions()) {
                if (this.sessionIds.contains(adSession.k())) {
                    adSession.l().a(message, this.timestamp);
                }
            }
        }
    }

    protected String buildPayload(Object... objects) {
        // Returning null for an unchanged state makes dispatchResult skip sending; the new state
        // is recorded as the last one before returning, so the next identical state is skipped
        // too.
        if (JsonComparator.isSame(this.state, this.stateProvider.getLastState())) {
            return null;
        }
        this.stateProvider.setLastState(state);
        return this.state.toString();
    }

    @Override
    protected void dispatchResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            sendEventToSessions(result);
        }
        super.dispatchResult(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.buildPayload(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.dispatchResult((String)result);
    }
}
