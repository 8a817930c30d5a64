package com.umeng.socialize.media;

/** Stand-in for the Umeng social SDK's QZoneShareContent. */
public class QZoneShareContent extends BaseShareContent {
}
