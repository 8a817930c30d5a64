package com.umeng.socialize.media;

/** Stand-in for the Umeng social SDK's UMediaObject: anything a share can carry. */
public interface UMediaObject {
}
