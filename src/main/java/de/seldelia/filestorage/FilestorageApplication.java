/*
 * Publishes the file download web service to the JAX-RS runtime. getClasses returns a fresh set
 * naming only FilestorageWebService on each call, so the runtime creates that resource itself. The
 * singletons set is never filled, so getSingletons contributes no instances.
 */
package de.seldelia.filestorage;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.core.Application;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FilestorageApplication extends Application
{
	private static final Log log = LogFactory.getLog(FilestorageApplication.class);
	
    private Set<Object> singletons = new HashSet<Object>();

    public FilestorageApplication() {
    	log.info("Initialize Filestorage REST application.");
    	
    }

    public Set<Class<?>> getClasses() {
        Set<Class<?>> services = new HashSet<Class<?>>();
        services.add(FilestorageWebService.class);
        return services;
    }

    public Set<Object> getSingletons() {
        return singletons;
    }

}
