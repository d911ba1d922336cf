package config;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

public class FtpClient extends java.lang.Thread {

	/* FTP ports, reply codes and commands */
	static final int DEFAULTCONPORT = 21;

	static final int DEFAULTDATPORT = 20;

	static final int USEROK = 331;

	static final int STARTTRANS = 125;

	static final int NODATACON = 425;

	static final int ERRORONWRITE = 452;

	static final int COMMOK = 200;

	static final String USERCOMM = "USER ";

	static final String PASSCOMM = "PASS ";

	static final String LISTCOMM = "LIST ";

	static final String GETCOMM = "RETR ";

	static final String PUTCOMM = "STOR ";

	static final String CDCOMM = "CWD ";

	static final String CDUPCOMM = "CDUP ";

	static final String QUITCOMM = "QUIT ";

	static final String PORTCOMM = "PORT ";

	static final String CRLF = "\r\n";

	int port;

	String host;

	ServerSocket listen;

	Socket controlSoc;

	Socket dataSoc;

	BufferedReader controlIn;

	DataOutputStream controlOut;

	BufferedReader dataIn;

	DataOutputStream dataOut;

	public FtpClient( String ftpHost, int ftpPort ) {
		host = ftpHost;
		port = ftpPort;
	}

	public FtpClient( String ftpHost ) {
		this(ftpHost,DEFAULTCONPORT);
	}



	/**
	 * Reads the greeting first, then sends USER and PASS, each followed by a reply check. A 4xx or
	 * 5xx reply aborts with an IOException.
	 */
	public void login( String acctName, String acctPass ) throws IOException {
		controlSoc = new Socket(host,port);
		controlIn  = new BufferedReader(new InputStreamReader(
		controlSoc.getInputStream() ));
		controlOut = new DataOutputStream( 
		controlSoc.getOutputStream() );
		checkBack();
		
		controlOut.writeBytes( USERCOMM + acctName + CRLF );
		controlOut.flush();
		checkBack();
		controlOut.writeBytes( PASSCOMM + acctPass + CRLF );
		controlOut.flush();
		checkBack();
	}
	
	public void listComm() throws IOException {
		portComm();
		controlOut.writeBytes( LISTCOMM + CRLF );
		checkBack();
		// The server opens the data connection only after it has accepted LIST, so accept() must
		// come after the reply is read, or the call blocks.
		dataSoc = listen.accept();
		dataIn = new BufferedReader( new InputStreamReader(
		dataSoc.getInputStream() ));
		dataOut = new DataOutputStream(
		dataSoc.getOutputStream());
		String incomingData;
		
		while( (incomingData = dataIn.readLine()) != null ) {
			System.out.println( "Data in: " + incomingData );
		}
		
		dataIn.close();
		dataSoc.close();
		// The completion reply is sent once the data connection closes, so it is read only after
		// the data socket is shut.
		checkBack();
		listen.close();
	}
	
	public void cdComm( String dir ) throws IOException {
		controlOut.writeBytes( CDCOMM + dir + CRLF );
		checkBack();
	}
	
	/**
	 * Returns the open data stream. The caller must read it and then call dataClose() to take the
	 * final reply and free the listener.
	 */
	public BufferedReader getComm( String filename ) throws IOException {
		portComm();
		controlOut.writeBytes( GETCOMM + filename + CRLF );
		checkBack();
		dataSoc = listen.accept();
		dataIn = new BufferedReader( new InputStreamReader(
		dataSoc.getInputStream() ));
		dataOut = new DataOutputStream(
		dataSoc.getOutputStream());
		return dataIn;
	}

	public void dataClose() throws IOException {
		dataIn.close();
		dataOut.close();
		dataSoc.close();
		checkBack();
		listen.close();
	}
	
