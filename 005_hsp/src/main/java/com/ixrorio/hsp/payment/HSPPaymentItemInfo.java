package com.ixrorio.hsp.payment;

/*!
 @class
 @internal HSPPaymentItemInfo is Item Info
 */
public class HSPPaymentItemInfo {
	/*!
	 @functiongroup PaymentItemInfo
	 @struct
	 @var HSP_ITEMPROVIDETYPE_COIN Item provide type is a virtual item
	 @var HSP_ITEMPROVIDETYPE_ITEM Item provide type is an in-game item
	 */
	public enum HSPItemProvideType {
		/**
		 * The byte values form a fixed mapping, 0 for COIN and 1 for ITEM; reordering or
		 * renumbering changes what getValue returns.
		 */
		HSP_ITEMPROVIDETYPE_COIN((byte) 0),
		HSP_ITEMPROVIDETYPE_ITEM((byte) 1);
		
		private byte value;
		HSPItemProvideType(byte value) {
			this.value = value;
		}
		/**
		 * getValue is package-private, so only classes in this package see the byte code.
		 */
		byte getValue() {
			return value;
		}
	}

	/*!
	 @functiongroup PaymentItemInfo
	 @struct
	 @var HSP_ITEMUSETYPE_ONCE  Item use type is a consumable item
	 @var HSP_ITEMUSETYPE_FOREVER Item use type is a persistent item
	 */
	public enum HSPItemUseType {
		/**
		 * The byte values form a fixed mapping, 0 for ONCE and 1 for FOREVER.
		 */
		HSP_ITEMUSETYPE_ONCE((byte) 0),
		HSP_ITEMUSETYPE_FOREVER((byte) 1);
		
		private byte value;
		HSPItemUseType(byte value) {
			this.value = value;
		}
		byte getValue() {
			return value;
		}
	}

	protected String mItemID;				//!< Item's ID
	protected String mItemName;				//!< Item's Name
	/**
	 * When built from a product response this field is never null: unrecognised types fall back to
	 * ITEM.
	 */
	protected HSPItemProvideType mItemProvideType;//!< Item's Provide Type
	/**
	 * When built from a product response this field is never null: unrecognised types fall back to
	 * FOREVER.
	 */
	protected HSPItemUseType mItemUseType;	//!< Item's Use Type
	protected String mItemDescription;		//!< Item's Description
	protected String mItemInfomation;		//!< Item's additional Information
	/**
	 * This is the count of this item granted per purchase of the enclosing product.
	 */
	protected int mItemQuantity;			//!< Item's quantity included in the product
	
	/*!
	 @functiongroup PaymentItemInfo
	 @method
	 @brief Constructor
	 @discussion Creates a PaymentItemInfo Object
	 @abstract
	 @internal
	 */

	public HSPPaymentItemInfo() {
	}
	
	/**
	 * All values are stored as given, with no null checks or copies.
	 */
	public HSPPaymentItemInfo(String itemID, String itemName, HSPItemProvideType itemProvideType,
							HSPItemUseType itemUseType, String itemDescription, String itemInfomation, 
							int itemQuantity) {
		mItemID = itemID;
		mItemName = itemName;
		mItemProvideType = itemProvideType;
		mItemUseType = itemUseType;
		mItemDescription = itemDescription;
		mItemInfomation = itemInfomation;
		mItemQuantity = itemQuantity;
	}
	
	/*!
	 @functiongroup PaymentItemInfo
	 @method
	 @brief Getter for the Item's ID
	 @discussion Returns the Item's ID
	 @abstract
	 @internal
	 */
	public String getItemID() {
		return mItemID;
	}

	/*!
	 @functiongroup PaymentItemInfo
	 @method
	 @brief Getter for the Item's Name
	 @discussion Returns the Item's Name
	 @abstract
	 @internal
	 */
	public String getItemName() {
		return mItemName;
	}

	/*!
	 @functiongroup PaymentItemInfo
	 @method
	 @brief Getter for the Provide Type
	 @discussion Returns the Provide Type. Refer to the enum type of HSPItemProvideType
	 @abstract
	 @internal
	 */
	public HSPItemProvideType getItemProvideType() {
		return mItemProvideType;
	}

	/*!
	 @functiongroup PaymentItemInfo
	 @method
	 @brief Getter for the Use Type
	 @discussion Returns the Use Type. Refer to the enum type of HSPItemUseType
	 @abstract
	 @internal
	 */
	public HSPItemUseType getItemUseType() {
		return mItemUseType;
	}

	/*!
	 @functiongroup PaymentItemInfo
	 @method
	 @brief Getter for the Item's Description
	 @discussion Returns the Item's Description
	 @abstract
	 @internal
	 */
	public String getItemDescription() {
		return mItemDescription;
	}

	/*!
	 @functiongroup PaymentItemInfo
	 @method
	 @brief Getter for the Item's Additional Information
	 @discussion Returns the Item's Additional Information
	 @abstract
	 @internal
	 */
	public String getItemInfomation() {
		return mItemInfomation;
	}

	/*!
	 @functiongroup PaymentItemInfo
	 @method
	 @brief Getter for the Quantity
	 @discussion Returns the Item's Quantity included in the Product
	 @abstract
	 @internal
	 */
	public int getItemQuantity() {
		return mItemQuantity;
	}
	
	/*!
	 @functiongroup PaymentItemInfo
	 @method
	 @brief Console Output
	 @discussion Returns the Item's Attributes as a String
	 @abstract
	 @internal
	 */
	public String toString(){
		StringBuilder sb = new StringBuilder();
		
		sb.append("HSPPaymentItemInfo [ItemID=");
		sb.append(mItemID);
		sb.append(", ItemName=");
		sb.append(mItemName);
		sb.append(", ItemProvideType=");
		// Enums print by constant name, for example HSP_ITEMPROVIDETYPE_COIN, not by byte value.
		sb.append(mItemProvideType);
		sb.append(", ItemUseType=");
		sb.append(mItemUseType);
		sb.append(", ItemDescription=");
		sb.append(mItemDescription);
		sb.append(", ItemInfomation=");
		sb.append(mItemInfomation);		
		sb.append(", ItemQuantity=");
		sb.append(mItemQuantity);
		sb.append("]");
		return sb.toString();
	}
}
