package com.ixrorio.hsp;

/**
 * 사용자의 랭킹 및 점수 정보를 가지는 VO
 */
public final class HSPScore {

	/**
	 * All fields are final and set only in the package-private constructor, so a score cannot
	 * change after it is built.
	 */
	private final double mScore;
	private final int mGrade;
	private final int mChangeGrade;
	private final long mMemberNo;
	private final String mExtraData;
	

	/**
	 * 점수 정보 생성
	 * @param score 점수값
	 * @param grade 계급
	 * @param changeGrade 변경된 계급에 대한 정보
	 * @param memberNo 해당 점수의 주인 정보
	 * @param extraData 게임 별 확장 정보
	 */
	HSPScore(double score, int grade, int changeGrade, long memberNo, String extraData) {
		mScore = score;
		mGrade = grade;
		mChangeGrade = changeGrade;
		mMemberNo = memberNo;
		mExtraData = extraData;
	}

	/**
	 * 점수값 반환
	 * @return 점수값
	 */
	public double getScore() {
		return mScore;
	}

	/**
	 * 계급 반환
	 * @return 계급
	 */
	public int getGrade() {
		return mGrade;
	}

	/**
	 * 변경된 계급 반환.
	 * @return 변경된 계급
	 */
	public int getChangeGrade() {
		return mChangeGrade;
	}

	/**
	 * {@link #mMemberNo}를 반환
	 * @return 점수의 주인
	 */
	public long getMemberNo() {
		return mMemberNo;
	}

	/**
	 * 게임별 확장 정보 리턴
	 * @return 게임별 확장 정보
	 */
	public String getExtraData() {
		return mExtraData;
	}

	@Override
	public String toString() {
		// A null extraData is printed as "null".
		final StringBuilder builder = new StringBuilder();
		builder.append("HSPScore [Score=");
		builder.append(mScore);
		builder.append(", Grade=");
		builder.append(mGrade);
		builder.append(", ChangeGrade=");
		builder.append(mChangeGrade);
		builder.append(", MemberNo=");
		builder.append(mMemberNo);
		builder.append(", ExtraData=");
		builder.append(mExtraData);
		builder.append("]");
		return builder.toString();
	}
}
