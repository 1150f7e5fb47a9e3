/*
 * Entry point with an empty main; running it does nothing.
 */
package com.hc360.secret;

public class MainMain {

	
	public static void main(String[] args) throws Exception 
	{
	}
}
