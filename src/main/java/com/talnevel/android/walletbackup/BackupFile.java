/*
 * Holds one backup file name and converts it to and from a JSON object that stores it under the
 * key "filename".
 */
package com.talnevel.android.walletbackup;

import org.json.JSONException;
import org.json.JSONObject;

public class BackupFile 
{
	private String fileName;
	
	public BackupFile(String fileName)
	{
		this.fileName = fileName;
	}
	
	public BackupFile(JSONObject json) throws JSONException
	{
		// getString throws JSONException when the key is absent, so an entry without "filename"
		// cannot be built.
		fileName=json.getString("filename");
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject jsonFile=new JSONObject();
		jsonFile.put("filename", fileName);
		return jsonFile;
	}
	
	public String getFileName()
	{
		return fileName;
	}
}
