package com.ixrorio.hsp.sns.data;

/**
 * 사용자의 소셜 정보를 나타내는 클래스
 */
public class SocialFriendProfile {

    /** 소셜 ID */
	private String mSocialId;

    /** 소셜 닉네임 */
	private String mSocialNickname;

    /** 소셜 프로파일 이미지 URL */
	private String mSocialPhotoUrl;

	/**
	 * the default constructor
	 */
	public SocialFriendProfile() {
	}

	/**
	 * the constructor
	 * 
	 * @param socialId
	 *            소셜 아이디
	 * @param socialNickname
	 *            소셜 닉네임
	 * @param socialPhotoUrl
	 *            소셜 프로파일 이미지 URL
	 */
	public SocialFriendProfile(String socialId, String socialNickname, String socialPhotoUrl) {
		// No checks are made here; any argument, null or empty, is stored as given.
		this.mSocialId = socialId;
		this.mSocialNickname = socialNickname;
		this.mSocialPhotoUrl = socialPhotoUrl;
	}

    /**
     * 소셜 ID 를 가져온다.
     *
     * @return 소셜 ID
     */
	public String getSocialId() {
		return mSocialId;
	}

    /**
     * 소셜 ID 를 설정한다.
     *
     * @param socialId 소셜 ID
     */
	public void setSocialId(String socialId) {
		this.mSocialId = socialId;
	}

    /**
     * 소셜 닉네임을 가져온다.
     *
     * @return 소셜 닉네임
     */
	public String getSocialNickname() {
		return mSocialNickname;
	}

    /**
     * 소셜 닉네임을 설정한다.
     *
     * @param socialNickname 소셜 닉네임
     */
	public void setSocialNickname(String socialNickname) {
		this.mSocialNickname = socialNickname;
	}

    /**
     * 소셜 프로파일 이미지 URL 을 가져온다.
     *
     * @return 소셜 프로파일 이미지 URL
     */
	public String getSocialPhotoUrl() {
		return mSocialPhotoUrl;
	}

    /**
     * 소셜 프로파일 이미지 URL 을 설정한다.
     *
     * @param socialPhotoUrl 소셜 프로파일 이미지 URL
     */
	public void setSocialPhotoUrl(String socialPhotoUrl) {
		this.mSocialPhotoUrl = socialPhotoUrl;
	}

	/**
	 * toString concatenates each field as it stands, so a null field prints as "null" rather than
	 * failing; output shows the raw id, nickname and photo URL.
	 */
	@Override
	public String toString() {
		return "SocialFriendProfile [mSocialId=" + mSocialId + ", mSocialNickname=" + mSocialNickname
				+ ", mSocialPhotoUrl=" + mSocialPhotoUrl + "]";
	}

}
