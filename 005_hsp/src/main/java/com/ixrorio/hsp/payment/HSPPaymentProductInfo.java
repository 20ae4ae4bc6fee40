package com.ixrorio.hsp.payment;

import java.util.ArrayList;
import java.util.Date;

/*!
 @class
 @internal HSPPaymentProductInfo is Product Info
 */
public class HSPPaymentProductInfo
{
	protected String mProductID; 				//!< Product's ID
	protected String mProductName;				//!< Product's Name
	protected String mProductDescription;		//!< Product's Description
	protected String mPoductInformation;		//!< Product's Additional Information
	protected String mCurrency;					//!< Product's Currency
	/**
	 * The price is held as a double, so decimal amounts may not be exact; it is not suitable for
	 * summing money.
	 */
	protected double mPrice;					//!< Product's Price
	/**
	 * When filled by requestProductInfos, both dates are built from epoch-millisecond values and
	 * are never null.
	 */
	protected Date mValidStartDate;				//!< Product's Valid Start Date
	protected Date mValidEndDate;				//!< Product's Valid End Date
	/**
	 * The list is held by reference, not copied; the constructor and getItemInfos share the same
	 * list as the caller.
	 */
	protected ArrayList<HSPPaymentItemInfo> mItemInfos;	//!< Product's Item Infos

    public HSPPaymentProductInfo(){
    	
    }
    /**
     * All arguments are stored as given; a null date here makes toString throw.
     */
    public HSPPaymentProductInfo(String productID, String productName, String productDescription,
									String poductInformation, String currency, double price, Date validStartDate,
						  			Date validEndDate ,ArrayList<HSPPaymentItemInfo> itemInfos) {
    	mProductID = productID;
    	mProductName = productName;
    	mProductDescription = productDescription;
    	mPoductInformation = poductInformation;
    	mCurrency = currency;
    	mPrice = price;
    	mValidStartDate = validStartDate;
    	mValidEndDate = validEndDate;
    	mItemInfos = itemInfos;
    }
    
    
    /*!
     @functiongroup PaymentProductInfo
     @method
     @brief Getter for Product's ID
     @discussion Returns the Product's ID
     @abstract
     @internal
     */
    public String getProductID() {
    	return mProductID;
    }
    
    /*!
     @functiongroup PaymentProductInfo
     @method
     @brief Getter for Product's Name
     @discussion Returns the Product's Name
     @abstract
     @internal
     */
    public String getProductName() {
    	return mProductName;
    }
    
    /*!
     @functiongroup PaymentProductInfo
     @method
     @brief Getter for Product's Description
     @discussion Returns the Product's Description
     @abstract
     @internal
     */
    public String getProductDescription() {
    	return mProductDescription;
    }
    
    /*!
     @functiongroup PaymentProductInfo
     @method
     @brief Getter for Product's Additional Information
     @discussion Returns the Product's Information
     @abstract
     @internal
     */
    public String getPoductInformation() {
    	return mPoductInformation;
    }
    
    /*!
     @functiongroup PaymentProductInfo
     @method
     @brief Getter for Product's Currency
     @discussion Returns the Product's Currency
     @abstract
     @internal
     */
    public String getCurrency() {
    	return mCurrency;
    }
    
    /*!
     @functiongroup PaymentProductInfo
     @method
     @brief Getter for Product's Price
     @discussion Returns the Product's Price
     @abstract
     @internal
     */
    public double getPrice() {
    	return mPrice;
    }
    
    /*!
     @functiongroup PaymentProductInfo
     @method
     @brief Getter for Product's Valid Start Date
     @discussion Returns the Product's Valid Start Date
     @abstract
     @internal
     */
    public Date getValidStartDate() {
    	return mValidStartDate;
    }
    
    /*!
     @functiongroup PaymentProductInfo
     @method
     @brief Getter for Product's Valid End Date
     @discussion Returns the Product's Valid End Date
     @abstract
     @internal
     */
    public Date getValidEndDate() {
    	return mValidEndDate;
    }
    
    /*!
     @functiongroup PaymentProductInfo
     @method
     @brief Getter for Item Infos
     @discussion Returns the Arraylist that has ItemInfos
     @abstract
     @internal
     */
    public ArrayList<HSPPaymentItemInfo> getItemInfos() {
    	// This returns the internal list itself, so changes made by callers alter this product.
    	return mItemInfos;
    }

    /*!
	 @functiongroup PaymentProductInfo
	 @method
	 @brief Console Output
	 @discussion Returns the Product Info's Attributes as a String
	 @abstract
	 @internal
	 */
    public String toString()
    {
    	StringBuilder sb = new StringBuilder();
    	
        sb.append("HSPPaymentProductInfo [ProductID=");
        sb.append(mProductID);
        sb.append(", ProductName=");
        sb.append(mProductName);
        sb.append(", ProductDescription=");
        sb.append(mProductDescription);
        sb.append(", PoductInformation=");
        sb.append(mPoductInformation);
        sb.append(", Currency=");
        sb.append(mCurrency);
        sb.append(", Price=");
        sb.append(mPrice);
        sb.append(", ValidStartDate=");
        // toGMTString is deprecated; it dereferences both dates, so a product created by the
        // no-arg constructor throws NullPointerException here.
        sb.append(mValidStartDate.toGMTString());
        sb.append(", ValidEndDate=");
        sb.append(mValidEndDate.toGMTString());
        sb.append("]");
        return sb.toString();
    }
}
