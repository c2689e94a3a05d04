/*
 * Sends a gzip-compressed text body by POST to a URL on a background thread and reports either the
 * unzipped response text or a ConsentManagerException to a callback on the main thread.
 * sendRequest never throws. Failures while connecting, writing, reading or closing are caught and
 * passed to buildErrorResult, which turns them into a failed NetworkResult. A non-200 status or an
 * empty body also becomes a failed result. onPostExecute then sends each result to exactly one of
 * the callback's two methods.
 */
package app.consent;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.explorestack.consent.exception.ConsentManagerException;
import com.explorestack.consent.exception.ConsentManagerNetworkException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.conn.ConnectTimeoutException;

public final class ConsentRequestTask extends AsyncTask {
    private final ResultCallback callback;
    private final String requestBody;
    private final String url;

    public ConsentRequestTask(String url, String requestBody, ResultCallback callback) {
        this.url = url;
        this.requestBody = requestBody;
        this.callback = callback;
    }

    /**
     * Exactly one of responseBody and exception is non-null, and success tells which one.
     */
    static final class NetworkResult {
        final ConsentManagerException exception;
        final String responseBody;
        final boolean success;

        NetworkResult(String responseBody) {
            this.responseBody = responseBody;
            this.success = true;
            this.exception = null;
        }

        NetworkResult(ConsentManagerException exception) {
            this.responseBody = null;
            this.success = false;
            this.exception = exception;
        }
    }

    /**
     * Maps the failure to an exception type. An unknown host gives a network "Request Error", and
     * socket or connect timeouts give a network "Request Timeout Error". Anything else, such as a
     * broken stream or a malformed URL, gives a plain "Internal Error".
     */
    private static NetworkResult buildErrorResult(URLConnection urlConnection, Exception exc) {
        Log.d("Consent Manager [IO]", "Network Error: " + exc + "(" + urlConnection + ")");
        if (exc instanceof UnknownHostException) {
            return new NetworkResult(new ConsentManagerNetworkException("Request Error", exc));
        } else if ((exc instanceof SocketTimeoutException) || (exc instanceof ConnectTimeoutException)) {
            return new NetworkResult(new ConsentManagerNetworkException("Request Timeout Error", exc));
        } else {
            return new NetworkResult(new ConsentManagerException("Internal Error", exc));
        }
    }

    private NetworkResult sendRequest() {
        HttpURLConnection httpConnection = null;
        try {
            httpConnection = (HttpURLConnection) new URL(this.url).openConnection();
            httpConnection.setRequestMethod("POST");
            // Five seconds to connect and five seconds for each read. A stalled server ends in a
            // SocketTimeoutException, which is reported as a timeout error.
            httpConnection.setConnectTimeout(5000);
            httpConnection.setReadTimeout(5000);
            // The response is always read through GZIPInputStream, so a reply that is not gzip
            // data fails while being read and is reported as an Internal Error.
            httpConnection.setRequestProperty("Accept-Encoding", "gzip");
            // This header describes the body, which is compressed by the GZIPOutputStream below.
            httpConnection.setRequestProperty("Content-Encoding", "gzip");
            httpConnection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            httpConnection.setDoOutput(true);
            DataOutputStream dataOutputStream = null;
            try {
                // The body is written as UTF-8, the charset that Content-Type names.
                dataOutputStream = new DataOutputStream(new GZIPOutputStream(httpConnection.getOutputStream()));
                dataOutputStream.write(this.requestBody.getBytes(StandardCharsets.UTF_8));
            } finally {
                if (dataOutputStream != null) {
                    // close finishes the gzip stream and writes its trailer. It must happen before
                    // getResponseCode, or the server would receive a truncated body.
                    dataOutputStream.flush();
                    dataOutputStream.close();
                }
            }
            GZIPInputStream inputStream = null;
            try {
                int responseCode = httpConnection.getResponseCode();
                // Only 200 counts as success. Any other code, for example 500, gives a network
                // exception "Response Error 500" without the body being read.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    Log.d("Consent Manager [IO]", "Network Error (" + responseCode + ")");
                    return new NetworkResult(new ConsentManagerNetworkException("Response Error " + String.valueOf(responseCode)));
                }
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream builder = new ByteArrayOutputStream();
                inputStream = new GZIPInputStream(httpConnection.getInputStream());
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    // The bytes are gathered and decoded as UTF-8 once, so no character is split.
                    builder.write(buffer, 0, read);
                }
                String response = builder.toString("UTF-8");
                // Even with status 200, an empty decoded body is reported as a network error.
                if (TextUtils.isEmpty(response)) {
                    return new NetworkResult(new ConsentManagerNetworkException("Response is empty"));
                }
                return new NetworkResult(response);
            } catch (Exception e) {
                e.printStackTrace();
                return buildErrorResult(httpConnection, e);
            } finally {
                if (inputStream != null) {
                    // An IOException from close here goes to the outer catch and replaces the
                    // pending result with an error result.
                    inputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return buildErrorResult(httpConnection, e);
        } finally {
            if (httpConnection != null) {
                // Runs on every path, whether the result is a success or an error.
                httpConnection.disconnect();
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return sendRequest();
    }

    @Override
    protected final void onPostExecute(Object result) {
        NetworkResult networkResult = (NetworkResult) result;
        // onPostExecute runs on the main thread, so the callback is always invoked there.
        if (!networkResult.success) {
            this.callback.onError(networkResult.exception);
        } else {
            this.callback.onSuccess(networkResult.responseBody);
        }
    }
}
