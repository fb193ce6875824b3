/*
 * Sets up a WebView once per instance, from whichever of the three constructors runs, for showing
 * pages scaled to the screen. It turns on JavaScript and file access, zoom support, a wide
 * viewport with overview mode and a single-column layout, and picks a default zoom from screen
 * density. Link clicks are loaded back into the same view.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdaptiveWebView extends WebView 
{ 
  
	public AdaptiveWebView(Context context, AttributeSet attrs, int defStyle)
	  {
	    super(context, attrs, defStyle);
	    init();
	  }
	  
	  public AdaptiveWebView(Context context, AttributeSet attrs)
	  {
	    super(context, attrs);
	    init();
	  }
	  
	  public AdaptiveWebView(Context context)
	  {
	    super(context);
	    init();
	  }
	  
	  private void init()
	  {
	    WebSettings localWebSettings = getSettings();
	    localWebSettings.setSupportZoom(true);
	    localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
	    localWebSettings.setUseWideViewPort(true);
	    localWebSettings.setDisplayZoomControls(false);
	    localWebSettings.setAllowFileAccess(true);
	    localWebSettings.setSupportZoom(true);
	    localWebSettings.setDisplayZoomControls(true);
	    localWebSettings.setJavaScriptEnabled(true);
	    localWebSettings.setLoadWithOverviewMode(true);
	    // Density buckets map to a default zoom: high, extra-high and TV get FAR, low gets CLOSE,
	    // and medium or any other value, such as 480 dpi, falls to MEDIUM.
	    int i = getContext().getResources().getDisplayMetrics().densityDpi;
	    if (i == DisplayMetrics.DENSITY_HIGH)
	    	localWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
	    else if (i == DisplayMetrics.DENSITY_MEDIUM)
	    	localWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
	    else if (i == DisplayMetrics.DENSITY_LOW)
	    	localWebSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
	    else if (i == DisplayMetrics.DENSITY_XHIGH)
	    	localWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
	    else if(i == DisplayMetrics.DENSITY_TV)
	    	localWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
	    else
	    	localWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
	    localWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	    setWebViewClient(new WebViewClient()
	    {
	      // Loading the URL here and returning true keeps every link inside this view instead of
	      // handing it to another app.
	      public boolean shouldOverrideUrlLoading(WebView paramAnonymousWebView, String paramAnonymousString)
	      {
    	    loadUrl(paramAnonymousString);
	        return true;
	      }
	    });
	  }
}
