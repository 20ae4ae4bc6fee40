/*
 * Holds one friend's social identifier, nickname and photo URL as plain mutable strings, stored
 * exactly as given with no validation. The no-argument constructor leaves all three fields null
 * until the setters fill them; the three-argument constructor sets them in one step.
 */
package com.ixrorio.hsp.social;

public class SocialFriendProfile
{
	private String	mSocialId;
	private String	mSocialNickname;
	private String	mSocialPhotoUrl;

	public SocialFriendProfile()
	{
	}

	public SocialFriendProfile( String socialId, String socialNickname, String socialPhotoUrl )
	{
		mSocialId = socialId;
		mSocialNickname = socialNickname;
		mSocialPhotoUrl = socialPhotoUrl;
	}

	public String getSocialId()
	{
		return mSocialId;
	}

	public void setSocialId( String socialId )
	{
		this.mSocialId = socialId;
	}

	public String getSocialNickname()
	{
		return mSocialNickname;
	}

	public void setSocialNickname( String socialNickname )
	{
		this.mSocialNickname = socialNickname;
	}

	public String getSocialPhotoUrl()
	{
		return mSocialPhotoUrl;
	}

	public void setSocialPhotoUrl( String socialPhotoUrl )
	{
		this.mSocialPhotoUrl = socialPhotoUrl;
	}

	@Override
	public String toString()
	{
		// Prints the raw field values, so a field that is null appears as the text "null".
		return "SocialFriendProfile [mSocialId=" + mSocialId + ", mSocialNickname=" + mSocialNickname
				+ ", mSocialPhotoUrl=" + mSocialPhotoUrl + "]";
	}

}
