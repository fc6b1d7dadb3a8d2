/*
 * Gathers contacts and groups into two lists that start empty. The add methods append in call
 * order with no duplicate or null check. The getters return the live lists, so changes made by
 * callers show up here too.
 */
package com.callevik.android.types;

import java.util.ArrayList;

public class InfoGroupContact {
	ArrayList<InfoContact>  infoContacts 	= new ArrayList<InfoContact>();
	ArrayList<InfoGroup> 	infoGroups      = new ArrayList<InfoGroup>();
	
	public void addInfoContact (InfoContact infoContact)
	{
		this.infoContacts.add(infoContact);
	}
	
	public void addInfoGroup (InfoGroup infoGroup)
	{
		this.infoGroups.add(infoGroup);
	}

	public ArrayList<InfoContact> getInfoContacts() {
		return infoContacts;
	}

	public ArrayList<InfoGroup> getInfoGroups() {
		return infoGroups;
	}

}
