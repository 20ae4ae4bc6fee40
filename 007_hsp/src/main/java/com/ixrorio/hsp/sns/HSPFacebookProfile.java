package com.ixrorio.hsp.sns;

/**
 * The profile of Facebook user. This class represents a user in Facebook and 
 * is used as return type of some Facebook API.
 * <br/><br/>
 *
 */
public final class HSPFacebookProfile {

	/**
	 * The fields are protected and have no setters, so only code in this package or a subclass can
	 * fill them, and the class itself is final.
	 */
	protected String mFacebookId;
	/**
	 * memberNo is a boxed Long so it can be null when no HSP member is linked. Unboxing it without
	 * a null check throws.
	 */
	protected Long mMemberNo;
	/**
	 * This is a primitive, so it defaults to false when never set.
	 */
	protected boolean mIsMyFriend;
	
	/**
	 * To get the Facebook id.
	 * @return Facebook id if the user has registered the HSP server via Facebook SNS before from the applications you created.<br/>
	 * 	 	   If the user has not registered the Facebook id before, but you have a user's serial number(memberNo) registered in HSP server, 
	 *         the Facebook id is returned. If it's not, then null is returned.
	 */
	public final String getFacebookId() {
		return mFacebookId;
	}
	
	/**
	 * To get the registered Ixrorio memberNo. <br/>
	 * @return memberNo registered in HSP server. It's classified as follows:
	 * 		<ul>
	 * 			<li> If the user has already logged in to Facebook, previously and registered the Facebook id in HSP server, the memberNo is returned. 
	 * 			<li> Otherwise the memberNo is returned if the Ixrorio user has already linked the Facebook id with the Ixrorio account. If not, null is returned.
	 * 		</ul>
	 */
	public final Long getMemberNo() {
		return mMemberNo;
	}
	
	/**
	 * To check the relation betwn current logged user and the friends list of current logged user.<br/>
	 * @return whether the user is a friend of authenticated user or not. If it is true, then the registered user is a friend of logged user.
	 * 			Otherwise, the user is not a friend of the logged user..<br/>
	 */
	public final boolean isMyFriend() {
		return mIsMyFriend;
	}

	@Override
	public String toString() {
		// The output is meant for logs, and null fields print as the text "null".
		StringBuilder builder = new StringBuilder();
		builder.append("HSPFacebookProfile [facebookId=");
		builder.append(mFacebookId);
		builder.append(", memberNo=");
		builder.append(mMemberNo);
		builder.append(", isMyFriend=");
		builder.append(mIsMyFriend);
		builder.append("]");
		return builder.toString();
	}	
	
}
