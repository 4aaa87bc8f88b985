/*
 * When a page finishes loading, runs a renderMap script in the fragment's map web view and then
 * hides the fragment's progress bar.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.drarotix.bit.R;
import kotlin.jvm.internal.Intrinsics;

public final class MapWebViewClient extends WebViewClient {
    public final MapFragment fragment;

  public MapWebViewClient(MapFragment fragment) {

    this.fragment = fragment;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
    // Any exception is swallowed, so a failed lookup or script call leaves the progress bar
    // visible.
    try {
      ((WebView) fragment.findViewCached(R.id.mapWebview)).loadUrl("javascript:renderMap('maps.example')");
      // The script targets the web view found through the fragment, not the view argument.
      ProgressBar progressBar=(ProgressBar)fragment.findViewCached(R.id.progress);
      Intrinsics.checkNotNullExpressionValue(progressBar, "progress");
      progressBar.setVisibility(View.GONE);
    } catch (Exception unused) {
    }
  }


}
