/*
 * Holds one contact's details, filled in through setters by whatever builds it, and loads the
 * contact's photo on demand. getUserIcon keeps the first non-null photo it gets, so later calls
 * reuse it; a null result is not kept, and the next call queries again.
 */
package com.ixrorio.hsp.util.contact;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;

import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.BitmapUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 연락처 정보 객체
 */
public class Contact {
	private long contactId;
	private String name;
	private String phoneticName;
	private String phoneNum;
	private String email;
	private Bitmap userIcon;
	/**
	 * Starts non-null, so getSortId returns null only if setSortKey was given null.
	 */
	private String sortKey = "";
	
	// 사용자의 모든 이메일 리스트
	private final ArrayList<String> emailList = new ArrayList<String>();
	
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	
	public void setContactId(long contactId) {
		this.contactId = contactId;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPhoneticName(String phoneticName) {
		this.phoneticName = phoneticName;
	}
	
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	/**
	 * Adds to the existing list rather than replacing it, so repeated calls pile up entries,
	 * duplicates included; a null list is ignored.
	 */
	public void setEmailList(ArrayList<String> emailList) {
		if(emailList == null) {
			return;
		}
		
		this.emailList.addAll(emailList);
	}
	
	public String getSortId() {
		return sortKey;
	}

	public String getName() {
		return name;
	}
	
	public String getPhoneticName() {
		return phoneticName;
	}
	
	public String getPhoneNum() {
		return phoneNum;
	}
	
	public Bitmap getUserIcon() {
		if (userIcon != null) {
			return userIcon;
		}
		
		// contactId must be set before the first call; for example, id 42 yields the contacts
		// content URI ending in /42.
		Uri contactPhotoUri = ContentUris.withAppendedId(
				ContactsContract.Contacts.CONTENT_URI, contactId);
		InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(ResourceUtil.getContext().getContentResolver(), contactPhotoUri);

		userIcon = BitmapUtil.resizeBitmap(input);
		return userIcon;
	}
	
	public String getEmail() {
		return email;
	}
	
	/**
	 * Returns the internal list itself, so changes by the caller change this contact.
	 */
	public List<String> getEmailList() {
		return emailList;
	}
}
