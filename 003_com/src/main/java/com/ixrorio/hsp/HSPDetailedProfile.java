package com.ixrorio.hsp;

import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.contact.Contact;
import com.ixrorio.hsp.util.contact.ContactProvider;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Class for the details of profile information.
 * 
 */
public final class HSPDetailedProfile {
	/**
	 * Profile details for one member; fields are filled in-package, and getters hide age and
	 * gender of other users when not exposed.
	 */
	static private final String TAG = "HSPDetailedProfile";
	
	/**
	 * Enumerator for use instead of a string constants for punishment types. 
	 */
	public enum HSPPunishmentType {
	    /**
	     * "todayWord" - punishment on today's words
	     */
		HSP_PUNISHTYPE_TODAYWORDS("todayWord"),

	    /**
	     * "photo" - punishment on the profile photo
	     */
		HSP_PUNISHTYPE_PROFILEIMAGE("photo");
		
		/**
		 * Matches the type column of HSPPunishment and is looked up case-insensitively by
		 * HSPCacheManager.getPunishmentType.
		 */
		private String value;
		
		String getValue() {
			return value;
		}
		
		HSPPunishmentType(String typeString) {
			value = typeString;
		}
	}
	
	/**
	 * Enumerator for use instead of a string constants for IDP codes. 
	 */
	public enum HSPIDPCode {
		/**
		 * Twitter service
		 */
		HSP_IDP_TWITTER("twitter"),
		
		/**
		 * Facebook service
		 */
		HSP_IDP_FACEBOOK("facebook"),
		
		/**
		 * Me2day service
		 */
		HSP_IDP_ME2DAY("me2day");
				
		/**
		 * Matches the idpCode column of HSPIdpInfo; looked up case-insensitively by
		 * HSPCacheManager.getIdpCode.
		 */
		private String value;
		
		public String getName() {
			return value;
		}
		
		HSPIDPCode(String idpCodeString) {
			value = idpCodeString;
		}
	}
	
	/**
	 * One HSPPunishment row: count and end date for one type.
	 */
	static class HSPPunishmentInfo {
		HSPPunishmentType mType;
		int mCount;
		Date mReleaseDate;
	}
	
	/**
	 * One HSPIdpInfo row: the account id on that IDP and whether it may be shown.
	 */
	static class HSPIDPInfo {
		HSPIDPCode mCode;
		String mIDPID;
		boolean mExposeID;
	}

	/**
	 * Member number
	 */
	long mMemberNo;
	/**
	 * Is user the admin of the game
	 */
	boolean mIsAdmin;
	/**
	 * Relationship from the current user to this user
	 */
	HSPRelationType mRelationTypeFromMe;
	/**
	 * Relationship from this user to the current user
	 */
	HSPRelationType mRelationTypeToMe;
	/**
	 * Change of nickname
	 */
	boolean mIsNicknameChanged;
	/**
	 * Age
	 */
	int mAge;
	/**
	 * unknown  : "" <br>
	 * male     : "M"<br>
	 * female   : "F"<br>
	 * 
	 * @see HSPGender
	 */
	HSPGender mGender;
	/**
	 * Today's words
	 */
	String mTodayWords;
	/**
	 * Is age exposed
	 */
	boolean mExposeAge;
	/**
	 * Is gender exposed
	 */
	boolean mExposeGender;
	/**
	 * Punishment information
	 */
	Map<HSPPunishmentType, HSPPunishmentInfo> mPunishmentInfoMap;	
	/**
	 * IDP ID
	 */
	Map<HSPIDPCode, HSPIDPInfo> mIDPInfoMap;
	/**
	 * Played game no list
	 */
	List<Integer> mPlayedGameNoList;	
	/**
	 * Game user data
	 */
	String mGameUserData;
	/**
	 * Phone number
	 */
	String mPhoneNo;
	
	HSPDetailedProfile() {
	}
	
	/**
	 * Returns whether the user is admin of this game
	 * 
	 * @return 
	 * {@code true} if the user is admin;<br>
	 * {@code false} if the user is not admin
	 */
	public boolean isAdmin() {
		return mIsAdmin;
	}
	
	/**
	 * Returns relationship from the current user to this user
	 * 
	 * @return 
	 * {@code HSPRelationType.HSP_RELATIONTYPE_NONE} - neither follows the other<br>
	 * {@code HSPRelationType.HSP_RELATIONTYPE_FOLLOW} - following <br>
	 * {@code  HSPRelationType.HSP_RELATIONTYPE_BLOCK}- blocked<br>
	 *  
	 * @see HSPRelationType 
	 */
	public HSPRelationType getRelationTypeFromMe() {
		return mRelationTypeFromMe;
	}
	
	/**
	 * Returns relationship from this user to the current user
	 * 
	 * @return 
	 * {@code HSPRelationType.HSP_RELATIONTYPE_NONE} - neither follows the other<br>
	 * {@code HSPRelationType.HSP_RELATIONTYPE_FOLLOW} - following<br>
	 * {@code  HSPRelationType.HSP_RELATIONTYPE_BLOCK}- blocked<br>
	 * 
	 * @see HSPRelationType 
	 */
	public HSPRelationType getRelationTypeToMe() {
		return mRelationTypeToMe;
	}
	
