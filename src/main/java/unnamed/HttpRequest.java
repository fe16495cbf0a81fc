package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * One HTTP GET. execute() makes the request; getResponse() then holds the body read as UTF-8, or
 * exactly "Error" when the request threw or the server did not answer 200.
 */
public class HttpRequest {

    private String url;
    private String response = "Error";

    public HttpRequest(String url) {
        this.url = url;
    }

    public void execute() {
        HttpConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpConnection) Connector.open(url);
            // Any status other than 200 leaves the response as "Error", so a body that reads
            // exactly "Error" looks the same as a failure.
            if (conn.getResponseCode() == HttpConnection.HTTP_OK) {
                in = conn.openInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    body.write(buf, 0, n);
                }
                // The whole body is buffered before decoding, so a multi-byte UTF-8 character
                // split across two reads still decodes intact.
                response = new String(body.toByteArray(), "UTF-8");
            }
        } catch (Exception e) {
            // The response stays "Error".
            System.out.println("Request " + url + ": " + e.toString());
        } finally {
            // The stream is closed before its connection, and errors while closing are ignored, so
            // they never replace the result.
            try {
                if (in != null) {
                    in.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public String getResponse() {
        return response;
    }
}
