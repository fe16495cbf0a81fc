/*
 * Fetches an image over HTTP, either on its own thread through start and run or in the caller's
 * thread through download. The decoded Image goes into the public image field. That field stays
 * null on a response other than 200 or on any failure. getImage just returns the field, so it
 * gives null until a download has finished successfully.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

public class ImageDownloader extends Thread {

	private String url;

	public Image image = null;

	public ImageDownloader(String url) {
		this.url = url;
	}

	public Image getImage() {
		return image;
	}

	public void run() {
		download();
	}

	public void download() {

		HttpConnection getConn = null;
		DataInputStream in = null;
		DataOutputStream out = null;
		StringBuffer b = new StringBuffer();

		try {

			getConn = (HttpConnection) Connector.open(url, Connector.READ_WRITE);
			final int response_code = getConn.getResponseCode();
			System.out.println(response_code);
			if (response_code == HttpConnection.HTTP_OK) {

				in = new DataInputStream(getConn.openDataInputStream());

				long contentLength = getConn.getLength();

				// With a known length exactly that many reads are made and any read returning -1
				// is skipped; with no length the loop reads to end of stream.
				if (contentLength != -1) {
					for (int i = 0; i < contentLength; i++) {
						int c;

						if ((c = in.read()) != -1) {
							b.append((char) c);
						}
					}
				} else {
					int c;

					while ((c = in.read()) != -1) {

						b.append((char) c);
					}
				}

				// Each char holds one byte, so ISO-8859-1 turns them back into the same bytes.
				image = Image.createImage(b.toString().getBytes("ISO-8859-1"), 0, b
						.toString().length());
				in.close();

			}

		} catch (Exception e) {
			// Any failure, including a decode error from createImage, leaves image unchanged and
			// is only printed.
			b.append("Error");
			System.out.println("Unexplained " + e.toString());
		} finally {
			try {
				// The connection and stream are closed here on every path; the stream may already
				// be closed by the success path, and the IOException from closing again is
				// ignored.
				if (getConn != null)
					getConn.close();
			} catch (IOException e) {

			}
			try {
				if (in != null)
					in.close();

			} catch (IOException e) {

			}
			try {
				if (out != null)
					out.close();

			} catch (IOException e) {

			}
		}

	}

}