	/**
	 * Returns whether the nickname has changed
	 * 
	 * @return nickname change
	 * <br>
	 * {@code true} if the nickname changed<br>
	 * {@code false} if the nickname did not change
	 */
	public boolean isNicknameChanged() {
		return mIsNicknameChanged;
	}
	
	/**
	 * Returns the age, or -1 if the age is not exposed and this is not the current user's profile
	 * 
	 * @return age<br>
	 * Age information.<br>
	 */
	public int getAge() {
		// Hidden age of another user is reported as -1.
		if(!mExposeAge && HSPCore.getInstance().getMemberNo() != mMemberNo) {
			// Comparing against the current member number keeps the owner's own age visible even
			// when hidden from others.
			return -1;
		}
		return mAge;
	}

	/**
	 * Returns the gender, or HSP_GENDER_UNKNOWN if the gender is not exposed and this is not the current user's profile
	 * 
	 * @return gender<br>
	 * Gender information.<br>
	 * @see HSPGender
	 * 
	 */
	public HSPGender getGender() {
		// Hidden gender of another user is reported as HSP_GENDER_UNKNOWN.
		if(!mExposeGender && HSPCore.getInstance().getMemberNo() != mMemberNo) {
			return HSPDetailedProfile.HSPGender.HSP_GENDER_UNKNOWN;
		}
		return mGender;
	}
		
	/**
	 * Returns the today's words (Line)
	 * 
	 * @return today words
	 */
	public String getTodayWords() {
		return mTodayWords;
	}
		
	/**
	 * Returns whether the age is exposed
	 * 
	 * @return <br>
	 * {@code true} if the age is exposed;<br>
	 * {@code false} if the age is not exposed
	 * 
	 */
	public boolean isAgeExposed() {
		return mExposeAge;
	}
	
	/**
	 * Returns whether the gender is exposed
	 * 
	 * @return <br>
	 * {@code true} if the gender is exposed;<br>
	 * {@code false} if the gender is not exposed
	 * 
	 */
	public boolean isGenderExposed() {
		return mExposeGender;
	}

	/**
	 * Returns the number of punishment for the user
	 * 
	 * @param punishmentType One of these is the punishment type.
	 * <br>
	 * {@code HSPPunishmentType.HSP_PUNISHTYPE_TODAYWORDS}<br>
	 * {@code HSPPunishmentType.HSP_PUNISHTYPE_PROFILEIMAGE}
	 * <br>
	 * @see HSPPunishmentType
	 * @return The number of punishment or 0 if there is none
	 */
	public int getPunishmentCount(HSPPunishmentType punishmentType) {
		// mPunishmentInfoMap must be set before calling; a null map throws. A missing type counts
		// as zero punishments.
		HSPPunishmentInfo info = mPunishmentInfoMap.get(punishmentType);
		if(info != null) {
			return info.mCount;
		}
		return 0;
	}

	/**
	 * Returns the release date of the punishment
	 * 
	 * @param punishmentType One of these is the punishment type. 
	 * <br>
	 * {@code HSPPunishmentType.HSP_PUNISHTYPE_TODAYWORDS}<br>
	 * {@code HSPPunishmentType.HSP_PUNISHTYPE_PROFILEIMAGE}
	 * <br>
	 * @see HSPPunishmentType
	 * @return The release date of the punishment or {@code null} if there is none
	 */
	public Date getPunishmentEndDate(HSPPunishmentType punishmentType) {
		HSPPunishmentInfo info = mPunishmentInfoMap.get(punishmentType);
		if(info != null) {
			return info.mReleaseDate;
		}
		return null;
	}
	
	/**
	 * Returns whether the IDP ID is exposed
	 * 
	 * @param idpCode One of these is IDP code.
	 * <br>
	 * {@code HSPIDPCode.HSP_IDP_TWITTER}<br>
	 * {@code HSPIDPCode.HSP_IDP_FACEBOOK}
	 * <br>
	 * @see HSPIDPCode
	 * 
	 * @return 
	 * {@code true} if the IDP ID is exposed or unknown;<br>
	 * {@code false} if the IDP ID is not exposed
	 */
	public boolean isIdpIDExposed(HSPIDPCode idpCode) {
		// An IDP with no entry reports as exposed; getIdpID then returns null for it.
		HSPIDPInfo info = mIDPInfoMap.get(idpCode);
		if(info != null) {
			return info.mExposeID;
		}
		return true;
	}
	
	/**
	 * Returns the IDP ID
	 * 
	 * @param idpCode One of these is IDP code. 
	 * <br>
	 * {@code HSPIDPCode.HSP_IDP_TWITTER}<br>
	 * {@code HSPIDPCode.HSP_IDP_FACEBOOK}
	 * <br>
	 * @see HSPIDPCode
	 * 
	 * @return Return null if it does not exist.
	 */
	public String getIdpID(HSPIDPCode idpCode) {
		HSPIDPInfo info = mIDPInfoMap.get(idpCode);
		if(info != null) {
			return info.mIDPID;
		}
		return null;
	}
	
