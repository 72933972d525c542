/*
 * AsyncTask base that carries a JsonCallback for subclasses and signals a single TaskListener when
 * it finishes. executeOn runs it on a pool the caller supplies.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class JsonAsyncTask extends AsyncTask {
    private TaskListener listener;

    protected final JsonCallback jsonCallback;

    public JsonAsyncTask(JsonCallback jsonCallback){
        super();
        this.jsonCallback = jsonCallback;
    }

    protected void notifyListener(String result) {
        if (this.listener != null) {
            this.listener.onTaskComplete(this);
        }
    }

    // 使用指定的线程池执行AsyncTask
    public void executeOn(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }

    public void setListener(TaskListener listener){
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        // The result is cast to String, so a subclass's doInBackground must return a String or
        // null. The listener receives only the task, not the string.
        notifyListener((String) result ) ;
    }

    public interface TaskListener {
        void onTaskComplete(JsonAsyncTask task);
    }

    public interface JsonCallback {
        JSONObject produce();
        void accept(JSONObject result);
    }
}
