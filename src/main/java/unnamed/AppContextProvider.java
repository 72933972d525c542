package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrero.fwk.analy.task.BackoffPolicy;
import com.calrero.fwk.analy.task.TaskLimits;
import com.calrero.fwk.analy.task.TypeResolver;

/**
 * Single access point for the app's shared services. Return types are shown as declared, whatever
 * the method names suggest.
 */
public interface AppContextProvider {

    Context getContext();

    SharedPreferences getPreferences();

    AppConfig getConfig();

    NetworkClient getNetworkClient();

    AdManager getAdManager();

    UserInfo getUserInfo();

    Storage getStorage();

    LogService getLogger();

    TaskLimits getTaskReporter();

    AudioController getAudioManager();

    boolean isTestMode();

    TypeResolver getEventTracker();

    PaymentService getPayment();

    BackoffPolicy getTaskManager();
}
