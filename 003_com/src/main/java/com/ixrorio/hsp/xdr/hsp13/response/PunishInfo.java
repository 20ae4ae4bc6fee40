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
 * 功能描述 ： 处罚信息的记录
 */
public class PunishInfo implements IMessage
{
	/**
	 * Identifier checked by Load unless the sub-message flag is set; it must match on the writer's
	 * side as well.
	 */
	public static final int nMsgID = 167442410;

	/**
	 * 返回GetID消息的ID号
	* @return 返回GetID消息的ID号
	 */
	public int GetID() { return 167442410; };

	// 返回GetName消息的Name
	public String GetName() { return "PunishInfo"; };

/**
 * When true, the identifier is omitted on both write and read, so both sides must use the same
 * setting.
 */
private boolean bSubMessageFlag = false;
	/**
	 * 处罚代码
	 */
	public String punishCode;

	/**
	 * 处罚累计次数
	 */
	public int punishCount;

	/**
	 * 处罚有效日期
	 */
	public String punishValidDate;

	/**
	 * 补充字段
	 */
	public String reserved;

	/**
	* @return 返回消息的总长度
	 */
	public int GetLength() throws XDRException {
		// Exact size: four bytes of identifier when not a sub-message, plus one int and three
		// strings.
		int nLength=0;

		// GetID length
		if(!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(167442410);
		}

		// punishCode 值长度
		nLength += Serializer.GetStringLength(punishCode, "");

		// punishCount 值长度
		nLength += Serializer.GetIntLength(punishCount);

		// punishValidDate 值长度
		nLength += Serializer.GetStringLength(punishValidDate, "");

		// reserved 值长度
		nLength += Serializer.GetStringLength(reserved, "");

		return nLength;
	}

	/**
	 * Buffer size bound for Save(); string parts use the Serializer's maximum length and not the
	 * current one.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength=0;

		// GetID length
		if(!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(167442410);
		}

		// punishCode 值长度
		nLength += Serializer.GetStringMaxLength(punishCode, "");

		// punishCount 值长度
		nLength += Serializer.GetIntLength(punishCount);

		// punishValidDate 值长度
		nLength += Serializer.GetStringMaxLength(punishValidDate, "");

		// reserved 值长度
		nLength += Serializer.GetStringMaxLength(reserved, "");

		return nLength;
	}

	/**
	 * DOM转换为字节码
	* @param Stream 输出流
	* @throws IOException
	* @throws XDRException
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		// The caller's stream is neither flushed nor closed here.
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		// save GetID
		if(!bSubMessageFlag) {
			SaveStream.writeInt(167442410);
		}

		// save 保存punishCode的值
		Serializer.SaveString(SaveStream, punishCode, "");

		// save 保存punishCount的值
		Serializer.SaveInt(SaveStream, punishCount);

		// save 保存punishValidDate的值
		Serializer.SaveString(SaveStream, punishValidDate, "");

		// save 保存reserved的值
		Serializer.SaveString(SaveStream, reserved, "");

	}

	/**
	 * The returned array is cut down to the bytes actually written whenever the maximum-length
	 * estimate is larger.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		// save GetID
		if(!bSubMessageFlag) {
			SaveStream.putInt(167442410);
		}

		// save 保存punishCode的值
		Serializer.SaveString(SaveStream, punishCode, "");

		// save 保存punishCount的值
		Serializer.SaveInt(SaveStream, punishCount);

		// save 保存punishValidDate的值
		Serializer.SaveString(SaveStream, punishValidDate, "");

		// save 保存reserved的值
		Serializer.SaveString(SaveStream, reserved, "");

		// Trim step: position() is the true encoded length, which can be less than GetMaxLength.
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
		// Field order must stay punishCode, punishCount, punishValidDate, reserved, the same order
		// as Save writes them.
		DataInputStream LoadStream = new DataInputStream(Stream);

		// Load GetID
		if(!bSubMessageFlag) {
			int nTempMsgID = (int)LoadStream.readInt();
			if(167442410 != nTempMsgID) {
				throw new XDRException("PunishInfo.Load() - Invalid message identifier");
			};
		}

		// 加载punishCode的值
		punishCode = Serializer.LoadString(LoadStream, "");

		// 加载punishCount的值
		punishCount = Serializer.LoadInt(LoadStream);

		// 加载punishValidDate的值
		punishValidDate = Serializer.LoadString(LoadStream, "");

		// 加载reserved的值
		reserved = Serializer.LoadString(LoadStream, "");

	}

	/**
	 * 字节码转换为DOM
	* @param Stream 输入字节数组
	* @param xdr_member_function_param_offset 输入字节数组的偏移
	* @throws IOException
	* @throws XDRException
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// An offset equal to Stream.length is rejected, so an empty array always throws here.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("PunishInfo.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		// Load GetID
		if(!bSubMessageFlag) {
			int nTempMsgID = (int)LoadStream.getInt();
			if(167442410 != nTempMsgID) {
				throw new XDRException("PunishInfo.Load() - Invalid message identifier");
			};
		}

		// 加载punishCode的值
		punishCode = Serializer.LoadString(LoadStream, "");

		// 加载punishCount的值
		punishCount = Serializer.LoadInt(LoadStream);

		// 加载punishValidDate的值
		punishValidDate = Serializer.LoadString(LoadStream, "");

		// 加载reserved的值
		reserved = Serializer.LoadString(LoadStream, "");

		// Bytes consumed starting at the offset, including the four identifier bytes when not a
		// sub-message.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * 设置是否为子消息
	* @param bSubMessageFlag 是否子消息主命令
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) 
	{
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
