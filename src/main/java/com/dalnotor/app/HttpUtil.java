/*
 * Makes one blocking GET and returns the whole body as UTF-8 text. Connect and read each time out
 * after 15 seconds, and any status other than 200 becomes an IOException. The finally block
 * disconnects even when the call throws.
 */
package com.dalnotor.app;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP for the calls that must finish before the caller goes on.
 */
public class HttpUtil {
  private static final int TIMEOUT = 15 * 1000;

  /**
   * GETs the url on the calling thread and returns the body as UTF-8 text. A status other than
   * 200 throws.
   */
  public static String getRequest(String url) throws IOException {
    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
    try {
      conn.setConnectTimeout(TIMEOUT);
      conn.setReadTimeout(TIMEOUT);
      // getResponseCode connects and waits for the headers, so both timeouts already apply here.
      int code = conn.getResponseCode();
      if (code != HttpURLConnection.HTTP_OK) {
        throw new IOException("HTTP " + code + " for " + url);
      }
      InputStream in = conn.getInputStream();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      // Copies the body 4 KB at a time until read returns -1 at the end of the stream.
      for (int n; (n = in.read(buffer)) != -1;) {
        out.write(buffer, 0, n);
      }
      in.close();
      return out.toString("UTF-8");
    } finally {
      conn.disconnect();
    }
  }
}
