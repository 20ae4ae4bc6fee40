package com.ixrorio.hsp.util.contact;

import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.EncryptUtil;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.Log;

import java.util.List;

/**
 * 연락처 목록 조회와 검색 등과 같은 기능을 제공한다.
 * {@link Contact} 객체를 생성해서 사용자들의 정보를 제공한다. 
 *
 */
public final class ContactProvider {
	private static final String TAG = "ContactProvider";
	
	/**
	 * 생성자 접근 불가
	 */
	private ContactProvider() {}
	
	/**
	 * 전체 연락처를 불러온다.
	 * 
	 * @param callback 비동기로 호출되는 callback 객체
	 */
	public static void loadAllContacts(LoadContactsCB callback) {
		Log.v(TAG, "loadAllContacts()");
		loadContacts(null, true, callback);
	}
	
	/**
	 * 특정 이름 검색을 조건으로 연락처를 불러온다.
	 * 
	 * @param searchName 사용자 검색의 이름 조건
	 * @param callback 비동기로 호출되는 callback 객체
	 */
	public static void loadContacts(String searchName, LoadContactsCB callback) {
		Log.v(TAG, "loadContacts(): " + searchName);
		loadContacts(searchName, true, callback);
	}
	
	/**
	 * Internal Method
	 */
	private static void loadContacts(final String searchName, final boolean isCallbackInUIThread, final LoadContactsCB callback) {
		Runnable loadContacts = new Runnable() {
			@Override
			public void run() {
				String selection = null;
				String[] selectionArgs = null;
				
				if (searchName != null) {
					// The search text is passed as a selection argument, never as SQL. In Japan
					// numbers of every type whose display name contains it match.
					selectionArgs = new String[] { "%" + searchName + "%" };
					if (HSPLocaleUtil.isJapan()) {
						selection = Contacts.DISPLAY_NAME + " like ?";
					} else {
						// Elsewhere only mobile numbers whose display name contains the search
						// text match.
						selection = Phone.TYPE + " = " + Phone.TYPE_MOBILE;
						selection += " AND " + Contacts.DISPLAY_NAME + " like ?";
					}
				}
				
				List<Contact> contacts = null;
				HSPResult result = null;
				try {
					ContactsWrapper cw = ContactsWrapper.getImpl();
					contacts = cw.getContacts(selection, selectionArgs);
					// getContacts is expected to return a non-null list; null would throw here and
					// be reported as a failure.
					Log.v(TAG, "getContacts(): Load Contacts = " + contacts.size());
					result = HSPResult.getSuccessResult(TAG);
					
				} catch (Exception e) {
					Log.e(TAG, e.toString(), e);
					contacts = null;
					result = HSPResult.getResult(TAG, HSPResultCode.HSP_RESULT_CODE_ERROR);
				}

				if (isCallbackInUIThread) {
					final List<Contact> fContacts = contacts;
					final HSPResult fResult = result;
					UiThreadUtil.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							callback.onLoadContacts(fContacts, fResult);
						}
					});
					
				} else {
					callback.onLoadContacts(contacts, result);
				}
			}
		};
		
		HSPThreadPoolManager.execute(loadContacts);
	}
	
	/**
	 * 전화번호를 이용하여 연락처 정보를 조회한다.
	 * 
	 * @param phoneNo 암호화된 전화번호
	 * @param callback 비동기로 호출되는 callback 객체
	 */
	public static void searchContactWithEncryptPhoneNo(final String phoneNo, final SearchContactCB callback) {
		Log.v(TAG, "searchContactWithEncryptPhoneNo(): " + phoneNo);
		
		// false keeps the linear scan on the pool thread; only the final result is posted to the
		// UI thread.
		loadContacts(null, false, new LoadContactsCB() {
			@Override
			public void onLoadContacts(List<Contact> contacts, final HSPResult result) {
				Contact searchedContact = null;
				
				if (result.isSuccess()) {
					for (Contact c : contacts) {
						String contactPhoneNo = c.getPhoneNum();
						if (contactPhoneNo != null) {
							int encryptContactPhoneNo = EncryptUtil.maskPhoneNumber(contactPhoneNo);
							String decryptContactPhoneNo = EncryptUtil.unmaskPhoneNumber(encryptContactPhoneNo);
							
							if (decryptContactPhoneNo != null && decryptContactPhoneNo.equals(phoneNo)) {
								searchedContact = c;
								break;
							}
						}
					}
				}
				
				final Contact fSearchedContact = searchedContact;
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onSearchContact(fSearchedContact, result);
					}
				});
			}
		});
	}
	
	/**
	 * 전화번호를 이용하여 연락처를 조회하는 메소드 호출의 결과를 전달하기 위한 callback 인터페이스
	 */
	public interface SearchContactCB {
		void onSearchContact(Contact contact, HSPResult result);
	}
	
	/**
	 * 조회된 연락처 목록을 전달하기 위한 callback 인터페이스.
	 */
	public interface LoadContactsCB {
		/**
		 * 비동기 방식으로 호출된다.
		 * @param contacts 조회된 연락처 정보
		 * @param result 조회 결과, {@link HSPResult#isSuccess()}를 통해 성공 유무를 확인할 수 있다.
		 */
		void onLoadContacts(List<Contact> contacts, HSPResult result);
	}
}
