/*
 * Stores traffic counts for a unit as one row per call in the traffic table, through a QueryRunner
 * on the given data source. SQL failures become unchecked IllegalStateExceptions.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.traffic;

import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.dbutils.QueryRunner;

public class TrafficMonitoring implements TrafficMonitoringLocal
{
	private final QueryRunner runner;

	public TrafficMonitoring(DataSource dataSource)
	{
		runner = new QueryRunner(dataSource);
	}

	public void addTraffic(Long unitId, int sendToDevice, int receivedFromDevice)
	{
		try
		{
			// Values bind by column position, so the table's column order must match.
			runner.update("INSERT INTO traffic VALUES(?, ?, ?)", unitId, sendToDevice, receivedFromDevice);
		}
		catch (SQLException ex)
		{
			throw new IllegalStateException(ex);
		}
	}
}
