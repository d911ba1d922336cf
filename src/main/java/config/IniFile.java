/*
 * Loads INI-style text into an in-memory map of sections, each a map from keyword to value, with
 * section and keyword names upper-cased so lookups ignore case. A constructor reads the text from
 * a URL or a class resource. A name that is not a URL is read as a local file through initialize.
 * parseIniFile walks the lines and hands headers to getSectionTable and other lines to
 * getKeywordValuePair. GetPrivateProfileString reads the maps and WritePrivateProfileString
 * changes them, but changes reach disk only when save rewrites the whole file through saveCache.
 */
package config;

import install.Context;
import install.Tool;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;

public class IniFile   {
static public String agentPath = null;
	String fileName = null;
	/**
	 * Maps an upper-cased section name to a Hashtable of upper-cased keyword to raw value string;
	 * it is the only store of parsed data.
	 */
	Hashtable sectionTables = new Hashtable();
	/**
	 * Written after every line by saveCache, so a saved file gets the local platform's line
	 * endings.
	 */
	static String EOL =	System.getProperty("line.separator");

	
	/**
	 * Leaves the tables empty and fileName null, so setFileName must be called before save or
	 * initialize can reach a file.
	 */
	public IniFile()
	{
	}


	public IniFile( String fname ) {
		this( null, fname );
	}
	
	/**
	 * Without a loader class the name is tried as a URL: only http and file URLs are read, and
	 * other protocols leave the tables empty. With a loader class the name is looked up through
	 * IftResource, and a null stream also leaves the tables empty.
	 */
	public IniFile( Class LoaderClass, String fname )
	{
		setFileName( fname );
		java.net.URL url = null;
		if( LoaderClass == null )
		{
			try
			{
				url = new java.net.URL( fname );
				String protocol = url.getProtocol().toUpperCase();
				if (protocol.equals("HTTP") || protocol.equals("FILE"))
				{
					DataInputStream dataFile = new DataInputStream( url.openStream() );
					parseIniFile( dataFile );
					dataFile.close();
				}
			}
			catch( java.net.MalformedURLException ioe )
			{
				initialize();
			}
			catch( IOException ioe )
			{
				// Whatever was parsed before the read error stays in the tables.
				System.err.println( "IniFile(constructor)-URL " + url.toString() );
				ioe.printStackTrace();
			}
		}
		else
		{
			try
			{

					InputStream fIS = IftResource.getResource( LoaderClass, fname );
					if( fIS != null )
					{
						DataInput dataFile = new DataInputStream( fIS );
						parseIniFile( dataFile );
						fIS.close();
					}
			
			}
			catch( IOException ioe )
			{
				ioe.printStackTrace();
			}
		}
	}

	/**
	 * Strips the first and last characters of the header and trims, so "[ Primary ]" becomes
	 * "PRIMARY". A new empty table is always stored, so a repeated header replaces the earlier
	 * section and its keywords. "[]" returns null, and keyword lines are then rejected until the
	 * next valid header.
	 */
	private Hashtable getSectionTable( String SectionName )
    {
    	Hashtable tmpTbl = null;
		String aSection;

		aSection = SectionName.substring( 1, SectionName.length()-1 ).trim();
		if(aSection != null && aSection.length() != 0 )
		{
			tmpTbl = new Hashtable();
			sectionTables.put( aSection.toUpperCase(), tmpTbl );
		}
		else 
		{
			System.err.println( "Empty section Name" );
		}
		return( tmpTbl );
    }
    
    /**
     * Splits at the first '=', so "path=a=b" stores "A=B"'s value "a=b" under "PATH". Only the
     * whole line was trimmed, so "name = x" is stored under "NAME " with value " x". A repeated
     * keyword overwrites the earlier value. Returns the keyword, or null when the line was
     * skipped.
     */
    private String getKeywordValuePair( String Line, Hashtable SectionTbl )
    {
		String keyword = null;
    	String value;
		int i = Line.indexOf( '=' );
		if( i == -1 )
			System.err.println( "Bad keyword value pair. \"=\" is required" );
    	else if (i == 0)
    		System.err.println( "Keyword is required" );
		else
		{
			keyword = Line.substring( 0, i );
			value   = Line.substring( i+1, Line.length() );
			SectionTbl.put( keyword.toUpperCase() , value );
		}
     	return( keyword );
    }

