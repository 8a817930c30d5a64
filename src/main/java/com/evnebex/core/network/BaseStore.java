/*
 * Abstract base for data stores; each constructor passes its arguments unchanged to the matching
 * RequestCallback constructor.
 */
package com.evnebex.core.network;

import android.content.Context;

/**
 * Subclasses inherit the request-callback behaviour and choose the dialog and message options
 * through these constructors.
 */
abstract public class BaseStore extends RequestCallback
{
	public BaseStore(final Context activity)
	{
		super(activity);
	}

	public BaseStore(final Context activity,String requestingMessage)
	{
		super(activity,requestingMessage);
	}

	public BaseStore(final Context activity, final boolean showDialog) 
	{
		super(activity, showDialog);
	}

	public BaseStore(final Context activity, final boolean showDialog,
			final String requestingMessage) 
	{
		super(activity, showDialog, requestingMessage);	
	}
	
	
}
