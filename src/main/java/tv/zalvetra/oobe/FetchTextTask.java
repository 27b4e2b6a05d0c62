/*
 * Downloads a text file in the background, preferring a language-specific variant of the URL, and
 * passes the text to UpdateActivity.setMessages on the UI thread. Any failure produces null, and
 * in that case onPostExecute leaves the activity unchanged. Each run creates its own HttpClient,
 * and the finally block shuts down its connection manager.
 */
package tv.zalvetra.oobe;

import android.os.AsyncTask;

import java.io.InputStream;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class FetchTextTask extends AsyncTask<Void,Void,String> {
    final UpdateActivity activity;

    private String url;

    public FetchTextTask(UpdateActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... params) {
        String result = null;
        HttpClient client = new DefaultHttpClient();
        HttpResponse response = null;
        try {
            // We determine a localized messages URI
            String messagesUri = url;
            String language = Locale.getDefault().getLanguage();
            // A locale whose language is English uses the plain URL. Any other language gets a
            // suffix, so for French the URL "msgs" becomes "msgs.fr".
            if (language != null && !language.equals(Locale.ENGLISH.getLanguage())) {
                messagesUri = messagesUri + "." + language;
            }

            // Fetch the messages file
            response = client.execute(new HttpGet(messagesUri));

            // If that failed, we try the default messages file.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                // The failed response body is consumed before the client is reused, which releases
                // its connection for the fallback request.
                response.getEntity().consumeContent();
                response = client.execute(new HttpGet(url));
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    return null;
                }
            }

            InputStream inputStream = response.getEntity().getContent();
            try {
                // The stream is closed in the inner finally whether or not reading succeeds.
                result = IoUtils.readText(inputStream, true);
            } finally {
                IoUtils.closeQuietly(inputStream);
            }
        } catch (Exception e) {
        } finally {
            // The entity is consumed once more here. If that throws, any text already read is
            // discarded and the task returns null.
            try {
                if (response != null && response.getEntity() != null) {
                    response.getEntity().consumeContent();
                }
            } catch (Exception e) {
                result = null;
            }
            client.getConnectionManager().shutdown();
        }

        return result;
    }

    @Override
    protected void onPostExecute(String text) {
        if (text != null) {
            activity.setMessages(text);
        }
    }
}
