package com.talnevel.android.walletbackup;

/**
 * Process-wide holder for the PIN hash, salt, reminder and flags, created lazily on first use.
 */
public class PasswordInfo 
{
	private static PasswordInfo instance = null;
	public static PasswordInfo getInstance()
	{
		if(instance==null)
			instance=new PasswordInfo();
		
		return instance;
	}
	
	/**
	 * Starts with empty strings and both flags false, meaning no PIN.
	 */
	public PasswordInfo()
	{
		password="";
		reminder="";
		salt="";
		pinEnabled=false;
		hasPassword=false;	
	}
	
	private String password;
	private String reminder;
	private String salt;
	
	private Boolean pinEnabled;
	
	private Boolean hasPassword;
	
	public void setPinEnabled(Boolean isEnabled)
	{
		pinEnabled=isEnabled;
	}
	
	/**
	 * pass must not be null. An empty string marks no password set; any other value marks one set.
	 */
	public void setPassword(String pass)
	{
		if(pass.isEmpty())
		{
			hasPassword = false;
		}					
		else
		{
			hasPassword= true;
		}					
		password=pass;
	}
	
	public Boolean isPinEnabled()
	{
		return pinEnabled;
	}
	
	public void setReminder(String rmd)
	{
		reminder=rmd;
	}
	public Boolean isPasswordSet()
	{
		return hasPassword;
	}
	public void setSalt(String sal)
	{
		salt=sal;
	}
	
	
	public String getPassword()
	{
		return password;
	}
	
	public String getReminder()
	{
		return reminder;
	}
	
	public String getSalt()
	{
		return salt;
	}
}
