/*
 * Wraps the raw bytes of one stored file, kept and returned without copying.
 */
package de.seldelia.wwt.datamodel.file;

public class FileStorage
{
	private final byte[] data;

	public FileStorage(byte[] data)
	{
		this.data = data;
	}

	public byte[] getData()
	{
		return data;
	}
}
