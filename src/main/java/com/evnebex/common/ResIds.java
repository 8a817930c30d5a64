package com.evnebex.common;

public final class ResIds {
	public final static int resId = 2131296261;

}