	/**
	 * Returns the list of games played by the user
	 * 
	 * @return List<Integer> or {@code null}
	 */
	public List<Integer> getPlayedGameNoList() {
		return mPlayedGameNoList;
	}
	
	/**
	 * Returns the game user data
	 * 
	 * @return game user data or {@code null}
	 */
	public String getGameUserData() {
		return mGameUserData;
	}
	
	public static interface HSPLoadNameInAddressBookCB {
		void onNameLoad(String name, HSPResult result);
	}
	
	/**
	 * Loads the name stored in the address book for this profile's phone number.
	 */
	public void loadNameInAddressBook(HSPLoadNameInAddressBookCB callback) {
		Log.i(TAG, "loadNameInAddressBook()");
		// Without contact permission for this service domain, the callback gets result code 4109
		// on the UI thread and no search is made.
		if(!HSPServiceDomain.HSPServiceDomainPermission.readContacts()) {
			if(callback != null) {
				final HSPLoadNameInAddressBookCB cb = callback;
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String message = "Unsupported service domain : "+HSPServiceDomain.getServiceDomain();
						cb.onNameLoad(null, HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, message));
					}
				});
			}
			return;
		}
		
		// The callback may be null; the search still runs and its result is dropped.
		final HSPLoadNameInAddressBookCB cb = callback;
		// The phone number is passed as stored; the matched contact's name is null when no contact
		// is found.
		ContactProvider.searchContactWithEncryptPhoneNo(mPhoneNo, new ContactProvider.SearchContactCB() {
			@Override
			public void onSearchContact(Contact contact, HSPResult result) {
				String name = null;
				if(contact != null) {
					name = contact.getName();
				}
				if(cb != null) {
					cb.onNameLoad(name, result);
				}
			}
		});
	}

	/**
	 * Returns a string representation of this profile
	 * 
	 * @return String
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("HSPDetailedProfile [MemberNo=").append(mMemberNo)
		.append(", IsAdmin=").append(mIsAdmin)
		.append(", RelationTypeFromMe=").append(mRelationTypeFromMe)
		.append(", RelationTypeToMe=").append(mRelationTypeToMe)
		.append(", IsNicknameChanged=").append(mIsNicknameChanged);
		// Hidden age and gender are left out of the string regardless of who is viewing, unlike
		// getAge and getGender.
		if(mExposeAge) {
			sb.append(", Age=").append(mAge);
		}
		if(mExposeGender) {
			sb.append(", Gender=").append(mGender);
		}
		sb.append(", TodayWords=").append(mTodayWords)
		.append(", PunishmentInfoMap=").append(mPunishmentInfoMap);		
		// IDP ids are printed only when exposed or when there is no entry; for a missing entry the
		// value printed is null.
		if(isIdpIDExposed(HSPIDPCode.HSP_IDP_FACEBOOK)) {
			sb.append(", IdpID(" + HSPIDPCode.HSP_IDP_FACEBOOK.getName() + ")=").append(getIdpID(HSPIDPCode.HSP_IDP_FACEBOOK));
		}
		if(isIdpIDExposed(HSPIDPCode.HSP_IDP_TWITTER)) {
			sb.append(", IdpID(" + HSPIDPCode.HSP_IDP_TWITTER.getName() + ")=").append(getIdpID(HSPIDPCode.HSP_IDP_TWITTER));
		}
		sb.append(", PlayedGameNoList=").append(mPlayedGameNoList)
		.append(", GameUserData=").append(mGameUserData)
		.append(", PhoneNo=").append(mPhoneNo)
		.append("]");
		return sb.toString();
	}
	
	/**
	 * Enumerator for use instead of a string constants for relationship
	 * type with other user.
	 */
	public static enum HSPRelationType {
	    /**
	     * "Neither follows the other"
	     */
		HSP_RELATIONTYPE_NONE((byte) 0),

	    /**
	     * "In following"
	     */
	    HSP_RELATIONTYPE_FOLLOW((byte) 1),
	    
	    /**
	     * "Blocked"
	     */
	    HSP_RELATIONTYPE_BLOCK((byte) 2);
		
		/**
		 * Matches the relationType TINYINT columns; values outside 0 to 2 are read back as NONE.
		 */
		private byte value;
		
		byte getValue() {
			return value;
		}
		
		HSPRelationType(byte typeValue) {
			value = typeValue;
		}
	}

	/**
	 * Enumerator for use instead of a string constants for gender.
	 */	
	 public enum HSPGender {
		/**
	     * No gender
	     */
		HSP_GENDER_UNKNOWN(""),

		/**
	     * Male
	     */
		HSP_GENDER_MALE("M"),

		/**
	     * Female
	     */
		HSP_GENDER_FEMALE("F");
	    
	    /**
	     * Gender as stored in the gender VARCHAR(2) column; unknown is the empty string.
	     */
	    private String value;
	    
	    String getValue() {
	    	return value;
	    }
	    
	    HSPGender(String typeString) {
	    	value = typeString;
	    }
	    
	}
}
