package com.evnebex.bybus.find;

import com.evnebex.common.webview.ShowWebView;

/** A service's web page: extras "title" and "url". */
public class ServiceWebView extends ShowWebView {
}
