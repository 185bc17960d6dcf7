/*
 * Serves stored files as raw bytes by name over REST and records estimated network traffic for the
 * requesting unit. The constructor looks up three local EJBs through JNDI. Each download asks the
 * file storage facade for matches and picks the response status from the match count. It then
 * charges traffic through addTraffic, which sizes packets using getAssumedMaxMTU: a configured
 * MTU, or 1500 when the parameter is missing.
 */
package de.seldelia.filestorage;

import de.seldelia.wwt.datamodel.file.FileStorage;
import de.seldelia.wwt.logic.ejb.dataIn.event.traffic.TrafficMonitoringLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;
import de.seldelia.wwt.logic.ejb.general.fileStorage.FileStorageFacadeLocal;

import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Path("api")
@Produces({"application/xml", "application/json"})
@Consumes({"application/xml", "application/json"})
public class FilestorageWebService
{
	private static final Log log = LogFactory.getLog(FilestorageWebService.class);
	private static final String INFO = "FileStorage REST Interface V1.0 2012";

    private final FileStorageFacadeLocal fileStorageFacade;
    private final ConfigurationLocal configuration;
    private final TrafficMonitoringLocal trafficMonitoring;

    // Any failed lookup throws NamingException, so no instance is built without all three
    // services.
    public FilestorageWebService() throws NamingException
    {
    	log.info("Construct new FilestorageWebService");
    	
    	InitialContext context = new InitialContext();
    	fileStorageFacade = (FileStorageFacadeLocal) context.lookup("rts/FileStorageFacade/local");
    	configuration     = (ConfigurationLocal)     context.lookup("rts/Configuration/local");
    	trafficMonitoring = (TrafficMonitoringLocal) context.lookup("rts/TrafficMonitoring/local");
    	context.close();
    }

    @GET
    public String getInfo() 
    {
    	log.info("Retrieving Info message ");
    	return INFO;
    }

    @GET
    @Path("/getbyname/{name}")
    @Produces("application/octet-stream")
    public Response getSingleFileByName(
    	@PathParam("name") String name,
    	@QueryParam("u")   Long   unitId)
	{
    	List<FileStorage> list = fileStorageFacade.getFileStorageByName(name);
		// Zero matches give 404, exactly one gives 200 with the file bytes, and more than one
		// gives 500.
		switch(list.size())
		{
		case 0:
			if(log.isErrorEnabled())
				log.error("There is no file with the name: " + name);
			// Error replies are charged a fixed payload of 1350 rather than the length of the
			// message text.
			addTraffic(unitId, 1350);
			return Response.status(Status.NOT_FOUND).entity("There is no file with the name: " + name).build();

		case 1:
			FileStorage file = list.get(0);
			byte[] content = file.getData();
			addTraffic(unitId, content.length);
			return Response.status(Status.OK).entity(content).build();
		default:
			if(log.isErrorEnabled())
				log.error("More than one file with the name: " + name);
			addTraffic(unitId, 1350);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity("More than one file with the name: " + name).build();
		}
	}

    // Estimates the bytes exchanged with the device for one download and records them
    protected void addTraffic(Long unitId, int payloadSize)
    {
    	// Without a unit id the request is served but no traffic is recorded.
    	if(unitId == null)
    		return;

    	int receivedFromDevice = 0;
    	int sendToDevice = 0;

    	receivedFromDevice += 172;
    	sendToDevice       += 120;

    	receivedFromDevice += (272 + 52); // 324
    	sendToDevice       += 52; // TCP ACK

    	int assumedMaxMTU = getAssumedMaxMTU(unitId);
    	// 1500 - IP-Header - TCP ACK
    	int packets = (payloadSize / (assumedMaxMTU - 52)) + 1;

    	// Each packet costs 52 bytes both ways, and the payload counts only toward sending. For
    	// the 3000-byte example the totals are 756 bytes received and 3380 bytes sent.
    	receivedFromDevice += (packets * 52);
    	sendToDevice       += ((packets * 52) + payloadSize);

    	receivedFromDevice += (104);
    	sendToDevice       += (52);

    	// The amount sent to the device is passed before the amount received from it.
    	trafficMonitoring.addTraffic(unitId, sendToDevice, receivedFromDevice);
	}
	
	protected int getAssumedMaxMTU(long unitId)
	{
		int assumedMaxMTU;
    	try
    	{
    		// Only a missing parameter falls back to 1500 and logs a warning. Other exceptions
    		// propagate to addTraffic's caller.
    		assumedMaxMTU = configuration.getInteger("infoman.event.infomanLite.assumedMTU");
    	}
    	catch (ConfigurationParameterNotFoundException ex)
    	{
    		assumedMaxMTU = 1500;
    		if(log.isWarnEnabled())
    			log.warn("getAssumedMaxMTU() for " + unitId, ex);
    	}
    	return assumedMaxMTU;
	}
}
