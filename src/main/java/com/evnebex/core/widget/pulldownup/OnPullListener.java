package com.evnebex.core.widget.pulldownup;

/** OnPullDownListener under the name the coach search uses. */
public interface OnPullListener extends OnPullDownListener {
}
