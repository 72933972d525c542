/*
 * Launches the turntable screen only when the turntable manager reports it is enabled. Every check
 * and launch turns any Throwable into false, so a caller can treat false as "not shown".
 */
package unnamed;

import android.content.Context;

import com.ji.rewardsdk.luckmodule.turntable.view.activity.TurntableActivity;

public class TurntableLauncher implements TurntableModule {

	@Override
	public boolean isTurntableReady() {
		// Any failure while querying the manager counts as not ready.
		try {
			return TurntableManager.getInstance().isEnabled();
		} catch (Throwable t) {
			return false;
		}
	}

	@Override
	public boolean startTurntable(Context context, String where) {
		try {
			if (!isTurntableReady()) {
				return false;
			}
			return TurntableActivity.start(context, where);
		} catch (Throwable t) {
			return false;
		}
	}

	@Override
	public boolean startTurntableFromTask(Context context, String where, String taskId, boolean isUpContribute) {
		try {
			if (!isTurntableReady()) {
				return false;
			}
			// This path also forwards the task ID and the contribute flag to the activity.
			return TurntableActivity.startFromTask(context, where, taskId, isUpContribute);
		} catch (Throwable t) {
			return false;
		}
	}
}
