/*
 * Checked exception holding an error code and its text; getMessage() yields them joined as
 * code:info.
 */
package com.hc360.secret;

public class SecretException extends Exception 
{
	private String exceptioncode;
	private String exceptioninfo;
	
	/**
	 * Package-private, so only classes in com.hc360.secret can raise it.
	 */
	SecretException(String exceptioncode,String exceptioninfo)
	{
		super(exceptioncode + ":" + exceptioninfo);
		this.exceptioncode = exceptioncode;
		this.exceptioninfo = exceptioninfo;
	}

}
