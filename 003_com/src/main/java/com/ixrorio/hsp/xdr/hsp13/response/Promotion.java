package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/*
 * 模块名   ： HSP 数据结构
 * 功能描述 ： 推广信息的字段列表
 */
public class Promotion implements IMessage
{
	/**
	 * Four-byte message identifier written ahead of the fields when this is not a sub-message;
	 * Load rejects any other value, so changing it breaks every reader of saved data.
	 */
	public static final int nMsgID = 33930138;

	/**
	 * 返回GetID消息的ID号
	* @return 返回GetID消息的ID号
	 */
	public int GetID() { return 33930138; };

	// 返回GetName消息的Name
	public String GetName() { return "Promotion"; };

/**
 * When true, the identifier is neither counted, written nor expected, so sender and receiver must
 * agree on this flag or every later field is read four bytes off.
 */
private boolean bSubMessageFlag = false;
	/**
	 * Field order here matches the order used by GetLength, GetMaxLength, both Save methods and
	 * both Load methods; the wire format has no field tags, so a reorder or insertion must be made
	 * in all six places at once.
	 */
	public int promotionId;

	/**
	 * Null strings are handled by the Serializer with "" as the default argument, so a null here
	 * still produces a well-formed record.
	 */
	public String name;

	/**
	 * 奖励游戏号码
	 */
	public int rewardGameNo;

	/**
	 * Android游戏商店地址
	 */
	public String gameAndroidstoreUrl;

	/**
	 * 苹果游戏商店地址
	 */
	public String gameAppstoreUrl;

	/**
	 * 游戏自定义网址
	 */
	public String gameCustomUrl;

	/**
	 * Wire order places this int between gameCustomUrl and adhostGamePlatform, not next to
	 * rewardGameNo.
	 */
	public int adhostGameNo;

	/**
	 * 广告宿主游戏平台
	 */
	public String adhostGamePlatform;

	/**
	 * 类型代码
	 */
	public int typeCode;

	/**
	 * 按钮网址
	 */
	public String buttonUrl;

	/**
	 * 泡泡字
	 */
	public String bubbleText;

	/**
	 * 包名
	 */
	public String packageName;

	/**
	 * 横屏Banner的URL
	 */
	public String bannerLandUrl;

	/**
	 * 竖屏Banner的URL
	 */
	public String bannerPortUrl;

	/**
	 * 推广以前是否已经获得过奖励
	 */
	public boolean rewardBeforePromotion;

	/**
	 * 奖励代码
	 */
	public String rewardCode;

	/**
	 * 奖励数值
	 */
	public int rewardValue;

	/**
	 * 推广页url
	 */
	public String promoPageUrl;

	/**
	 * 推广游戏号码
	 */
	public int promoGameNo;

	/**
	* @return 返回消息的总长度
	 */
	public int GetLength() throws XDRException {
		// Exact encoded size of the current field values; a sub-message is four bytes shorter
		// because no identifier is counted.
		int nLength=0;

		// GetID length
		if(!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(33930138);
		}

		// promotionId 值长度
		nLength += Serializer.GetIntLength(promotionId);

		// name 值长度
		nLength += Serializer.GetStringLength(name, "");

		// rewardGameNo 值长度
		nLength += Serializer.GetIntLength(rewardGameNo);

		// gameAndroidstoreUrl 值长度
		nLength += Serializer.GetStringLength(gameAndroidstoreUrl, "");

		// gameAppstoreUrl 值长度
		nLength += Serializer.GetStringLength(gameAppstoreUrl, "");

		// gameCustomUrl 值长度
		nLength += Serializer.GetStringLength(gameCustomUrl, "");

		// adhostGameNo 值长度
		nLength += Serializer.GetIntLength(adhostGameNo);

		// adhostGamePlatform 值长度
		nLength += Serializer.GetStringLength(adhostGamePlatform, "");

		// typeCode 值长度
		nLength += Serializer.GetIntLength(typeCode);

		// buttonUrl 值长度
		nLength += Serializer.GetStringLength(buttonUrl, "");

		// bubbleText 值长度
		nLength += Serializer.GetStringLength(bubbleText, "");

		// packageName 值长度
		nLength += Serializer.GetStringLength(packageName, "");

		// bannerLandUrl 值长度
		nLength += Serializer.GetStringLength(bannerLandUrl, "");

		// bannerPortUrl 值长度
		nLength += Serializer.GetStringLength(bannerPortUrl, "");

		// rewardBeforePromotion 值长度
		nLength += Serializer.GetBooleanLength(rewardBeforePromotion);

		// rewardCode 值长度
		nLength += Serializer.GetStringLength(rewardCode, "");

		// rewardValue 值长度
		nLength += Serializer.GetIntLength(rewardValue);

		// promoPageUrl 值长度
		nLength += Serializer.GetStringLength(promoPageUrl, "");

		// promoGameNo 值长度
		nLength += Serializer.GetIntLength(promoGameNo);

		return nLength;
	}

