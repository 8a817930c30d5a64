/*
 * Wraps a server reply held in a Map, or a Throwable when the call failed. The Map constructor
 * copies the RespCode, RespMessage, Body and Hash entries into fields. Callers then check
 * isSuccess and isValidCode against the stored code.
 */
package com.evnebex.core.network;

import java.util.Map;
import java.util.regex.Pattern;

public class ApiResponse
{
	private String respCode;
	private String respMessage;
	private Object body;
	private String hash;
	private Map map;
	private Throwable error;
	
	public Object getBody()
	{
		return body;
	}
	
	protected ApiResponse(Throwable error)
	{
		this.error = error;
	}
	
	protected Throwable getError()
	{
		return this.error;
	}
	
	public ApiResponse(Map map)
	{
		this.map = map;
		parse();
	}
	
	/**
	 * Each String entry is cast directly, so a non-String value under one of these keys throws
	 * ClassCastException during construction.
	 */
	private void parse()
	{
		respCode = (String) map.get("RespCode");
		respMessage = (String) map.get("RespMessage");
		body = map.get("Body");
		hash = (String) map.get("Hash");
	}
	
	
	protected String getRespCode() 
	{
		return respCode;
	}

	public String getRespMessage() 
	{
		return respMessage;
	}

	public String getHash() 
	{
		return hash;
	}

	protected boolean isSuccess()
	{
		return "0000".equals(this.respCode);
	}
	
	/**
	 * The code needs at least two digits and starts with 1-9. For example "1001" matches: [1-9]+
	 * takes "1" and \d{1,4} takes "001". "0123" does not match.
	 */
	private static Pattern codePattern = Pattern.compile("^[1-9]+\\d{1,4}$");
	protected boolean isValidCode()
	{
		// A missing code counts as valid; only a present code is tested against the pattern.
		boolean result = true;
		if(respCode!=null)
		{
			result = codePattern.matcher(respCode).matches();
		}
		
		return result;
	}
}