	/**
	 * DataInput.readLine works for both DataInputStream and RandomAccessFile, but it turns each
	 * byte into one char without decoding. Blank lines and lines starting with '#' are skipped. A
	 * line in brackets opens a section, and every other line belongs to the latest section.
	 */
	private void parseIniFile(DataInput dataFile) throws IOException
    {
		String iniLine = null;
		String trimmedLine;
		Hashtable SectionTbl = null;

		iniLine = dataFile.readLine();
		while( iniLine != null )
		{
			trimmedLine = iniLine.trim();
			if( trimmedLine != null && trimmedLine.length() != 0 )
			{
				char compareChar = trimmedLine.charAt( 0 );
				switch (compareChar)
				{
				case '#'://comment
					break;
				case '[' :
					if( trimmedLine.endsWith("]"))
					{
						SectionTbl = getSectionTable( trimmedLine );
						break;
					}
					// no closing bracket: handled as a keyword line
				default  :
					if( SectionTbl != null )
					{
						getKeywordValuePair( trimmedLine, SectionTbl );
					}
					else
					{
						System.err.println( "Bad Keyword Value pair. Section is required" );
					}
					break;
				}
			}
			iniLine = dataFile.readLine();
		}
    }

    
    /**
     * In an applet, file access is first requested through whichever of the two browser privilege
     * classes loads, and every failure there is ignored. A missing or unreadable file ends
     * silently and leaves the tables as they were.
     */
    public void initialize()
    {
    	RandomAccessFile fIS;
    	
		try 
		{
			if (Context.isApplet()) 
			{
				try 
				{
					Class policyEngineClass = Class.forName("com.ms.security.PolicyEngine");
					if (policyEngineClass != null) 
					{
						com.ms.security.PolicyEngine.assertPermission(com.ms.security.PermissionID.SYSTEM);
					}
				}
				catch(Throwable t) 
				{
					try
					{
						Class PrivilegeManagerClass = Class.forName("netscape.security.PrivilegeManager");
						if (PrivilegeManagerClass != null) 
						{
							netscape.security.PrivilegeManager.enablePrivilege("UniversalFileAccess");	
						}
					}
					catch(Throwable t2) 
					{
					}
				}
			}
			fIS = new RandomAccessFile( fileName, "r" );
			parseIniFile( fIS );
			fIS.close();
		} catch(IOException ioe ) {
		}
    }
    
	/**
	 * Both names are upper-cased to match how they were stored, so ("primary", "Item1") finds a
	 * value parsed from "[Primary]" and "item1=5". A null section name or keyword throws
	 * NullPointerException.
	 */
	public String GetPrivateProfileString( String sectionName, String keyword, String defaultValue)
	{
		String retVal = defaultValue;
		Hashtable SectionTbl;
		
		SectionTbl =  (Hashtable)sectionTables.get( sectionName.toUpperCase() );
		if( SectionTbl != null )
		{
			String value = (String)SectionTbl.get( keyword.toUpperCase() );
			if( value != null )
			{
				retVal = value;
			}
		}
		return( retVal );

	}
	
	/**
	 * Returns null when the section or keyword is absent.
	 */
	public String GetPrivateProfileString( String sectionName, String keyword )
	{
		return( GetPrivateProfileString( sectionName, keyword, null ) );
	}
    
    /**
     * Always returns 1, which WritePrivateProfileString passes on as its result for a
     * whole-section removal.
     */
    private int removeAllKeyword( Hashtable SectionTbl )
    {
    	Enumeration keywordList = SectionTbl.keys();
    	while( keywordList.hasMoreElements() )
    	{
    		Object keyword = keywordList.nextElement();
    		SectionTbl.remove( keyword );
    	}
		return( 1 );
    }
    
    /**
     * Like parsing, this keeps the section and keyword in upper case. A null keyword removes the
     * whole section, and a null value removes the keyword. Returns 1 on a change, otherwise 0.
     */
    public int WritePrivateProfileString( String sectionName, String keyword, String value )
    {
    	int retVal = 0;
    	Hashtable SectionTbl;
    	sectionName = sectionName.toUpperCase();
    	if( keyword != null )
    		keyword = keyword.toUpperCase();

		SectionTbl = (Hashtable)sectionTables.get( sectionName );
    	// A missing section is created only when there is both a keyword and a value to put in it,
    	// so removals on a missing section return 0 and create nothing.
    	if( SectionTbl == null )
    	{
    		if( keyword != null && value != null )
    		{
    			SectionTbl = new Hashtable();
				sectionTables.put( sectionName, SectionTbl );
    		}
    		else
    		{
    			return( retVal = 0 );
    		}
    	}
    	if( keyword == null )
    	{
    		retVal = removeAllKeyword( SectionTbl );
			sectionTables.remove( sectionName );
    	}
    	else
    	{
    		String curValue = (String)SectionTbl.get( keyword );
     		// Removing an existing keyword counts as a change even when no new value follows. A
     		// section emptied this way stays in the map and is saved as a bare header.
     		if( curValue != null )
    		{
    			SectionTbl.remove( keyword );
    			retVal = 1;
				if( value != null )
				{
					SectionTbl.put( keyword, value );
					retVal = 1;
				}
    		}
    		else
    		{
				if( value != null )
				{
					SectionTbl.put( keyword, value );
					retVal = 1;
				}				
    		}
    	}
    	return( retVal );
    }
    
