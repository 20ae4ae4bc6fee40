package XDR;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A message of the XDR layer: it knows its id and name, its serialized length, and saves and
 * loads itself. A sub-message (one nested in another) is written without its leading id.
 */
public interface IMessage
{
	int GetID();

	String GetName();

	/**
	 * Bytes that Save writes for this message. The leading id is left out while the sub-message
	 * flag is on.
	 */
	int GetLength() throws XDRException;

	void Save(OutputStream Stream) throws IOException, XDRException;

	byte[] Save() throws IOException, XDRException;

	void Load(InputStream Stream) throws IOException, XDRException;

	/** Loads from the array at the offset and returns the count of bytes read. */
	int Load(byte[] Stream, int nOffset) throws IOException, XDRException;

	/**
	 * Set this before Save or GetLength, since the flag decides whether the id is written.
	 */
	void SetSubMessageFlag(boolean _bSubMessageFlag);

	boolean GetSubMessageFlag();
}
