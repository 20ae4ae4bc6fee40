package XDR;

/**
 * Thrown when a message cannot be measured, saved or loaded (a wrong id, a bad offset, a value
 * of the wrong type).
 */
public class XDRException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * The message is the only detail carried; no cause is kept.
	 */
	public XDRException(String message)
	{
		super(message);
	}
}
