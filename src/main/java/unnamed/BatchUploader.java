/*
 * Sends a batch of stored analytics records to the server and tells the listener whether that
 * batch succeeded or failed. upload keeps the list and runs execute. execute reads the url from
 * the analytics config, passes each record to the dispatcher, builds one JSON array and posts it
 * asynchronously through one shared OkHttp client.
 */
package unnamed;

import com.calrero.fwk.utils.HeaderFactory;

import org.json.JSONArray;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a batch of stored events to the "url" of the analytics config, as a JSON array in the
 * request_data form field with the signed headers; a 2xx answer is success.
 */
public class BatchUploader extends ReportTask {
    private static final OkHttpClient client = new OkHttpClient();
    private final UploadListener listener;
    /**
     * Set by upload; execute sends whichever list was stored last.
     */
    private List<EventRecord> records;

    public BatchUploader(UploadListener listener) {
        this.listener = listener;
    }

    public void upload(List<EventRecord> records) {
        this.records = records;
        execute();
    }

    @Override
    public void execute() {
        // Copied to a local so the callbacks report the list this call sent, even if upload is
        // called again before the answer arrives.
        final List<EventRecord> batch = records;
        Analytics analytics = Analytics.getInstance();
        HttpUrl url = HttpUrl.parse(analytics.getPayment().getString("url", ""));
        // An empty or malformed url parses to null, which fails the batch before any record is
        // dispatched or sent.
        if (url == null) {
            listener.onFailure(batch, "no analytics url");
            return;
        }
        JSONArray events = new JSONArray();
        for (EventRecord record : batch) {
            analytics.getDispatcher().dispatchMessage(record);
            events.put(record.getJson());
        }
        String data = events.toString();
        Request request = new Request.Builder().url(url).headers(HeaderFactory.buildSignHeaders(data, true))
                .post(HeaderFactory.buildFormBody(data)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(batch, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is never read, so the response is closed at once; isSuccessful and code
                // still work after closing.
                response.close();
                if (response.isSuccessful()) {
                    listener.onSuccess(batch);
                } else {
                    listener.onFailure(batch, "HTTP " + response.code());
                }
            }
        });
    }
}
