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
 * 功能描述 ： 排名信息的记录
 */
public class RankingInfo implements IMessage
{
	/**
	 * Identifier written first and checked on load unless the flag marks this as a sub-message.
	 */
	public static final int nMsgID = 221292762;

	/**
	 * 返回GetID消息的ID号
	* @return 返回GetID消息的ID号
	 */
	public int GetID() { return 221292762; };

	// 返回GetName消息的Name
	public String GetName() { return "RankingInfo"; };

/**
 * Shared switch for identifier handling in every length, save and load method of this class.
 */
private boolean bSubMessageFlag = false;
	/**
	 * 排名系数
	 */
	public int rankingFactor;

	/**
	 * 排名周期
	 */
	public byte rankingPeriod;

	/**
	 * 排名名称
	 */
	public String rankingName;

	/**
	 * 单位文本
	 */
	public String unitTxt;

	/**
	 * 补充字段
	 */
	public String reserved;

	/**
	* @return 返回消息的总长度
	 */
	public int GetLength() throws XDRException {
		// Identifier int, then one int, one byte and three strings; rankingPeriod adds only what
		// GetByteLength reports for a single byte.
		int nLength=0;

		// GetID length
		if(!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(221292762);
		}

		// rankingFactor 值长度
		nLength += Serializer.GetIntLength(rankingFactor);

		// rankingPeriod 值长度
		nLength += Serializer.GetByteLength(rankingPeriod);

		// rankingName 值长度
		nLength += Serializer.GetStringLength(rankingName, "");

		// unitTxt 值长度
		nLength += Serializer.GetStringLength(unitTxt, "");

		// reserved 值长度
		nLength += Serializer.GetStringLength(reserved, "");

		return nLength;
	}

	/**
	 * Bound used to allocate the Save() buffer; it must never be below what Save() writes, or
	 * putInt and SaveString overflow.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength=0;

		// GetID length
		if(!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(221292762);
		}

		// rankingFactor 值长度
		nLength += Serializer.GetIntLength(rankingFactor);

		// rankingPeriod 值长度
		nLength += Serializer.GetByteLength(rankingPeriod);

		// rankingName 值长度
		nLength += Serializer.GetStringMaxLength(rankingName, "");

		// unitTxt 值长度
		nLength += Serializer.GetStringMaxLength(unitTxt, "");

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
		// Order on the wire is rankingFactor, rankingPeriod, then the three strings; Load reads in
		// the same order.
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		// save GetID
		if(!bSubMessageFlag) {
			SaveStream.writeInt(221292762);
		}

		// save 保存rankingFactor的值
		Serializer.SaveInt(SaveStream, rankingFactor);

		// save 保存rankingPeriod的值
		Serializer.SaveByte(SaveStream, rankingPeriod);

		// save 保存rankingName的值
		Serializer.SaveString(SaveStream, rankingName, "");

		// save 保存unitTxt的值
		Serializer.SaveString(SaveStream, unitTxt, "");

		// save 保存reserved的值
		Serializer.SaveString(SaveStream, reserved, "");

	}

	/**
	 * Allocates GetMaxLength bytes and trims the result to the bytes actually written.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		// save GetID
		if(!bSubMessageFlag) {
			SaveStream.putInt(221292762);
		}

		// save 保存rankingFactor的值
		Serializer.SaveInt(SaveStream, rankingFactor);

		// save 保存rankingPeriod的值
		Serializer.SaveByte(SaveStream, rankingPeriod);

		// save 保存rankingName的值
		Serializer.SaveString(SaveStream, rankingName, "");

		// save 保存unitTxt的值
		Serializer.SaveString(SaveStream, unitTxt, "");

		// save 保存reserved的值
		Serializer.SaveString(SaveStream, reserved, "");

		// Copies only when the bound was larger than the output; otherwise the full buffer is
		// returned.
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
		// No length prefix wraps the record; its end is known only by reading every field in
		// order.
		DataInputStream LoadStream = new DataInputStream(Stream);

		// Load GetID
		if(!bSubMessageFlag) {
			int nTempMsgID = (int)LoadStream.readInt();
			if(221292762 != nTempMsgID) {
				throw new XDRException("RankingInfo.Load() - Invalid message identifier");
			};
		}

		// 加载rankingFactor的值
		rankingFactor = Serializer.LoadInt(LoadStream);

		// 加载rankingPeriod的值
		rankingPeriod = Serializer.LoadByte(LoadStream);

		// 加载rankingName的值
		rankingName = Serializer.LoadString(LoadStream, "");

		// 加载unitTxt的值
		unitTxt = Serializer.LoadString(LoadStream, "");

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
		// Offset must lie inside the array; the reads after it can still run past the end on a
		// truncated array.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("RankingInfo.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		// Load GetID
		if(!bSubMessageFlag) {
			int nTempMsgID = (int)LoadStream.getInt();
			if(221292762 != nTempMsgID) {
				throw new XDRException("RankingInfo.Load() - Invalid message identifier");
			};
		}

		// 加载rankingFactor的值
		rankingFactor = Serializer.LoadInt(LoadStream);

		// 加载rankingPeriod的值
		rankingPeriod = Serializer.LoadByte(LoadStream);

		// 加载rankingName的值
		rankingName = Serializer.LoadString(LoadStream, "");

		// 加载unitTxt的值
		unitTxt = Serializer.LoadString(LoadStream, "");

		// 加载reserved的值
		reserved = Serializer.LoadString(LoadStream, "");

		// Number of bytes this record took, measured from the given offset.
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