    public void setFileName(String fname)
    {
    	fileName = fname;
    }
    
    public String getFileName()
    {
    	return( fileName );
    }
    
    public String toString()
    {
    	return( fileName );
    }
    
	/**
	 * Sections and keywords are written in Hashtable order, so their order is not fixed and
	 * comments from the read file are not kept. writeBytes keeps only the low byte of each char.
	 * An IOException ends the writing without reaching save.
	 */
	private void saveCache( RandomAccessFile fIS )
	{
		Hashtable SectionTbl;
    	Enumeration sectionNameList = sectionTables.keys();
    	try
    	{
			while( sectionNameList.hasMoreElements() )
			{
				String sectionName = (String)sectionNameList.nextElement();
				SectionTbl = (Hashtable)sectionTables.get( sectionName );
		
				Enumeration keywordList = SectionTbl.keys();
				fIS.writeBytes( "[" + sectionName + "]" + EOL );
				while( keywordList.hasMoreElements() )
				{
					String keyword = (String)keywordList.nextElement();
					String value = (String)SectionTbl.get( keyword );
					fIS.writeBytes( keyword + "=" + value  + EOL );
				}
			}
		} catch(IOException ioe ) {
		}
	}
	
	/**
	 * Prints the same lines saveCache would write, one Tool.stdout call per line.
	 */
	public void dump()
	{
		Hashtable SectionTbl;
    	Enumeration sectionNameList = sectionTables.keys();

		while( sectionNameList.hasMoreElements() )
		{
			String sectionName = (String)sectionNameList.nextElement();
			SectionTbl = (Hashtable)sectionTables.get( sectionName );
	
			Enumeration keywordList = SectionTbl.keys();
			Tool.stdout( "[" + sectionName + "]" );
			while( keywordList.hasMoreElements() )
			{
				String keyword = (String)keywordList.nextElement();
				String value = (String)SectionTbl.get( keyword );
				Tool.stdout( keyword + "=" + value );
			}
		}
	}

	/**
	 * Returns false when the file could not be written.
	 */
	public boolean save()
	{
		RandomAccessFile fIS;
    	boolean success = true;
    	java.io.File iniFile;
    	
		// The applet privilege request only sets success for the message below, and the write is
		// attempted either way.
		if (Context.isApplet())
		{
			try 
			{
				Class policyEngineClass = Class.forName("com.ms.security.PolicyEngine");
				if (policyEngineClass != null) 
				{
					com.ms.security.PolicyEngine.assertPermission(com.ms.security.PermissionID.SYSTEM);
					success = true;
				}
			}
			catch(Throwable t) 
			{
				success = false;
				try
				{
					Class PrivilegeManagerClass = Class.forName("netscape.security.PrivilegeManager");
					if (PrivilegeManagerClass != null) 
					{
						success = true;
						netscape.security.PrivilegeManager.enablePrivilege("UniversalFileAccess");	
					}
				}
				catch(Throwable t2) 
				{
					success = false;
				}
			}
			if (success == false)
			{
				System.err.println ("IniFile::save-setPermission fails");
			}
		}
		try
    	{
    		iniFile = new java.io.File(fileName);
    		if (iniFile.exists()) 
    		{
    			// The file is deleted first, because "rw" mode writes over an existing file in
    			// place and would keep the old tail bytes when the new content is shorter.
    			iniFile.delete();
    		}
    		else
    		{
    			File iniDir;
    			String parentPath = iniFile.getParent();
    			if( parentPath != null )
    			{
    				iniDir = new File( parentPath );
    				// mkdirs also returns false when the directory already exists. Either way the
    				// write goes on, and opening the file then decides the result.
    				if( !iniDir.mkdirs() )
						System.err.println( "IniFile::save-makedirs " + iniDir.getAbsolutePath() + " fails" );
    			}
    		}
    		fIS = new RandomAccessFile( fileName, "rw" );
			saveCache( fIS );
			fIS.close();
			return true;
		} catch(IOException ioe ) {
			System.err.println( "IniFile:save-exception err" );
		}
		return false;
	}
	
	/**
	 * Prints the file, adds ITEM1=12 to SECONDARY, removes section PRIMARY and writes the result
	 * back to the same path.
	 */
	public static void main(String[] args)
	{
		IniFile aIni = new IniFile( "c:\\usr\\hybrid\\cfg\\agent.ini" );
	
		aIni.dump();
		aIni.WritePrivateProfileString("SECONDARY", "item1", "12" );
		aIni.WritePrivateProfileString("PRIMARY", null, null );
		aIni.save();
	}
}
