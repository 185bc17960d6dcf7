/*
 * Contract for fetching every stored file that matches a name.
 */
package de.seldelia.wwt.logic.ejb.general.fileStorage;

import de.seldelia.wwt.datamodel.file.FileStorage;

import java.util.List;

public interface FileStorageFacadeLocal
{
	List<FileStorage> getFileStorageByName(String name);
}
