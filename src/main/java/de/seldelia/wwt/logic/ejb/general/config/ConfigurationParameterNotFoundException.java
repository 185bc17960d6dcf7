/*
 * Checked exception for a missing setting; its message is the setting name.
 */
package de.seldelia.wwt.logic.ejb.general.config;

public class ConfigurationParameterNotFoundException extends Exception
{
	public ConfigurationParameterNotFoundException(String name)
	{
		super(name);
	}
}
