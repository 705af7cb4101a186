package com.evronex.teacher.service;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.evronex.teacher.entity.ContactInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The phone's contacts that have a number, keyed by contact id. A contact with several numbers is
 * kept once, with its first number.
 */
public class ContactService extends ServiceBase
{
	private Map<String, ContactInfo> contactInfoMap = null;

	/**
	 * Reads the contacts again, none selected, and notifies observers. Spaces and dashes are
	 * dropped from the numbers.
	 */
	public void getContacts(Context context)
	{
		Map<String, ContactInfo> infoMap = new HashMap<String, ContactInfo>();
		Cursor cur = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
				               ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				               ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		if( cur != null )
		{
			while( cur.moveToNext() )
			{
				String id = cur.getString(0);
				String number = cur.getString(2);
				if( number != null && !infoMap.containsKey(id) )
				{
					ContactInfo info = new ContactInfo();
					info.setName(cur.getString(1));
					info.setPhone(number.replaceAll("[\\s-]", ""));
					infoMap.put(id, info);
				}
			}
			cur.close();
		}
		contactInfoMap = infoMap;
		
		setChanged();
		notifyObservers();
	}

	public Map<String, ContactInfo> getContactInfoMap()
	{
		return contactInfoMap;
	}
}
