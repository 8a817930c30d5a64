package com.evnebex.core.media;

/** GuideStore under the name the guide layer's close button uses. */
public class GuideFlagStore extends GuideStore {
}