	/**
	 * Upper bound used to size the buffer in Save(); strings use the Serializer's maximum length
	 * instead of their exact length, so this is never less than the bytes Save() writes.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength=0;

		// GetID length
		if(!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(33930138);
		}

		// promotionId 值长度
		nLength += Serializer.GetIntLength(promotionId);

		// name 值长度
		nLength += Serializer.GetStringMaxLength(name, "");

		// rewardGameNo 值长度
		nLength += Serializer.GetIntLength(rewardGameNo);

		// gameAndroidstoreUrl 值长度
		nLength += Serializer.GetStringMaxLength(gameAndroidstoreUrl, "");

		// gameAppstoreUrl 值长度
		nLength += Serializer.GetStringMaxLength(gameAppstoreUrl, "");

		// gameCustomUrl 值长度
		nLength += Serializer.GetStringMaxLength(gameCustomUrl, "");

		// adhostGameNo 值长度
		nLength += Serializer.GetIntLength(adhostGameNo);

		// adhostGamePlatform 值长度
		nLength += Serializer.GetStringMaxLength(adhostGamePlatform, "");

		// typeCode 值长度
		nLength += Serializer.GetIntLength(typeCode);

		// buttonUrl 值长度
		nLength += Serializer.GetStringMaxLength(buttonUrl, "");

		// bubbleText 值长度
		nLength += Serializer.GetStringMaxLength(bubbleText, "");

		// packageName 值长度
		nLength += Serializer.GetStringMaxLength(packageName, "");

		// bannerLandUrl 值长度
		nLength += Serializer.GetStringMaxLength(bannerLandUrl, "");

		// bannerPortUrl 值长度
		nLength += Serializer.GetStringMaxLength(bannerPortUrl, "");

		// rewardBeforePromotion 值长度
		nLength += Serializer.GetBooleanLength(rewardBeforePromotion);

		// rewardCode 值长度
		nLength += Serializer.GetStringMaxLength(rewardCode, "");

		// rewardValue 值长度
		nLength += Serializer.GetIntLength(rewardValue);

		// promoPageUrl 值长度
		nLength += Serializer.GetStringMaxLength(promoPageUrl, "");

		// promoGameNo 值长度
		nLength += Serializer.GetIntLength(promoGameNo);

		return nLength;
	}

	/**
	 * DOM转换为字节码
	* @param Stream 输出流
	* @throws IOException
	* @throws XDRException
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		// Wraps the caller's stream without closing or flushing it; the caller keeps ownership of
		// Stream.
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		// save GetID
		if(!bSubMessageFlag) {
			// writeInt is big-endian, the same byte order as the putInt in Save() and the readInt
			// in Load.
			SaveStream.writeInt(33930138);
		}

		// save 保存promotionId的值
		Serializer.SaveInt(SaveStream, promotionId);

		// save 保存name的值
		Serializer.SaveString(SaveStream, name, "");

		// save 保存rewardGameNo的值
		Serializer.SaveInt(SaveStream, rewardGameNo);

		// save 保存gameAndroidstoreUrl的值
		Serializer.SaveString(SaveStream, gameAndroidstoreUrl, "");

		// save 保存gameAppstoreUrl的值
		Serializer.SaveString(SaveStream, gameAppstoreUrl, "");

		// save 保存gameCustomUrl的值
		Serializer.SaveString(SaveStream, gameCustomUrl, "");

		// save 保存adhostGameNo的值
		Serializer.SaveInt(SaveStream, adhostGameNo);

		// save 保存adhostGamePlatform的值
		Serializer.SaveString(SaveStream, adhostGamePlatform, "");

		// save 保存typeCode的值
		Serializer.SaveInt(SaveStream, typeCode);

		// save 保存buttonUrl的值
		Serializer.SaveString(SaveStream, buttonUrl, "");

		// save 保存bubbleText的值
		Serializer.SaveString(SaveStream, bubbleText, "");

		// save 保存packageName的值
		Serializer.SaveString(SaveStream, packageName, "");

		// save 保存bannerLandUrl的值
		Serializer.SaveString(SaveStream, bannerLandUrl, "");

		// save 保存bannerPortUrl的值
		Serializer.SaveString(SaveStream, bannerPortUrl, "");

		// save 保存rewardBeforePromotion的值
		Serializer.SaveBoolean(SaveStream, rewardBeforePromotion);

		// save 保存rewardCode的值
		Serializer.SaveString(SaveStream, rewardCode, "");

		// save 保存rewardValue的值
		Serializer.SaveInt(SaveStream, rewardValue);

		// save 保存promoPageUrl的值
		Serializer.SaveString(SaveStream, promoPageUrl, "");

		// save 保存promoGameNo的值
		Serializer.SaveInt(SaveStream, promoGameNo);

	}

	/**
	 * Writes into a buffer sized by GetMaxLength, so strings longer than that bound overflow the
	 * ByteBuffer and throw instead of being truncated.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		// save GetID
		if(!bSubMessageFlag) {
			SaveStream.putInt(33930138);
		}

		// save 保存promotionId的值
		Serializer.SaveInt(SaveStream, promotionId);

		// save 保存name的值
		Serializer.SaveString(SaveStream, name, "");

		// save 保存rewardGameNo的值
		Serializer.SaveInt(SaveStream, rewardGameNo);

		// save 保存gameAndroidstoreUrl的值
		Serializer.SaveString(SaveStream, gameAndroidstoreUrl, "");

		// save 保存gameAppstoreUrl的值
		Serializer.SaveString(SaveStream, gameAppstoreUrl, "");

		// save 保存gameCustomUrl的值
		Serializer.SaveString(SaveStream, gameCustomUrl, "");

		// save 保存adhostGameNo的值
		Serializer.SaveInt(SaveStream, adhostGameNo);

		// save 保存adhostGamePlatform的值
		Serializer.SaveString(SaveStream, adhostGamePlatform, "");

		// save 保存typeCode的值
		Serializer.SaveInt(SaveStream, typeCode);

		// save 保存buttonUrl的值
		Serializer.SaveString(SaveStream, buttonUrl, "");

		// save 保存bubbleText的值
		Serializer.SaveString(SaveStream, bubbleText, "");

		// save 保存packageName的值
		Serializer.SaveString(SaveStream, packageName, "");

		// save 保存bannerLandUrl的值
		Serializer.SaveString(SaveStream, bannerLandUrl, "");

		// save 保存bannerPortUrl的值
		Serializer.SaveString(SaveStream, bannerPortUrl, "");

		// save 保存rewardBeforePromotion的值
		Serializer.SaveBoolean(SaveStream, rewardBeforePromotion);

		// save 保存rewardCode的值
		Serializer.SaveString(SaveStream, rewardCode, "");

		// save 保存rewardValue的值
		Serializer.SaveInt(SaveStream, rewardValue);

		// save 保存promoPageUrl的值
		Serializer.SaveString(SaveStream, promoPageUrl, "");

		// save 保存promoGameNo的值
		Serializer.SaveInt(SaveStream, promoGameNo);

		// The upper bound usually exceeds the bytes written, so the result is trimmed to
		// position(); when they are equal the buffer is returned as is, without a copy.
		if(SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	/**
	 * 字节码转换为DOM
	* @param Stream 输入流
	* @throws IOException
	* @throws XDRException
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		// Reads exactly the bytes one record needs and leaves the stream positioned after them, so
		// several records can be read one after another.
		DataInputStream LoadStream = new DataInputStream(Stream);

		// Load GetID
		if(!bSubMessageFlag) {
			int nTempMsgID = (int)LoadStream.readInt();
			// Checked before any field is assigned, so a wrong identifier leaves every field
			// unchanged; a failure later on leaves earlier fields already overwritten.
			if(33930138 != nTempMsgID) {
				throw new XDRException("Promotion.Load() - Invalid message identifier");
			};
		}

		// 加载promotionId的值
		promotionId = Serializer.LoadInt(LoadStream);

		// 加载name的值
		name = Serializer.LoadString(LoadStream, "");

		// 加载rewardGameNo的值
		rewardGameNo = Serializer.LoadInt(LoadStream);

		// 加载gameAndroidstoreUrl的值
		gameAndroidstoreUrl = Serializer.LoadString(LoadStream, "");

		// 加载gameAppstoreUrl的值
		gameAppstoreUrl = Serializer.LoadString(LoadStream, "");

		// 加载gameCustomUrl的值
		gameCustomUrl = Serializer.LoadString(LoadStream, "");

		// 加载adhostGameNo的值
		adhostGameNo = Serializer.LoadInt(LoadStream);

		// 加载adhostGamePlatform的值
		adhostGamePlatform = Serializer.LoadString(LoadStream, "");

		// 加载typeCode的值
		typeCode = Serializer.LoadInt(LoadStream);

		// 加载buttonUrl的值
		buttonUrl = Serializer.LoadString(LoadStream, "");

		// 加载bubbleText的值
		bubbleText = Serializer.LoadString(LoadStream, "");

		// 加载packageName的值
		packageName = Serializer.LoadString(LoadStream, "");

		// 加载bannerLandUrl的值
		bannerLandUrl = Serializer.LoadString(LoadStream, "");

		// 加载bannerPortUrl的值
		bannerPortUrl = Serializer.LoadString(LoadStream, "");

		// 加载rewardBeforePromotion的值
		rewardBeforePromotion = Serializer.LoadBoolean(LoadStream);

		// 加载rewardCode的值
		rewardCode = Serializer.LoadString(LoadStream, "");

		// 加载rewardValue的值
		rewardValue = Serializer.LoadInt(LoadStream);

		// 加载promoPageUrl的值
		promoPageUrl = Serializer.LoadString(LoadStream, "");

		// 加载promoGameNo的值
		promoGameNo = Serializer.LoadInt(LoadStream);

	}

	/**
	 * 字节码转换为DOM
	* @param Stream 输入字节数组
	* @param xdr_member_function_param_offset 输入字节数组的偏移
	* @throws IOException
	* @throws XDRException
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// Rejects an offset outside the array, including an empty array; an offset inside the
		// array but too close to the end still fails later, when a read runs past the end.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("Promotion.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		// Load GetID
		if(!bSubMessageFlag) {
			int nTempMsgID = (int)LoadStream.getInt();
			if(33930138 != nTempMsgID) {
				throw new XDRException("Promotion.Load() - Invalid message identifier");
			};
		}

		// 加载promotionId的值
		promotionId = Serializer.LoadInt(LoadStream);

		// 加载name的值
		name = Serializer.LoadString(LoadStream, "");

		// 加载rewardGameNo的值
		rewardGameNo = Serializer.LoadInt(LoadStream);

		// 加载gameAndroidstoreUrl的值
		gameAndroidstoreUrl = Serializer.LoadString(LoadStream, "");

		// 加载gameAppstoreUrl的值
		gameAppstoreUrl = Serializer.LoadString(LoadStream, "");

		// 加载gameCustomUrl的值
		gameCustomUrl = Serializer.LoadString(LoadStream, "");

		// 加载adhostGameNo的值
		adhostGameNo = Serializer.LoadInt(LoadStream);

		// 加载adhostGamePlatform的值
		adhostGamePlatform = Serializer.LoadString(LoadStream, "");

		// 加载typeCode的值
		typeCode = Serializer.LoadInt(LoadStream);

		// 加载buttonUrl的值
		buttonUrl = Serializer.LoadString(LoadStream, "");

		// 加载bubbleText的值
		bubbleText = Serializer.LoadString(LoadStream, "");

		// 加载packageName的值
		packageName = Serializer.LoadString(LoadStream, "");

		// 加载bannerLandUrl的值
		bannerLandUrl = Serializer.LoadString(LoadStream, "");

		// 加载bannerPortUrl的值
		bannerPortUrl = Serializer.LoadString(LoadStream, "");

		// 加载rewardBeforePromotion的值
		rewardBeforePromotion = Serializer.LoadBoolean(LoadStream);

		// 加载rewardCode的值
		rewardCode = Serializer.LoadString(LoadStream, "");

		// 加载rewardValue的值
		rewardValue = Serializer.LoadInt(LoadStream);

		// 加载promoPageUrl的值
		promoPageUrl = Serializer.LoadString(LoadStream, "");

		// 加载promoGameNo的值
		promoGameNo = Serializer.LoadInt(LoadStream);

		// Returns the bytes consumed from the offset, so a caller can add it to the offset to
		// reach the next record in the same array.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * 设置是否为子消息
	* @param bSubMessageFlag 是否子消息主命令
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) 
	{
		// Must be set before any length, save or load call, since all of them check it.
		this.bSubMessageFlag = bSubMessageFlag;
	}

	/**
	 * 获取消息对象是否为子消息
	* @return 是否为子消息
	 */
	public boolean GetSubMessageFlag() 
	{
			return this.bSubMessageFlag ;
	}
}
