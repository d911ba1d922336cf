/*
 * Static helpers for reading a script or stream, running commands, deleting and testing files,
 * extracting named files or whole subfolders from a zip stream, and placing dialogs. When Context
 * reports an applet, the file and exec methods first ask for rights through the com.ms.security
 * policy engine. If that class is missing or refuses, they try netscape.security's
 * PrivilegeManager instead. Written files may be recorded through PackageManager.addCopiedFiles,
 * and stdout prints only while debug is set.
 */
package install;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import netscape.security.PrivilegeManager;

public class Tool 
{

/**
 * Gates stdout and the listing of leftover names in deleteFiles; while false, both print nothing.
 */
static boolean 
    debug = false;

/**
 * Resolves the argument against Context's base URL and returns the whole text with each line
 * followed by the system line separator, so the result ends with one even when the source does
 * not. A read failure is printed, and whatever was read before it is returned, possibly an empty
 * string.
 */
public static String readFile(String strURLForInstScript1)
{
    StringBuffer buf = new StringBuffer();
    URL scriptURL = null;

    try {
        scriptURL = Context.getRelativeURL(strURLForInstScript1);
    } catch (MalformedURLException e)
    {
       System.err.println("Bad URL " + scriptURL);
    }

    DataInputStream fin = null;

    try {
        fin = new DataInputStream(
            new BufferedInputStream(scriptURL.openStream())
	  );
        String inline;
        while ((inline = fin.readLine()) != null)
        {
            buf.append(inline + System.getProperty("line.separator"));
        }
        fin.close();
    } catch (Exception e) {
        System.err.println("\tFailed! Unknown exception while reading file.");
        e.printStackTrace();
    }
        
    return buf.toString();
}


/**
 * Centers comp over parent, then clamps it to the screen. Example: a parent at (100,100) sized
 * 800x600 with a 400x300 dialog gives (300,250). The max with 0 is applied last, so a dialog wider
 * than the screen pins to the left edge.
 */
public static void centerComponent(Container parent, Component comp)
{
   Dimension dlgSize = comp.getSize();
    
   stdout("Tool.centerComponent-dialog size:"+dlgSize.width+","+dlgSize.height);
   Dimension parentSize = parent.getSize();
   Dimension screenSize = comp.getToolkit().getScreenSize();
   Point compLoc = parent.getLocation();
   compLoc.translate((parentSize.width - dlgSize.width)/2,(parentSize.height - dlgSize.height)/2);
   compLoc.x = Math.max(0,Math.min(compLoc.x,screenSize.width-dlgSize.width));
   compLoc.y = Math.max(0,Math.min(compLoc.y,screenSize.height-dlgSize.height));
   comp.setLocation(compLoc.x,compLoc.y);
}


/**
 * Runs the command and blocks until it ends, returning the finished Process. The string is trimmed
 * before splitting on whitespace because a leading space would give an empty first token, as " ls
 * -l" splits to "", "ls", "-l". Quotes are not honoured, so an argument cannot contain spaces.
 */
public static Process exec(String s) throws IOException
{
  Process proc = null;

  stdout("Tool:exec-"+s+"-len=="+s.length());
  String str = s.trim();

  stdout("Tool:exec1-"+str+"-len=="+str.length());
  
  if ( Context.isApplet() )
  {
     // Class.forName throws when a class is absent, so a missing policy engine or a refused
     // assertion lands in the catch, and the netscape.security privilege is tried next. Failures
     // there are only printed.
     try {
       
      if (Class.forName("com.ms.security.PolicyEngine") != null ) 
      {
         PolicyEngine.assertPermission(PermissionID.SYSTEM);

      }
      
     } catch (Throwable netSecurityException)
     {
        try {
          if ( Class.forName("netscape.security.PrivilegeManager") != null )
          {
            PrivilegeManager.enablePrivilege("UniversalExecAccess");
          }
         } catch ( Throwable neSecurityException)
         {
           neSecurityException.printStackTrace();
         }

     }
  
  }
  try {
       // The command's output is dropped as it comes, so a full pipe never holds it up.
       proc = new ProcessBuilder(str.split("\\s+")).redirectOutput(ProcessBuilder.Redirect.DISCARD)
           .redirectError(ProcessBuilder.Redirect.DISCARD).start();
       
       proc.waitFor();
       
    } catch (IOException  ioe)  {
       throw ioe;
    } catch (InterruptedException ie)
      {
         // An interrupt is only logged, and the Process is still returned, possibly before it has
         // finished.
         System.err.println("interruptedException");
      }

    return proc;
}

/**
 * Runs the command like exec but returns a code. When Platform.supportProcessWait allows waiting,
 * that code is the process's exit value. Otherwise it is Integer.MIN_VALUE after a fixed
 * five-second pause. A start failure or an interrupt is printed and leaves ret at 0.
 */
public static int exec2(String str)
{
   int ret = 0;
   if ( Context.isApplet() ) 
     {
        try {
        
   
             if ( Class.forName("com.ms.security.PolicyEngine") != null )
             {
               PolicyEngine.assertPermission(PermissionID.SYSTEM);
                 
             }
   
   
        } catch (Throwable netSecurityException)
        {
   
             try 
            {
                    if ( Class.forName("netscape.security.PrivilegeManager") != null )
                     {
                        PrivilegeManager.enablePrivilege("UniversalExecAccess");
                        
                     }
                    
            }catch (Throwable neSecurityException) 
                  {
                     neSecurityException.printStackTrace();
                  
                  }
   
         
        }
             
         
        
                                                    
     }

    Process proc = null;
    try {
       stdout(str);
       proc =  new ProcessBuilder(str.trim().split("\\s+")).redirectOutput(ProcessBuilder.Redirect.DISCARD)
           .redirectError(ProcessBuilder.Redirect.DISCARD).start();
       if ( Platform.supportProcessWait())
       {
          stdout("wait");
          proc.waitFor();
          ret=proc.exitValue();
       }
       else
       {
          stdout("nowait");
          Tool.delay(5000);
          // Integer.MIN_VALUE marks that no exit code was read, and the check below relies on it
          // to leave that process alone.
          ret=Integer.MIN_VALUE;
       }
       
    } catch (IOException  ioe)
    {
       ioe.printStackTrace();
    }  catch (InterruptedException ie)
      {
         ie.printStackTrace();
      }
    
    // A command that was not waited for goes on running.
    if (proc != null && ret != Integer.MIN_VALUE)
    {
       // A process that was waited for, or whose wait was interrupted, is destroyed here to
       // release its handles. The finalization and collection calls after it then ask the runtime
       // to free leftover objects.
       proc.destroy();
       proc = null;
    }
    Runtime.getRuntime().runFinalization();
    Runtime.getRuntime().gc();
    
    return ret;
}

/**
 * Ensures a trailing separator so a file name can be appended directly, e.g. /opt/inst becomes
 * /opt/inst/; null is returned unchanged.
 */
public static String normalizePath(String filePath)
{
  String returnPath = filePath;

  if ((filePath != null) && (! filePath.endsWith(File.separator)))
     returnPath = filePath + File.separator;

  return returnPath;
}

/**
 * Drops one trailing separator and trims, e.g. /opt/inst/ becomes /opt/inst. With two trailing
 * separators only the last goes, so /opt// gives /opt/.
 */
public static String simplizePath(String filePath)
{
  String returnPath = filePath;

  if ((filePath != null) && (filePath.endsWith(File.separator)))
     returnPath = ((filePath.substring(0,filePath.lastIndexOf(File.separator))).trim());

  return returnPath;
}


/**
 * Deletes a file, or a directory's plain files and then the directory itself, and reports only
 * whether that target went. Subdirectories are left in place, so a directory holding any fails to
 * delete. Afterwards it removes each parent in turn while deletion succeeds; since File.delete
 * refuses a non-empty directory, only the chain of now-empty parents is cleared. A path that does
 * not exist returns false.
 */
public static boolean deleteFiles(String filePath)
{
 if (  Context.isApplet()  )
  {
     try {
     
    
         if ( Class.forName("com.ms.security.PolicyEngine") != null  )
         {
            PolicyEngine.assertPermission(PermissionID.SYSTEM);
          
        }
     
  }catch(Throwable neSecurityException){
       try{
          if (Class.forName("netscape.security.PrivilegeManager")!=null){
          netscape.security.PrivilegeManager.enablePrivilege("UniversalFileAccess");
      }
     }catch(Throwable ne){
         ne.printStackTrace();    
     }
   }
  }
  {
     stdout("delete files="+filePath);
     File f = new File(filePath);
     boolean delOK = false;
     if ( f.exists() )
     {
        String siblings[];
        if ( f.isFile() )
        {
            delOK = f.delete();
        }
        else
        {
           // delete subfiles
           siblings = f.list();
           for (int i=0; i<siblings.length; i++)
           {
              File e = new File(f, siblings[i]);
              if ( e.isFile() )
              {
                  boolean bRet = e.delete();
                  stdout("remove:sibling files-"+e.toString()+(bRet?"ok":"fails"));
              }
           }

           delOK = f.delete();
        }
        
        // to delete parent dir
           String p = f.getParent();  
   
       f=null;
          
           // The first parent that cannot be deleted, usually because it still holds entries, ends
           // the climb; with debug set, its remaining names are printed first.
           while ( p != null )
           {
             f= new File(p);
             if (! f.delete())
              {
                  if (debug)
                  {   
                     System.err.println("delete fail-"+p);
                     
                     if(f.isDirectory())
                     {
                        String names[] = f.list();
                        for (int i=0; i<names.length; i++)
                           System.err.print(names[i]);
                     }
                  }
                break;
              }
              else
              {
                  f= new File(p);
                  p = f.getParent();
              }
            }
            
        p=null;
        f=null;
        
        System.runFinalization();
        System.gc();
	}
        
     return delOK;
  }

}


    



/**
 * Reports File.exists after asking for file-access rights when Context reports an applet.
 */
public static boolean fileExists(String filePath)
{
  if (  Context.isApplet() )
  {
        try {
          if ( Class.forName("com.ms.security.PolicyEngine") != null )
         {
             PolicyEngine.assertPermission(PermissionID.SYSTEM);
         }
      }catch(Throwable neSecurityException){
       try{
          if (Class.forName("netscape.security.PrivilegeManager")!=null){
          netscape.security.PrivilegeManager.enablePrivilege("UniversalFileAccess");
      }
     }catch(Throwable neSecurityException1){
         neSecurityException1.printStackTrace();    
     }
   }
  }
  
  { 
     File f = new File(filePath);

     return f.exists();
  }

}

/**
 * Sleeps for ms milliseconds. An interrupt ends the sleep early and is swallowed, so the thread's
 * interrupt status is not kept.
 */
public static void delay(int ms)
{
   try {
           Thread.sleep(ms);
    } catch (InterruptedException ie) {
    }
    
}


public static void stdout(String str)
{
   if ( debug )
     System.out.println(str);
}

public static void dbgout(String str)
{
   if ( Context.isApplet() )
   {
    try {
    if ( Class.forName("com.ms.security.PolicyEngine") != null )
    {
       PolicyEngine.assertPermission(PermissionID.SYSTEM);
    }
   }catch(Throwable neSecurityException){
       try{
          if (Class.forName("netscape.security.PrivilegeManager")!=null){
          netscape.security.PrivilegeManager.enablePrivilege("UniversalFileAccess");
      }
     }catch(Throwable neSecurityException1){
         neSecurityException1.printStackTrace();    
     }
   }

   }

   try {
       String dataLogDir=PackageManager.getWin32BackendInstallDriveFromMemory();
       if ( dataLogDir.length()  == 0 )
         dataLogDir = PackageManager.getWin32BackendInstallDrive();

       String fileName = "/usr/hybrid/data.log";
       fileName = fileName.replace('/',File.separatorChar);
       // prefix the install drive letter when one is known
       if ( dataLogDir.length()  != 0 )
         fileName = dataLogDir + ":" + fileName;

       RandomAccessFile raf = new RandomAccessFile(fileName,"rw");
       // Seeking to the current length makes each call append instead of overwriting the start.
       raf.seek(raf.length());
       raf.writeBytes(str);
       raf.close();
   } catch (IOException ie)
   {
      System.err.println("Exception e");
   }
}

static  InputStream openInputStream(String base,String path)
{
   InputStream is = null;

   try {
        if ( base.startsWith("file") || base.startsWith("http"))
        {
           URL u = new URL(base+path);
   
           is = u.openStream();
        }
        else /*file*/
        {
           File f = new File(base+File.separator+path); 
           is = new FileInputStream(f);
        }
   }catch (Exception e) 
         { 
            System.err.println("Tool::openInputStream-open "+base+","+path+"fails");
            e.printStackTrace();
         }
  return is;
}


static String urlToString(URL url)
{
    StringBuffer path = new StringBuffer();
    int index;
    path.append(url.getProtocol());
    path.append("://");

    if (url.getHost() == null || url.getHost().length() == 0)
    {
    }
    else
    {
      stdout("temp-Host:"+url.getHost());
      path.append(url.getHost());
    }

    if (url.getPort() != -1)
    {
       path.append(':');
       path.append(Integer.toString(url.getPort()));
    }

    String fn = new String(url.getFile());

    stdout("temp-fileName:"+fn);

    for (index = fn.length()-1;index>=0; index--)
        if (fn.charAt(index) == '/')
           break;
    if (index >= 0)
       path.append(fn.substring(0, index+1));

    stdout("Tool::urlToString- "+path.toString());
    return path.toString();
}



public static void copyFileFromZipFile(ZipInputStream zis,
				String entryDirName,
				String[] fileNames,
				int startIndexFileName,
				int endIndexFileName,
				String rootDirName,
				boolean newFile)
{
   ZipEntry entry;
   FileOutputStream fos; 				
				
   try {
       while ((entry = zis.getNextEntry()) != null)
       {
          stdout("Name: " + entry.getName() +
          "Size: " + entry.getSize() +
          "Time: " + DateFormat.getDateTimeInstance(DateFormat.SHORT,
                DateFormat.SHORT).format(new Date(entry.getTime())) +
          "CompressedSize: " + entry.getCompressedSize());
 

          // An entry's size may be unknown (-1) until it is read; it is copied all the same.
          if (!entry.isDirectory())
          {
             // only entries under entryDirName are copied
             if (entry.getName().startsWith(entryDirName))
             {
 		
	       for (int j=startIndexFileName; j<endIndexFileName; j++)
	       {
                  String fn = fileNames[j];
                  stdout("search for "+fn+" ");
                  if (fn.endsWith("/*"))  //check if it ends with "/*"
                  {
                     // get subfolder name first
                      String subDirName = fn.substring(0,fn.indexOf("/*"));

                      String entryName = entry.getName();
                      String entrySubName = entryDirName+"/"+subDirName+"/";

                      if (entryName.startsWith(entrySubName))                
                      {   
                          String fileName = entryName.substring(entrySubName.length());
                          if (fileName.indexOf('/') >= 0)
                             fileName = fileName.replace('/', File.separatorChar);
                          String newFileName = rootDirName + subDirName + File.separator + fileName;
                          // entries resolving outside the subfolder are skipped
                          if (!isInsideDir(rootDirName + subDirName, newFileName))
                          {
                             stdout("skip "+entryName);
                             // continue moves to the next name in fileNames, not the next entry.
                             continue;
                          }
                          String newFilePath = newFileName.substring(0,newFileName.lastIndexOf(File.separator));
                          File dir = new File(newFilePath);
                          if ( !dir.exists() )
                          {
                             // Missing parent folders are created first. The result of mkdirs is
                             // not checked, so a failure surfaces as an exception from the
                             // FileOutputStream below.
                             dir.mkdirs();
                          }

                          dir=null;
                          newFilePath=null;

                          fos = new FileOutputStream(newFileName);
                          if (newFile)
                          {
                             PackageManager.addCopiedFiles(newFileName);
                          }
                          // copyAndClose reads zis only until the current entry ends, because a
                          // ZipInputStream reports end of stream per entry, so the next
                          // getNextEntry still works.
                          copyAndClose(zis, fos);
                          fos=null;
                       // delay for 50 ms "time"
                          delay(50);
                      }
                 }
                 else  //search particular file
                 {
                     String name = entry.getName();
                     String searchedFile = entryDirName+"/"+fn;
                     if ( name.equalsIgnoreCase(searchedFile) )
                     {
                        fos = null;
                        stdout("found "+fn);
                        String newFileName;
                        newFileName = rootDirName + fn;

                        fos = new FileOutputStream(newFileName);
                        if (newFile)
                        {
                           PackageManager.addCopiedFiles(newFileName);
                        }
                        copyAndClose(zis, fos);
                        fos=null;
                       // delay for 50 ms "time"
                       delay(50);
                    }
                }
	       } //for(j)
             }
          }
       }
       zis.close();
       zis = null;
    } catch (Exception e)
      {
	  System.err.println("Tool::copyFromZipFile-Exception");
      }
    
}

/**
 * Compares canonical paths, which resolve . and .. segments, and adds a trailing separator to the
 * directory so that /opt/app/lib does not accept /opt/app/library/x. Canonicalisation can throw
 * IOException, which reaches the caller.
 */
private static boolean isInsideDir(String dirName, String fileName) throws IOException
{
   String dir = new File(dirName).getCanonicalPath();
   String file = new File(fileName).getCanonicalPath();
   if (!dir.endsWith(File.separator))
      dir = dir + File.separator;
   return file.startsWith(dir);
}

// Copies what is left of is into fos, then closes fos; is stays open.
private static void copyAndClose(InputStream is, FileOutputStream fos) throws IOException
{
   byte[] b = new byte[1024];
   int len;
   // With a non-empty buffer read never returns 0, so the loop ends only at end of stream.
   while(( len = is.read(b)) > 0 )
      fos.write(b,0,len);
   fos.close();
}

/**
 * Copies is into destDir+destFileName, so destDir must end with a separator, and leaves is open
 * for the caller to close. With newCopiedFile set, the path is recorded before copying, so a copy
 * that then fails is still listed; failures print a message and return normally.
 */
public static void duplicateFile(InputStream is, 
				String destDir,
				String destFileName,
				boolean newCopiedFile)
{
      String destDestFileName = destDir+ destFileName;
      FileOutputStream fos;

      try {
          fos = new FileOutputStream(destDestFileName);
          if (newCopiedFile)
              PackageManager.addCopiedFiles(destDestFileName);
          copyAndClose(is, fos);
      } catch (IOException ioe )
      {
          System.err.println("PanelInstallContainerAction:"+"can not write "+destDestFileName);
      }
}

/**
 * Reads up to 500 bytes, rescanning from the start after each read, and returns the trimmed text
 * before the first CR or LF, decoded with the platform charset. Example: the bytes abc, CR, LF,
 * xyz read in one call return abc, and the bytes already read past the line end are not given
 * back. Returns null when the stream ends or the 500 bytes fill without a line end.
 */
static  String readUntilEOL(InputStream is) throws IOException
{
   byte ba[]= new byte[100*5];
   int offset = 0;
   int bytesToRead = ba.length;
   String ret=null;
   int bytesRead;

   for (; offset < bytesToRead; offset +=bytesRead, 
                              bytesToRead-=bytesRead)
   {
      bytesRead = is.read(ba,offset,bytesToRead);
      // end of stream before any line end
      if (bytesRead < 0)
        break;
      for (int i=0;i<offset+bytesRead; i++)
      {
         if ( ba[i] == 0x0d || ba[i] == 0x0a )
         {
            ret = (new String(ba, 0, i)).trim();
            break;
         }
      }
      if (ret != null)
        break;
   }   
  return ret;
  
}


}
