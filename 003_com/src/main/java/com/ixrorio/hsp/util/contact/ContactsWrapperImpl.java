/*
 * Reads phone entries from the Android contacts provider into a list of Contact objects, sorted by
 * display name. getContacts runs one query, then copies each row with a non-null name, stripping
 * hyphens from the number.
 */
package com.ixrorio.hsp.util.contact;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class ContactsWrapperImpl extends ContactsWrapper {
	private static final Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
	
	private static final String[] PROJECTION_CONTENT = {
		ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
		ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
		ContactsContract.CommonDataKinds.Phone.NUMBER
	};
	
	/**
	 * 디폴트 셀렉션: MOBILE 전화번호만
	 */
	private static final String DEFAULT_SELECTION = ContactsContract.CommonDataKinds.Phone.TYPE + " = " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;

	/**
	 * 디폴트 조회 순서는 이름으로 정렬
	 */
	private static final String SORT_ORDER = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC";

	@Override
	protected List<Contact> getContacts(String selection, String[] selectionArgs) {
		Cursor cursor = null;
		
		// A null selection falls back to the mobile-only DEFAULT_SELECTION and ignores
		// selectionArgs.
		if(selection != null) {
			cursor = contentResolver.query(CONTENT_URI,
					PROJECTION_CONTENT, selection, selectionArgs, SORT_ORDER);
		} else {
			cursor = contentResolver.query(CONTENT_URI,
					PROJECTION_CONTENT, DEFAULT_SELECTION, null, SORT_ORDER);
		}

		List<Contact> phoneBook = new ArrayList<Contact>();

		try {
			// An empty result returns an empty list.
			if (!cursor.isAfterLast()) {
				int contactIdIndex = cursor.getColumnIndex(PROJECTION_CONTENT[0]);
				int nameIndex = cursor.getColumnIndex(PROJECTION_CONTENT[1]);
				int phoneNumberIndex = cursor.getColumnIndex(PROJECTION_CONTENT[2]);
		
				while (cursor.moveToNext()) {
					long contactId = cursor.getLong(contactIdIndex);
					String displayName = cursor.getString(nameIndex); 
					String phoneNum = cursor.getString(phoneNumberIndex);
		
					if(phoneNum != null)
						phoneNum = phoneNum.replaceAll("-", "");
		
					// Rows with no display name are dropped, so the list can be shorter than the
					// cursor.
					if(displayName != null) {
						Contact pmodel = new Contact();
						pmodel.setContactId(contactId);
						pmodel.setName(displayName);
						pmodel.setPhoneNum(phoneNum);
			
						phoneBook.add(pmodel);
					}
				}
			}
		}
		finally {
			// The cursor is closed even when a column read throws.
			cursor.close();
		}

		return phoneBook;
	}

}