	/**
	 * Sends the file line by line with CRLF endings. The data connection stays open, and
	 * dataClose() must follow to end the transfer and read the completion reply.
	 */
	public void putComm( File file ) throws IOException {
		BufferedReader localIn;
		String line;		
		portComm();
		controlOut.writeBytes( PUTCOMM + file.getName() + CRLF );
		checkBack();
		dataSoc = listen.accept();
		dataIn = new BufferedReader( new InputStreamReader(
		dataSoc.getInputStream() ));
		dataOut = new DataOutputStream(
		dataSoc.getOutputStream());
		
		localIn = new BufferedReader( new 
		FileReader( file ) );

		while( (line=localIn.readLine()) != null ){
			dataOut.writeBytes( line + CRLF );
		}
		dataOut.flush();
		localIn.close();
	}
		
	public void portComm() throws IOException {
		// Port 0 lets the system pick a free local port, which the server is then told to connect
		// back to.
		listen = new ServerSocket(0);
		int localPort = listen.getLocalPort();
		// PORT wants the address as four comma-separated numbers followed by the port's two bytes,
		// so the dots are turned into commas. The address is the one the control connection
		// leaves from, which is the one the server can reach.
		String PortNum = 
		controlSoc.getLocalAddress().getHostAddress().replace( '.',',' ) +
		"," + transfer(localPort);
		controlOut.writeBytes( PORTCOMM + PortNum + CRLF );
		checkBack();
	}
	
	/**
	 * Passes typed lines straight to the control connection until "quit" is typed or the input
	 * ends, and prints one reply line for each.
	 */
	public void manualIn() throws IOException {
		BufferedReader manIn = new BufferedReader( new
		InputStreamReader( System.in ));
		String comm = manIn.readLine();
		while( comm != null && !comm.equalsIgnoreCase("quit") ) {
			controlOut.writeBytes( comm + CRLF );
			System.out.println( controlIn.readLine() );
			comm = manIn.readLine();
		}
		
	}
			
	/**
	 * Closes the control streams only after the QUIT reply has been read.
	 */
	public void quitComm() throws IOException {
		controlOut.writeBytes( QUITCOMM + CRLF );
		controlOut.flush();
		checkBack();
		controlOut.close();
		controlIn.close();
		controlSoc.close();
	}
	
	/**
	 * Splits a port into the two PORT bytes, high then low: for example 5001 gives "19,137"
	 * because 19*256+137 = 5001.
	 */
	private String transfer( int port ) {
		return new Integer( port >> 8 ) + "," + new Integer( port & 0xFF );
	}
	
	/**
	 * Reads one reply, and any reply starting with 4 or 5 becomes an IOException. A reply whose
	 * first line is "xyz-..." goes on up to its line "xyz ...". A closed connection (null) or an
	 * empty line fails on charAt.
	 */
	private void checkBack() throws IOException {
		String input = controlIn.readLine();
		System.out.println( "From: " + input );
		if( input != null && input.length() > 3 && input.charAt(3) == '-' ) {
			String line;
			do {
				line = controlIn.readLine();
				System.out.println( "From: " + line );
			} while( line != null && !line.startsWith( input.substring(0, 3) + " " ) );
		}
		if( input.charAt(0) == '4' || input.charAt(0) == '5' )
			throw new IOException( "Command Error" );
	}
	
	public static void main(String[] args) {
		
		// The controller's address is the first argument, the one below when none is given.
		FtpClient ftpFiget = new FtpClient( args.length > 0 ? args[0] : "192.168.199.225" );
		try {
			ftpFiget.login( "root", "" );
			ftpFiget.listComm();
			ftpFiget.cdComm( "cfg" );
			ftpFiget.listComm();
			ftpFiget.getComm( "agent.ini" );
			ftpFiget.dataClose();			
			ftpFiget.putComm( new File( "c:/agent.ini" ) );
			ftpFiget.dataClose();
			ftpFiget.quitComm();
		}catch( IOException ex ) {
			ex.printStackTrace();
		}
	}	
	
}
