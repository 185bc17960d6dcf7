/*
 * Reads named integer settings from the configuration table through a QueryRunner on the given
 * data source.
 */
package de.seldelia.wwt.logic.ejb.general.config;

import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ScalarHandler;

public class Configuration implements ConfigurationLocal
{
	private final QueryRunner runner;

	public Configuration(DataSource dataSource)
	{
		runner = new QueryRunner(dataSource);
	}

	public int getInteger(String name) throws ConfigurationParameterNotFoundException
	{
		try
		{
			// ScalarHandler gives the first column of the first row, or null when no row matches
			// or the value is NULL. Both cases end in the not-found exception; a row ('x', 54)
			// returns 54.
			Integer value = runner.query("SELECT int_value FROM configuration WHERE name = ?", new ScalarHandler<>(), name);
			if(value != null)
				return value;
		}
		catch (SQLException ex)
		{
			throw new IllegalStateException(ex);
		}
		throw new ConfigurationParameterNotFoundException(name);
	}
}
