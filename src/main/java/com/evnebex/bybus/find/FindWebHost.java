/*
 * Lets the popup menu items reach the find web page through one shared field.
 */
package com.evnebex.bybus.find;

/** Holds the find web page for its popup menu items. */
class FindWebHost {
	FindWebView webView;
}
