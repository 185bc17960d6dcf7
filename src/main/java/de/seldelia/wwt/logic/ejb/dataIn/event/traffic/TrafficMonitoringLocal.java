/*
 * Contract for recording sent and received counts for one unit.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.traffic;

public interface TrafficMonitoringLocal
{
	void addTraffic(Long unitId, int sendToDevice, int receivedFromDevice);
}
