/*
 * Downloads a GIF for a house banner in the background and decodes it into a `Movie`. The `Movie`
 * is cached in the controller's `gifCache` under the given URL part and handed to the banner's
 * `setupView`. Any failure leaves `movie` null and marks the banner's load as failed.
 */
package jp.obdeTia;

import android.graphics.Movie;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

class BannerGifLoader extends AsyncTask {
  private final String bannerName;
  private final String url;
  final AdBanner banner;

  BannerGifLoader(AdBanner controller, String argUrl, String argBannerName) {
    super();
    banner = controller;
    url = argUrl;
    bannerName = argBannerName;
  }

  protected Void loadGif(Object ... args) {
    AdLog.log("load animation gif");
    Movie movie = null;
    try {
      AdLog.log("URLConnection");
      // The file name is the given URL part plus "_j" or "_e", depending on
      // `GameManager.isJapanese`.
      URL siteUrl = new URL("http://banners.example/php/newApp/adBannerImage/" + url + "_" + (GameManager.isJapanese ? "j" : "e") + ".gif");
      URLConnection connection = siteUrl.openConnection();
      AdLog.log("N");
      // Both the read and connect timeouts are 2 seconds; a timeout lands in the
      // `SocketTimeoutException` branch.
      connection.setReadTimeout(2000);
      connection.setConnectTimeout(2000);
      AdLog.log("BufferedInputStream");
      BufferedInputStream bStream = new BufferedInputStream(connection.getInputStream());
      AdLog.log("A");
      // Marks the whole body, whatever its length (a chunked answer gives none), so the decoder can
      // rewind the buffered stream while parsing.
      bStream.mark(Integer.MAX_VALUE);
      AdLog.log("B");
      movie = Movie.decodeStream(bStream);
      AdLog.log("C");
      bStream.close();
      AdLog.log("moviemoviemoviemoviemovie", movie);

      if (movie != null) {
        // `setupView` is called here on the task's background thread.
        banner.controller.gifCache.put(url, movie);
        banner.setupView(null, movie, bannerName);
        return null;
      }
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (SocketTimeoutException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // A null movie covers both a decode that returned nothing and every caught exception.
    if (movie == null) {
      banner.loadFailed = true;
      AdLog.log("loadStudioBanner doInBackground NG");
    }
    return null;
  }

  @Override
  protected Object doInBackground(Object... args) {
    return loadGif(args);
  }
}
