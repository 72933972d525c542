/*
 * Declares the accessors that give framework code an Android Context, SharedPreferences, a
 * test-mode flag and a set of service objects; callers should go by each declared return type.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrero.fwk.analy.task.BackoffPolicy;
import com.calrero.fwk.analy.task.TaskLimits;
import com.calrero.fwk.analy.task.TypeResolver;

public interface AppContextProvider {

    Context getContext();

    SharedPreferences getPreferences();

    EventFilter getNetworkClient();

    StatsSource getStorage();

    Analytics getLogger();

    TaskLimits getTaskReporter();

    ABTestManager getAudioManager();

    boolean isTestMode();

    TypeResolver getEventTracker();

    SettingsReader getPayment();

    BackoffPolicy getTaskManager();
}
