/*
 * Contract for reading a named integer setting, failing when it is absent.
 */
package de.seldelia.wwt.logic.ejb.general.config;

public interface ConfigurationLocal
{
	int getInteger(String name) throws ConfigurationParameterNotFoundException;
}
