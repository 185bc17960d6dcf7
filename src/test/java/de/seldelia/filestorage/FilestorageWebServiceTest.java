/*
 * Starts the web app in embedded Jetty on a free port against a fresh H2 file database and seeds
 * files. It then checks the REST responses and the traffic rows they record. Setup runs once, so
 * all tests share the server and data.
 */
package de.seldelia.filestorage;

import static org.junit.Assert.*;

import java.io.File;
import java.net.*;
import java.util.Arrays;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ArrayListHandler;
import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.*;
import org.h2.jdbcx.JdbcConnectionPool;
import org.junit.BeforeClass;
import org.junit.Test;

public class FilestorageWebServiceTest
{
	/**
	 * Holds a zero byte, -1 and CR LF, so the download must come back byte for byte.
	 */
	private static final byte[] DATA = {0, -1, 'a', '\r', '\n'};
	private static String base;
	private static QueryRunner db;

	@BeforeClass
	public static void start() throws Exception
	{
		// Deleting the old database file makes each run start empty.
		new File("target/filestorage.mv.db").delete();
		Server server = new Server(new InetSocketAddress("localhost", 0));
		WebAppContext app = new WebAppContext("src/main/webapp", "/");
		app.setConfigurations(new Configuration[] {new WebInfConfiguration(), new WebXmlConfiguration(), new EnvConfiguration()});
		server.setHandler(app);
		server.start();
		base = server.getURI() + "api";
		// AUTO_SERVER lets several connections open the same file, and INIT runs the schema script
		// on connect.
		db = new QueryRunner(JdbcConnectionPool.create("jdbc:h2:./target/filestorage;AUTO_SERVER=TRUE;INIT=RUNSCRIPT FROM 'classpath:schema.sql'", "", ""));
		// 'twice' is stored twice to drive the duplicate-name error case.
		db.update("INSERT INTO file_storage VALUES('one', ?), ('twice', ?), ('twice', ?)", DATA, DATA, DATA);
	}

	private static byte[] get(String path, int status) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		assertEquals(status, c.getResponseCode());
		// HttpURLConnection throws from getInputStream on error codes, so 4xx and 5xx bodies are
		// read from the error stream.
		return (status < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes();
	}

	@Test
	public void info() throws Exception
	{
		assertEquals("FileStorage REST Interface V1.0 2012", new String(get("", 200)));
	}

	@Test
	public void download() throws Exception
	{
		assertArrayEquals(DATA, get("/getbyname/one", 200));
		// A missing name gives 404 with a message, and a duplicated name gives 500.
		assertEquals("There is no file with the name: none", new String(get("/getbyname/none", 404)));
		get("/getbyname/twice", 500);
	}

	@Test
	public void traffic() throws Exception
	{
		get("/getbyname/one", 200);
		get("/getbyname/one?u=1", 200);
		get("/getbyname/none?u=2", 404);
		db.update("INSERT INTO configuration VALUES('infoman.event.infomanLite.assumedMTU', 54)");
		get("/getbyname/one?u=3", 200);
		// Only requests with u leave a row, the 404 included. Unit 3, requested after the MTU
		// setting, records different counts.
		assertEquals("[[1, 281, 652], [2, 1626, 652], [3, 385, 756]]", Arrays.deepToString(db.query("SELECT * FROM traffic ORDER BY unit_id", new ArrayListHandler()).toArray()));
	}
}
