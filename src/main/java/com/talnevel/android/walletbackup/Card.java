/*
 * Holds one card's data: a random UUID, optional front and back BackupFile photos, category,
 * number, name and a list of label/value extras. It converts to and from a JSONObject, and the
 * JSON constructor and toJson use the same keys, including "fontPhoto" for the front photo. Each
 * extra is kept as a two-element ArrayList and written as a two-element JSON array under "other".
 */
package com.talnevel.android.walletbackup;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Card {

	private UUID id;

	private BackupFile backPhoto;
	private BackupFile frontPhoto;
	
	private String category;
	private String number;
	private String name;
	/**
	 * Raw list of two-element lists, each [label, value]. The JSON constructor leaves it null when
	 * "other" is absent or empty, so getExtras may return null.
	 */
	private ArrayList extras;
	
	public Card() {
		this.id = UUID.randomUUID();
		this.extras = new ArrayList();
	}
	
	public Card(JSONObject backup) throws JSONException {
		// UUID and category are required, because getString throws JSONException when either is
		// missing; the other keys are read only when present.
		this.id = UUID.fromString(backup.getString("UUID"));
		if (backup.has("fontPhoto"))
			this.frontPhoto = new BackupFile(backup.getJSONObject("fontPhoto"));
		if (backup.has("backPhoto"))
			this.backPhoto = new BackupFile(backup.getJSONObject("backPhoto"));

		this.category = backup.getString("category");
		if (backup.has("number"))
			this.number = backup.getString("number");
		if (backup.has("name"))
			this.name = backup.getString("name");
		
		if (backup.has("other")) {
			JSONArray others = backup.getJSONArray("other");
			
			for(int i=0; i<others.length();i++) {
				if (this.extras==null)
					this.extras = new ArrayList();

				// Each entry must be a JSON array whose first two items are read as strings; e.g.
				// ["Branch", "North"] becomes a list of "Branch" and "North".
				JSONArray extra = (JSONArray)others.get(i);
				ArrayList pair = new ArrayList();
				pair.add(extra.getString(0));
				pair.add(extra.getString(1));
				this.extras.add(pair);
				
			}
		}
	}

	public UUID getId() {
		return this.id;
	}
	
	public BackupFile getFrontPhoto() {
		return this.frontPhoto;
	}
	
	public BackupFile getBackPhoto() {
		return this.backPhoto;
	}
	
	public String getCategory() {
		return this.category;
	}
	
	public String getNumber() {
		return this.number;
	}
	
	public String getName() {
		return this.name;
	}
	
	public ArrayList getExtras() {
		return this.extras;
	}
	
	public void setFrontPhoto(BackupFile frontPhoto) {
		this.frontPhoto = frontPhoto;
	}
	public void setBackPhoto(BackupFile backPhoto) {
		this.backPhoto = backPhoto;
	}
	public void setCategory(String cat) {
		this.category = cat;
	}
	public void setNumber(String number) {
		this.number =  number;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void addExtra(String label, String value) {
		
		if (this.extras==null)
			this.extras = new ArrayList();
		// if the value is empty, not add this item
		if (value.length() != 0) {
			// create a new entry.
			ArrayList innerArray = new ArrayList();
			innerArray.add(label);
			innerArray.add(value);
			this.extras.add(innerArray);
		}
	}

	//clear the current extras
	public void clearExtras() {
		if(this.extras != null)
			this.extras.removeAll(extras);
	}
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("UUID", this.id.toString());
		if (this.frontPhoto != null) {
			json.put("fontPhoto", this.frontPhoto.toJson());
		}
		if (this.backPhoto != null) {
			json.put("backPhoto", this.backPhoto.toJson());
		}
		
		json.put("category", this.category);
		// number is put even when null; org.json's put removes the key for a null value, so the
		// constructor then leaves number unset.
		json.put("number", this.number);
		
		if (this.name != null)
			json.put("name", this.name);
		
		if (this.extras != null) {
			JSONArray extraArray = new JSONArray();
			JSONArray extra;
			
			for(Object i:this.extras){
				ArrayList entry = (ArrayList)i;
				extra = new JSONArray();
				extra.put(entry.get(0));
				extra.put(entry.get(1));
				extraArray.put(extra);
			}
			// "other" is written only when at least one extra exists, so an empty list reads back
			// as a null extras list.
			if (extraArray.length()!=0)
				json.put("other", extraArray);
		}
		
		return json;
	}
	
}
