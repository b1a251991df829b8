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
	 * Starts with empty strings, locked and with no PIN.
	 */
	public PasswordInfo()
	{
		password="";
		reminder="";
		salt="";
		unlocked=false;
		hasPassword=false;	
	}
	
	private String password;
	private String reminder;
	private String salt;
	
	private Boolean unlocked;
	
	private Boolean hasPassword;
	
	public void setUnlocked(Boolean unlocked)
	{
		this.unlocked=unlocked;
	}
	
	/**
	 * password must not be null. An empty string marks no password set; any other value marks one set.
	 */
	public void setPassword(String password)
	{
		if(password.isEmpty())
		{
			hasPassword = false;
		}					
		else
		{
			hasPassword= true;
		}					
		this.password=password;
	}
	
	public Boolean isUnlocked()
	{
		return unlocked;
	}
	
	public void setReminder(String reminder)
	{
		this.reminder=reminder;
	}
	public Boolean isPasswordSet()
	{
		return hasPassword;
	}
	public void setSalt(String salt)
	{
		this.salt=salt;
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
