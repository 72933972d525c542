/*
 * Sends an A/B test configuration request for a set of server ids and passes the decrypted reply
 * to an ABTestListener. Callers set a listener, a detail flag and the ids through the chained
 * setters, then call execute(), which posts this object to ThreadHelper's worker thread. run()
 * builds an encrypted, signed form POST and enqueues it with this object as the OkHttp callback.
 * The url and retryCount fields are shared between attempts, so onFailure can swap the url and
 * re-post the same instance once before it reports failure. LogInterceptor reports any HTTP code
 * outside 200–399 to AbReporter.
 */
package unnamed;

import android.content.Context;

import com.calrero.fwk.utils.HeaderFactory;
import com.calrero.fwk.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbTestRequest implements Runnable, Callback {
  private String url;
  private AbTestConfig config;
  private ABTestListener callback;
  private ArrayList<Integer> serverIds = new ArrayList();
  private OkHttpClient client;
  private boolean includeDetail;
  private Context context;
  /**
   * Counts retries already made for the current request; it goes back to zero after a response or
   * after the final failure.
   */
  private int retryCount;

  public AbTestRequest(Context context) {
    this.config = AbTestConfig.getInstance(context);
    this.url = this.config.getHttpsUrl();
    this.context = context;
    // Each request object builds its own client with 30-second connect, write and read timeouts,
    // and every call passes through LogInterceptor.
    this.client = (new OkHttpClient.Builder()).addInterceptor(new AbTestRequest.LogInterceptor()).connectTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build();
  }

  public AbTestRequest setCallback(ABTestListener callback) {
    this.callback = callback;
    return this;
  }

  public AbTestRequest setIncludeDetail(boolean includeDetail) {
    this.includeDetail = includeDetail;
    return this;
  }

  public AbTestRequest setServerIds(int[] serverIds) {
    // Replaces any ids from an earlier call instead of appending to them.
    this.serverIds.clear();
    int[] ids = serverIds;
    int length = serverIds.length;

    for(int i = 0; i < length; ++i) {
      int serverId = ids[i];
      this.serverIds.add(serverId);
    }

    return this;
  }

  public void execute() {
    ThreadHelper.post(this);
  }

  @Override
  public void onFailure(Call call, IOException e) {
    // Allows at most one retry: the first failure (retryCount 0) re-posts with a chosen url, and
    // the second failure goes to the listener.
    if (this.retryCount < 1) {
      ++this.retryCount;
      if (e instanceof SSLException) {
        // An SSL failure retries against the HTTPS url, while every other failure switches to the
        // sub url.
        this.url = this.config.getHttpsUrl();
        this.execute();
        if (LogUtils.isEnabled()) {
          LogUtils.log("ABTestAPI", "SSLException=", e.getClass().getName());
        }
      } else if (e.toString().contains("UnknownHostException")) {
        this.url = this.config.getHttpSubUrl();
        this.execute();
        if (LogUtils.isEnabled()) {
          LogUtils.log("ABTestAPI", "UnknownHostException=", e.getClass().getName());
        }
      } else {
        if (LogUtils.isEnabled()) {
          LogUtils.log("ABTestAPI", "not===UnknownHostException=", e.getClass().getName());
        }

        this.url = this.config.getHttpSubUrl();
        this.execute();
      }

    } else {
      // Resetting gives the same object a fresh retry budget if it is executed again; the trailing
      // "1" is passed to the listener as is.
      this.retryCount = 0;
      if (this.callback != null) {
        this.callback.onFailure(e.getClass().getName(), this.serverIds, this.includeDetail, "1");
      }

    }
  }

  @Override
  public void onResponse(Call call, Response response) throws IOException {
    this.retryCount = 0;
    if (this.callback != null) {
      // The body is read only when a listener exists, and all double quotes are removed before
      // decryption.
      String responseStr = response.body().string().replace("\"", "");
      if (LogUtils.isEnabled()) {
        LogUtils.log("ABTestAPI", "解密前onResponse=", responseStr);
      }

      try {
        // If decryption throws, the quote-stripped raw text is what reaches onSuccess.
        responseStr = CryptoUtil.decrypt(responseStr, "UTF-8");
        LogUtils.log("ABTestAPI", "解密后-onResponse=", responseStr);
      } catch (Exception e) {
        e.printStackTrace();
      }
      this.callback.onSuccess(responseStr, this.serverIds, this.includeDetail);

    }
  }

  @Override
  public void run() {
    Request.Builder builder = new Request.Builder();
    builder.url(this.url).addHeader("content-type", "application/x-www-form-urlencoded");

    try {
      JSONObject data = new JSONObject();
      JSONArray jsonArray = new JSONArray();
      Iterator<Integer> iterator = this.serverIds.iterator();

      while(iterator.hasNext()) {
        Integer serverId = iterator.next();
        jsonArray.put(serverId);
      }

      // With no ids, nothing is sent and neither listener method is ever called.
      if (jsonArray.length() == 0) {
        return;
      }

      // The request JSON has the shape {"server_ids":[...],"basic":device info}.
      data.put("server_ids", jsonArray);
      data.put("basic", HeaderFactory.buildDeviceInfo(this.context));
      String requestString = data.toString();
      if (LogUtils.isEnabled()) {
        LogUtils.log("ABTestAPI", "url=", this.url);
        LogUtils.log("ABTestAPI", "ab request =", requestString);
      }

      try {
        // If encryption throws, the plain JSON text is signed and sent instead.
        requestString = CryptoUtil.encrypt(requestString, "UTF-8");
      } catch (Exception e) {
        e.printStackTrace();
      }

      // The signature covers the final body string, so it has to be computed after encryption.
      Headers headers = HeaderFactory.buildSignHeaders(requestString, true);
      if (LogUtils.isEnabled()) {
        LogUtils.log("ABTestAPI", "headers=", headers.toString());
        LogUtils.log("ABTestAPI", "requestData=", requestString);
      }

      RequestBody formBody = HeaderFactory.buildFormBody(requestString);
      Request.Builder requestBuilder = builder.headers(headers);
      requestBuilder = requestBuilder.post(formBody);
      Request request = requestBuilder.build();
      Call call = this.client.newCall(request);
      // The call is asynchronous, and its result arrives in onResponse or onFailure on an OkHttp
      // thread.
      call.enqueue(this);
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  class LogInterceptor implements Interceptor {
    LogInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
      Request request = chain.request();
      Response response = chain.proceed(request);
      int code = response.code();
      // Codes below 200 or at 400 and above are reported; for example 503 is reported and 302 is
      // not. The response is returned in both cases.
      if (code < 200 || code >= 400) {
        StringBuilder serverIdStr = new StringBuilder();
        // The ids come from the shared config, not from this request's serverIds, and are joined
        // as "1,2,3".
        if (AbTestRequest.this.config.serverIdArray != null) {
          int length = AbTestRequest.this.config.serverIdArray.length;

          for(int i = 0; i < length; ++i) {
            serverIdStr.append(AbTestRequest.this.config.serverIdArray[i]);
            if (i != length - 1) {
              serverIdStr.append(",");
            }
          }
        }

        AbReporter.reportFailure("", serverIdStr.toString(), code + "");
      }

      return response;
    }
  }
}
