/*
 * On web application start, loads this system's RSA key pair through AuthHelper and stores it in
 * SecretKeyMap; errors are only printed, so startup continues without a stored key.
 */
package com.hc360.secret;

import com.hc360.secret.asymmetric.RSASecretKey;
import com.hc360.secret.auth.SecretKeyMap;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class SecretListener implements ServletContextListener 
{
	public void contextInitialized(ServletContextEvent event) 
	{
		try 
		{
			RSASecretKey secretkey = AuthHelper.initSecretKey();
			SecretKeyMap.setSecretKey(secretkey);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public void contextDestroyed(ServletContextEvent event) 
	{
	}

}
