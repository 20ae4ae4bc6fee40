package com.ixrorio.hsp.util.contact;

/**
 * Plain holder for a name and phone number. Setters store values as given, so null or unformatted
 * numbers are kept.
 */
public final class AddressBookPersonalInfo
{
    private  final static String TAG = "AddressBookPersonalInfo";
	
	private String _name;
	private String _phoneNo;

	/**
	 * 이름을 가져온다.
	 */
	public String getName()
	{
		return _name;
	}

	/**
	 * 이름을 설정한다.
	 * @param name 이름
	 */
	public void setName(String name)
	{
		_name = name;
	}

	/**
	 * 전화번호를 가져온다.
	 */
	public String getPhoneNo()
	{
		return _phoneNo;
	}

	/**
	 * 전화번호를 설정한다.
	 * @param phoneno 전화번호
	 */
	public void setPhoneNo(String phoneno)
	{
		this._phoneNo = phoneno;
	}
}
