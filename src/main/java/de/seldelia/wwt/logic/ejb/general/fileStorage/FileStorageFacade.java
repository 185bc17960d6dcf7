/*
 * Fetches stored files by name from the file_storage table through a QueryRunner on the given data
 * source, wrapping each matching data column in a FileStorage.
 */
package de.seldelia.wwt.logic.ejb.general.fileStorage;

import de.seldelia.wwt.datamodel.file.FileStorage;

import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ColumnListHandler;

public class FileStorageFacade implements FileStorageFacadeLocal
{
	private final QueryRunner runner;

	public FileStorageFacade(DataSource dataSource)
	{
		runner = new QueryRunner(dataSource);
	}

	public List<FileStorage> getFileStorageByName(String name)
	{
		try
		{
			// Returns every match: an empty list for no rows, two entries for a name stored twice.
			// The list from toList() is unmodifiable.
			return runner.query("SELECT data FROM file_storage WHERE name = ?", new ColumnListHandler<byte[]>(), name).stream().map(FileStorage::new).toList();
		}
		catch (SQLException ex)
		{
			throw new IllegalStateException(ex);
		}
	}
}
