/*
 * Keeps one process-wide contacts source whose getContacts runs a filtered query through the
 * context's content resolver and returns Contact objects.
 */
package com.ixrorio.hsp.util.contact;

import android.content.ContentResolver;

import com.ixrorio.hsp.ui.ResourceUtil;

import java.util.List;

public abstract class ContactsWrapper {
	static private ContactsWrapper impl;
	/**
	 * Returns null until setImpl has been called.
	 */
	static final ContactsWrapper getImpl() { return impl; }
	public static final void setImpl(ContactsWrapper contactsWrapperImpl) { impl = contactsWrapperImpl; }
	
	protected final ContentResolver contentResolver = ResourceUtil.getContext().getContentResolver();

	protected ContactsWrapper() {}
	
	protected abstract List<Contact> getContacts(String selection, String[] selectionArgs);
}
