package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/** Stand-in for the Umeng social SDK's CircleShareContent. */
public class CircleShareContent extends BaseShareContent {
}
