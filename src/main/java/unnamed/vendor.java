/*
 * Rebrands an installer package for an OEM vendor using answers typed at the console. It asks for
 * the package folder, vendor name, license, logo, two package names and two about-box files. It
 * then writes oemsetup.scp, a copy of the package's common/setup.scp in which selected keys of
 * named sections are rewritten with those answers. Next it extracts common/gui.zip into the
 * working directory, moves the vendor files into the java folder there, zips that folder into
 * guinew.zip and removes the folder. Last it moves the new license, gui.zip and setup.scp over the
 * package's own files. All steps run in this order in the working directory and use Windows cmd
 * commands.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Holds only static methods; they share no fields and pass work to each other through files and
 * the java folder in the working directory.
 */
public class vendor
{
    /**
     * Returns false when unzip.exe is missing, when unzip can't be started or when it ends with
     * an error.
     */
    public static boolean unzip(String path)
    {
        // Only the presence of unzip.exe in the working directory is checked; the command itself
        // is resolved by the system.
        if (!(new File("unzip.exe")).exists())
            return false;
        try
        {
            // The archive path is its own array element, so it is not split at spaces the way the
            // single-string exec in zip and cleantemp splits its command.
            Process p=Runtime.getRuntime().exec(new String[]{"unzip","-q",path+"/common/gui.zip"});
            // DataInputStream.readLine turns each byte into one char, so the child's output is
            // echoed byte for byte rather than decoded.
            DataInputStream in=new DataInputStream(new BufferedInputStream(p.getInputStream()));
            String line="";
    	    System.out.println("Processing hold on");
            // The child's output is drained to end of stream, then its exit code tells whether
            // the archive was extracted.
            while((line=in.readLine())!=null) {
    	        System.out.println(line);
    	    }
            return p.waitFor()==0;
        }catch(Exception e)
        {
    	    System.out.println("Error: "+e);
        }
        // Reached only after an exception, because the try block returns on every path that ends
        // normally.
        return false;
    }
    /**
     * Recursively and quietly deletes the java folder in the working directory through cmd's rd.
     * It echoes the output but neither waits for the exit code nor reports a failure. main calls
     * it only after zip has packed the folder.
     */
    public static void cleantemp()
    {
        try
        {
            // The command string is split at spaces into six tokens: cmd, /c, rd, /S, /Q and java.
            Process p=Runtime.getRuntime().exec("cmd /c rd /S /Q java");
            DataInputStream in=new DataInputStream(new BufferedInputStream(p.getInputStream()));
            String line="";
    	    System.out.println("Processing hold on");
            while((line=in.readLine())!=null) {
    	        System.out.println(line);
    	    }
        }catch(IOException e)
        {
    	    System.out.println("Error: "+e);
        }
    }
    /**
     * Returns false when zip.exe is missing from the working directory, when zip can't be started
     * or when it ends with an error.
     */
    public static boolean zip()
    {
        // No package path is involved. zip recursively packs the java folder of the working
        // directory into guinew.zip, also in the working directory, and main later moves that
        // archive over the package's gui.zip.
        if (!(new File("zip.exe")).exists())
            return false;
        try
        {
            Process p=Runtime.getRuntime().exec("zip -r -q guinew.zip java");
            DataInputStream in=new DataInputStream(new BufferedInputStream(p.getInputStream()));
            String line="";
    	    System.out.println("Processing hold on");
            while((line=in.readLine())!=null) {
    	        System.out.println(line);
    	    }
            return p.waitFor()==0;
        }catch(Exception e)
        {
    	    System.out.println("Error: "+e);
        }
        return false;
    }
    /**
     * Runs the whole customization in one pass. Each prompt reads raw bytes from System.in, so an
     * answer ends at the carriage return that Windows consoles send. An exception that no inner
     * handler catches ends the run through the outer catch, which prints an Error line.
     */
    public static void main(String[] args)
    {
        try
        {
            // Holds one byte from System.in, or -1 at end of input. The prompt loops below test it
            // after they exit to tell a finished line from end of input.
            int c;
            String temp="";
            String path="";
            String vendor="";
            String revise="";
            String eigoproduct="";
            String em_revise="";
            String logo_path="";
            String crypix="";
            String aboutbox_path="";
            String em_aboutbox_path="";
            // Set to 1 by a Y answer. It later selects the OOEM.TXT and EMOOEM.TXT names over
            // OEM.TXT and EMOEM.TXT.
            int has_TPR=0;
            // Number of the setup.scp section being read: 0 before the first known header, and 1
            // to 11 for the headers tested below in their listed order.
            int state=0;
            BufferedReader in;
            PrintWriter out;
            PrintWriter out_oemname;
            PrintWriter out_em_oemname;
            // Each copy command stays empty if its prompt ended at end of input. An entry is
            // filled only once the file exists.
            String[] copy_lic={};
            String[] copy_logo={};
            String[] copy_aboutbox={};
            String[] copy_em_aboutbox={};

            System.out.print("Please input the redwatch installation files path: ");
            // Reading stops at a carriage return (13) or at end of input; line feeds (10) are
            // skipped.
            while ((c=System.in.read())!=13 && c!=-1)
            {
                if (c==10) continue;
                // Each byte is decoded on its own with the default charset; ASCII characters pass
                // through unchanged.
                byte[] buf=new byte[1];
                buf[0]=(byte)c;
		path+=(new String(buf));
            }
            // Both package files must exist before any question is asked. For example, the input
            // D:\pkg gives D:\pkg/common/setup.scp, and Windows accepts the mixed separators.
            if (!(new File(path+"/common/setup.scp")).exists()) {
                System.out.println("Can't find the package");
	        return;
            }
            if (!(new File(path+"/common/gui.zip")).exists()) {
                System.out.println("Can't find the package");
	        return;
            }

            System.out.println("All input char must be digital and alpha character without space!!!");
            System.out.print("Please input the OEM vendor name: ");
            while ((c=System.in.read())!=13 && c!=-1)
            {
                if (c==10) continue;
                // Keeps digits, letters, space (32) and dot and silently drops everything else, so
                // the input My-Vendor 2.0 becomes MyVendor 2.0.
                if ((c<'0' || c>'9') && (c<'A' || c>'Z') && (c<'a' || c>'z') && c!=32 && c!='.') continue; 
                byte[] buf=new byte[1];
                buf[0]=(byte)c;
		vendor+=(new String(buf));
            }
            // Prompts again until the path names an existing file ending in .txt, or until input
            // ends.
            while (true)
            {
                System.out.print("Please input the OEM vendor license file: ");
                while ((c=System.in.read())!=-1)
                {
                    if (c==10) continue;
                    byte[] buf=new byte[1];
                    if (c==13) break;
                    buf[0]=(byte)c;
		    crypix+=(new String(buf));
                }
                // end of input: give up without a license file
                if (c==-1) break;
                // The extension test ignores case, so C:\lic\KEY.TXT passes. A relative path is
                // resolved against the working directory.
                if (!((new File(crypix)).exists()) || !(crypix.toLowerCase().endsWith(".txt"))) {
                    // Cleared because the inner loop appends to crypix, so the next attempt must
                    // start from an empty string.
                    crypix="";
	            System.out.println("Can't find the licnese file in the path you inputed");
                }
                else {
                    // Run through cmd only after setup.scp is written; it copies the license to
                    // lc.txt in the working directory.
                    copy_lic=new String[]{"cmd","/c","copy",crypix,"lc.txt"};
                    break;
                }
            }
            
            // Works like the license prompt but requires an existing file ending in .gif, which
            // becomes oemlogo.gif.
            while (true)
            {
                System.out.print("Please input the OEM vendor logo file: ");
                while ((c=System.in.read())!=-1)
                {
                    if (c==10) continue;
                    byte[] buf=new byte[1];
                    if (c==13) break;
                    buf[0]=(byte)c;
		    logo_path+=(new String(buf));
                }
                if (c==-1) break;
                if (!((new File(logo_path)).exists()) || !(logo_path.toLowerCase().endsWith(".gif"))) {
                    logo_path="";
	            System.out.println("Can't find the logo file in the path you inputed");
                }
                else {
                    copy_logo=new String[]{"cmd","/c","copy",logo_path,"oemlogo.gif"};
                    break;
                }
            }
            System.out.print("Does remove all information of examplevendor in about box: (Y/N)"+
                "(notice, please make sure 3rd party had signed with sales of examplevendor) ");
            while (true)
            {
                // Reads single bytes until Y or N in either case, or the end of input.
                c=System.in.read();
                if (c==-1) break;
                if (c=='Y' ||  c=='y') {
                    // Any bytes before the first Y or N, such as spaces, are skipped.
                    has_TPR=1;
                    break;
                }
                if (c=='N' || c=='n') {
                    has_TPR=0;
                    break;
                }
            }
            // The rest of the answer's line, up to its CR, is not for the next prompt.
            while (c!=13 && c!=-1) c=System.in.read();

            // The loop body runs exactly once because the break is unconditional.
            while (true)
            {
                System.out.print("Please input the package name of GUI RAID Manager: ");
                while ((c=System.in.read())!=13 && c!=-1)
                {
                    if (c==10) continue;
                    // Unlike the vendor filter, this one drops dots, so GUI v1.2 becomes GUI v12.
                    if (c!=32 && (c<'0' || c>'9') && (c<'A' || c>'Z') && (c<'a' || c>'z')) continue; 
                    byte[] buf=new byte[1];
                    buf[0]=(byte)c;
		    eigoproduct+=(new String(buf));
                }
                revise=eigoproduct;
                break;
            }
        
            // Accepts any existing file and checks no extension. Its copy target depends on the
            // earlier Y/N answer.
            while (true)
            {
                System.out.print("Please input the aboutbox file of GUI RAID Manager: ");
                while ((c=System.in.read())!=-1)
                {
                    if (c==10) continue;
                    byte[] buf=new byte[1];
                    if(c==13) break;
                    buf[0]=(byte)c;
		    aboutbox_path+=(new String(buf));
                }
                if (c==-1) break;
                if (!((new File(aboutbox_path)).exists())) {
                    aboutbox_path="";
                    System.out.println("Can't find the aboutbox file in the path you inputed");
                }
                else {
                    if (has_TPR!=0) {
                        copy_aboutbox=new String[]{"cmd","/c","copy",aboutbox_path,"OOEM.TXT"};
                    }
                    else {
                        copy_aboutbox=new String[]{"cmd","/c","copy",aboutbox_path,"OEM.TXT"};
                    }
                    break;
                }
            }

            // temp is reused as the input buffer and must start empty here, because the loop
            // appends to it.
            temp="";
            while (true)
            {
                System.out.print("Please input the package name of Event Monitor: ");
                while ((c=System.in.read())!=13 && c!=-1)
                {
                    if (c==10) continue;
                    if (c!=32 && (c<'0' || c>'9') && (c<'A' || c>'Z') && (c<'a' || c>'z')) continue; 
                    byte[] buf=new byte[1];
                    buf[0]=(byte)c;
		    temp+=(new String(buf));
                }
                // em_revise feeds the PACKAGE8 and JEvent_Monitor keys and all the Event Monitor
                // shortcut lines.
                em_revise=temp;
                break;
            }
            temp="";
            while (true)
            {
                System.out.print("Please input the aboutbox file of Event Monitor: ");
                while ((c=System.in.read())!=-1)
                {
                    if (c==10) continue;
                    byte[] buf=new byte[1];
                    if(c==13) break;
                    buf[0]=(byte)c;
		    temp+=(new String(buf));
                }
                if (c==-1) break;
                em_aboutbox_path=temp;
                if (!((new File(em_aboutbox_path)).exists())) {
                    em_aboutbox_path="";
                    // temp is also cleared on a miss, because em_aboutbox_path is copied from it
                    // and the next attempt appends to it.
                    temp="";
                    System.out.println("Can't find the aboutbox file in the path you inputed");
                }
                else {
                    if (has_TPR!=0) {
                        copy_em_aboutbox=new String[]{"cmd","/c","copy",em_aboutbox_path,"EMOOEM.TXT"};
                    }
                    else {
                        copy_em_aboutbox=new String[]{"cmd","/c","copy",em_aboutbox_path,"EMOEM.TXT"};
                    }
                    break;
                }
            }
            // FileWriter creates or truncates oemsetup.scp, oemname and em_oemname in the working
            // directory.
            in=new BufferedReader(new FileReader(path+"/common/setup.scp"));
            out=new PrintWriter(new FileWriter("oemsetup.scp"));
            out_oemname=new PrintWriter(new FileWriter("oemname"));
            out_em_oemname=new PrintWriter(new FileWriter("em_oemname"));
            // A header sets state, and state stays until the next known header. A key after an
            // unknown header such as [OTHER] is therefore still handled as part of the section
            // before it.
            while ((temp=in.readLine())!=null)
            {
                // A header matches only when the trimmed line equals it exactly, including case.
                if (temp.trim().compareTo("[PACKAGES]")==0) {
                    state=1;
                }
                if (temp.trim().compareTo("[VP]")==0) {
                    state=2;
                }
                if (temp.trim().compareTo("[PATHS]")==0) {
                    state=3;
                }
                if (temp.trim().compareTo("[PLATFORM ALIAS]")==0) {
                    state=4;
                }
                if (temp.trim().compareTo("[INSTALL]")==0) {
                    state=5;
                }
                if (temp.trim().compareTo("[UNINSTALL]")==0) {
                    state=6;
                }
                if (temp.trim().compareTo("[ADD_SHORTCUT]")==0) {
                    state=7;
                }
                if (temp.trim().compareTo("[RM_SHORTCUT]")==0) {
                    state=8;
                }
                if (temp.trim().compareTo("[ADD_STARTMENU]")==0) {
                    state=9;
                }
                if (temp.trim().compareTo("[RM_STARTMENU]")==0) {
                    state=10;
                }
                if (temp.trim().compareTo("[SYSTEM]")==0) {
                    state=11;
                }
           // Each rewrite matches a key prefix of the trimmed line only inside its own section and
           // writes a whole new line, dropping the old value and any indentation. Lines that no
           // rule matches, headers included, are copied unchanged.
           if (temp.trim().startsWith("PACKAGE3=") && state==1) {
                    // With revise GUI RM, this writes PACKAGE3=GUI
                    // RM,1,JAVAGUI,1,$(1)_$(2)_$(3)_JGUI.
                    out.println("PACKAGE3="+revise+",1,JAVAGUI,1,$(1)_$(2)_$(3)_JGUI");
	       }
           else if (temp.trim().startsWith("PACKAGE8=") && state==1) {
                    out.println("PACKAGE8="+em_revise+",1,JEVENT_MONITOR,1,$(1)_$(2)_$(3)_JEVENT_MONITOR");
	       }
           else if (temp.trim().startsWith("INSTALLPATH=") && state==3) {
                    // The install path becomes the vendor name, for example INSTALLPATH=MyVendor
                    // 2.0.
                    out.println("INSTALLPATH="+vendor);
			  }
           else if (temp.trim().startsWith("#NT_x86_32_JGUI=") && state==5) {
                    // Lines starting with # are matched and rewritten too, and they keep their
                    // leading #.
                    out.println("#NT_x86_32_JGUI=0,install.PanelInstallContainerJavaGuiExecuteMode "+vendor+"/"+revise+",$(1)\\grm.jar,$(1),0");
	       }
           else if (temp.trim().startsWith("NT_x86_NPC_4.0=") && state==5) {
                    // Each \\ in the Java literal writes a single backslash. The vendor name
                    // becomes the start menu folder, as in MyVendor/NPC.
                    out.println("NT_x86_NPC_4.0=1,cmd /c copy \"$(1)\\pager.dll\" $(windir)\\system32;$(2)\\wincmd.exe add startmenu "+vendor+"/"+
                         "NPC,$(1)\\npc.exe,none,$(1)\\,1");
	       }
           else if (temp.trim().startsWith("NT_x86_NPC_5.0=") && state==5) {
                    out.println("NT_x86_NPC_5.0=1,cmd /c copy \"$(1)\\pager.dll\" $(windir)\\system32;$(2)\\wincmd.exe add startmenu "+vendor+"/"+
                         "NPC,$(1)\\npc.exe,none,$(1)\\,1");
	       }
           else if (temp.trim().startsWith("NT_x86_COMMON=") && state==5) {
                    out.println("NT_x86_COMMON=1,$(2)\\wincmd.exe add uninstall "+vendor+",$(cmdLine),2,"+vendor+"/Uninstall");
	       }
            else if (temp.trim().startsWith("#NT_X86_DUMMY01") && state==5) {
                    // The prefix tested for this key has no =, so any key that starts with
                    // #NT_X86_DUMMY01 matches it.
                    out.println("#NT_X86_DUMMY01=0,install.PanelInstallContainerJavaGuiExecuteMode "+vendor+
                                "/Configure,install.jar,$(1),3");
            }   
           else if (temp.trim().startsWith("#WIN98_x86_32_JGUI=") && state==5) {
                    out.println("#WIN98_x86_32_JGUI=0,install.PanelInstallContainerJavaGuiExecuteMode "+vendor+"/"+
                           revise+",$(1)\\grm.jar,$(1),0");
	       }
           else if (temp.trim().startsWith("WIN98_x86_COMMON=") && state==5) {
                    out.println("WIN98_x86_COMMON=1,\"$(2)\\wincmd.exe\" add uninstall "+vendor+",$(cmdLine),2,"+
                                vendor+"/Uninstall");
	       }
           else if (temp.trim().startsWith("NT_x86_NPC_4.0=") && state==6) {
                    // In the [UNINSTALL] section the same keys as in [INSTALL] get the reverse
                    // commands: delete the DLL and remove the menu entry.
                    out.println("NT_x86_NPC_4.0=1,cmd /c del $(windir)\\system32\\pager.dll;$(2)/wincmd.exe remove startmenu "+
	                 vendor+"/NPC");
	       }
           else if (temp.trim().startsWith("NT_x86_NPC_5.0=") && state==6) {
                    out.println("NT_x86_NPC_5.0=1,cmd /c del $(windir)\\system32\\pager.dll;$(2)/wincmd.exe remove startmenu "+
	                 vendor+"/NPC");
	       }
           else if (temp.trim().startsWith("NT_x86_COMMON=") && state==6) {
                    out.println("NT_x86_COMMON=1,$(2)\\wincmd.exe remove uninstall "+vendor+","+vendor+
                           "/Uninstall;$(2)\\wincmd.exe delete \"$(2)\\install.jar\";$(2)\\wincmd.exe rmdir \"$(2)\"");
	       }
           else if (temp.trim().startsWith("WIN98_x86_COMMON=") && state==6) {
                    out.println("WIN98_x86_COMMON=1,$(2)\\wincmd.exe remove uninstall "+vendor+","+vendor+
                           "/Uninstall;$(windir)\\command\\xcopy.exe \"$(2)\\ift4unis.pif\" $(windir);"+
                           "$(2)\\wincmd.exe delete \"$(2)\\install.jar\";$(2)\\wincmd.exe rmdir \"$(2)\"");
	       }
           else if (temp.trim().startsWith("NT_x86_32_JGUI=") && state==7) {
                    // The same key names recur in sections 7 to 10, so only state decides between
                    // the add and remove forms for desktop and start menu.
                    out.println("NT_x86_32_JGUI=;$(2)\\wincmd.exe add desktop "+
                    revise+",$(JDKPATH)\\javaw.exe,-classpath %CLASSPATH%;\"cryptix32.jar;cryptix-asn1.jar;ptls.jar;"+
	                     "grm.jar\" grm.GrmApplet,$(1),0");
	       }
           else if (temp.trim().startsWith("NT_x86_32_JEVENT_MONITOR=") && state==7) {
                    out.println("NT_x86_32_JEVENT_MONITOR=;$(2)\\wincmd.exe add desktop "+
                    em_revise+",$(JDKPATH)\\javaw.exe,-cp \"cryptix32.jar;cryptix-asn1.jar;ptls.jar;"+
                         "grm.jar;grem.jar\" grem.EvtWatch,$(1),4");
	       }
           else if (temp.trim().startsWith("WIN98_x86_32_JGUI=") && state==7) {
                    out.println("WIN98_x86_32_JGUI=;$(2)\\wincmd.exe add desktop "+
                    revise+",$(JDKPATH)\\javaw.exe,-classpath %CLASSPATH%;"+
                         "\"cryptix32.jar;cryptix-asn1.jar;ptls.jar;grm.jar\" grm.GrmApplet,$(1),0");
	       }
       	   else if (temp.trim().startsWith("WIN98_x86_32_JEVENT_MONITOR=") && state==7) {
                    out.println("WIN98_x86_32_JEVENT_MONITOR=;$(2)\\wincmd.exe add desktop "+
                    em_revise+",$(JDKPATH)\\javaw.exe,-cp "+
                         "\"cryptix32.jar;cryptix-asn1.jar;ptls.jar;grm.jar;grem.jar\" grem.EvtWatch,$(1),4");
	       }
           else if (temp.trim().startsWith("NT_x86_32_JGUI=") && state==8) {
                    // The remove lines name only the shortcut title, so it must equal the revise
                    // used in the matching add line.
                    out.println("NT_x86_32_JGUI=;$(2)\\wincmd.exe remove desktop "+
                    revise);
	       }
           else if (temp.trim().startsWith("NT_x86_32_JEVENT_MONITOR=") && state==8) {
                    out.println("NT_x86_32_JEVENT_MONITOR=;$(2)\\wincmd.exe remove desktop "+
                    em_revise);
	       }
           else if (temp.trim().startsWith("WIN98_x86_32_JGUI=") && state==8) {
                    out.println("WIN98_x86_32_JGUI=;$(2)\\wincmd.exe remove desktop "+
                    revise);
	       }
           else if (temp.trim().startsWith("WIN98_x86_32_JEVENT_MONITOR=") && state==8) {
                    out.println("WIN98_x86_32_JEVENT_MONITOR=;$(2)\\wincmd.exe remove desktop "+
                    em_revise);
	       }
           else if (temp.trim().startsWith("NT_x86_32_JGUI=") && state==9) {
                    out.println("NT_x86_32_JGUI=;$(2)\\wincmd.exe add startmenu "+vendor+"/"+
                    revise+",$(JDKPATH)\\javaw.exe,-classpath %CLASSPATH%;"+
                         "\"cryptix32.jar;cryptix-asn1.jar;ptls.jar;grm.jar\" grm.GrmApplet,$(1),0");
	       }
           else if (temp.trim().startsWith("NT_x86_32_JEVENT_MONITOR=") && state==9) {
                    out.println("NT_x86_32_JEVENT_MONITOR=;$(2)\\wincmd.exe add startmenu "+vendor+"/"+
                    em_revise+",$(JDKPATH)\\javaw.exe,-cp \"cryptix32.jar;cryptix-asn1.jar;ptls.jar;"+
                         "grm.jar;grem.jar\" grem.EvtWatch,$(1),4");
	       }
           else if (temp.trim().startsWith("WIN98_x86_32_JGUI=") && state==9) {
                    out.println("WIN98_x86_32_JGUI=;$(2)\\wincmd.exe add startmenu "+vendor+"/"+
                    revise+",$(JDKPATH)\\javaw.exe,-classpath %CLASSPATH%;"+
                         "\"cryptix32.jar;cryptix-asn1.jar;ptls.jar;grm.jar\" grm.GrmApplet,$(1),0");
	       }
           else if (temp.trim().startsWith("WIN98_x86_32_JEVENT_MONITOR=") && state==9) {
                    out.println("WIN98_x86_32_JEVENT_MONITOR=;$(2)\\wincmd.exe add startmenu "+vendor+"/"+
                    em_revise+",$(JDKPATH)\\javaw.exe,-cp "+
                         "\"cryptix32.jar;cryptix-asn1.jar;ptls.jar;grm.jar;grem.jar\" grem.EvtWatch,$(1),4");
	       }
			else if (temp.trim().startsWith("NT_x86_DUMMY01=") && state==9) {
                    // The Configure entry exists only in the start menu sections, under the
                    // vendor's folder.
                    out.println("NT_x86_DUMMY01=configurable;$(2)\\wincmd.exe add startmenu "+vendor+
                           "/Configure,$(JDKPATH)\\javaw.exe,-classpath %CLASSPATH%;\"$(2)\\install.jar\" Configure,$(1),3");
	       }
           else if (temp.trim().startsWith("NT_x86_32_JGUI=") && state==10) {
                    out.println("NT_x86_32_JGUI=;$(2)\\wincmd.exe remove startmenu "+vendor+"/"+
                    revise);
	       }
           else if (temp.trim().startsWith("NT_x86_32_JEVENT_MONITOR=") && state==10) {
                    out.println("NT_x86_32_JEVENT_MONITOR=;$(2)\\wincmd.exe remove startmenu "+vendor+"/"+
                    em_revise);
	       }
           else if (temp.trim().startsWith("WIN98_x86_32_JGUI=") && state==10) {
                    out.println("WIN98_x86_32_JGUI=;$(2)\\wincmd.exe remove startmenu "+vendor+"/"+
                    revise);
	       }
           else if (temp.trim().startsWith("WIN98_x86_32_JEVENT_MONITOR=") && state==10) {
                    out.println("WIN98_x86_32_JEVENT_MONITOR=;$(2)\\wincmd.exe remove startmenu "+vendor+"/"+
                    em_revise);
	       }
           else if (temp.trim().startsWith("NT_x86_DUMMY01=") && state==10) {
                    out.println("NT_x86_DUMMY01=configurable;$(2)\\wincmd.exe remove startmenu "+vendor+
                           "/Configure");
	       }
           else if (temp.trim().startsWith("JavaGUI=") && state==11) {
                    // In [SYSTEM] the two package names are written bare.
                    out.println("JavaGUI="+revise);
	       }
           else if (temp.trim().startsWith("JEvent_Monitor=") && state==11) {
                    out.println("JEvent_Monitor="+em_revise);
		     }
           else {
	       // Only copied lines are flushed here; rewritten lines are flushed by the out.flush()
	       // after the loop.
	       out.println(temp);
               out.flush();
           }
        }//while ((temp=in.readLine())!=null)
        // The file holds one line with no line break, for example GUI RM:MyVendor 2.0;.
        out_oemname.print(revise+":"+vendor+";");
        out_oemname.flush();
        out_em_oemname.print(em_revise+":"+vendor+";");
        out_em_oemname.flush();
        out_oemname.close();
        out_em_oemname.close();
        out.flush();
        in.close();
        out.close();
        try
        {
            // When no logo was given, copy_logo is empty and exec throws IndexOutOfBoundsException,
            // which is not an IOException and reaches the outer catch, ending the run.
            Process p=Runtime.getRuntime().exec(copy_logo);
            DataInputStream in_cmd=new DataInputStream(new BufferedInputStream(p.getInputStream()));
            String line="";
            while((line=in_cmd.readLine())!=null) {
    	        System.out.println(line);
            }
        }catch(IOException e)
        {
            System.out.println("Error: "+e);
            }
        // Extraction runs after the logo copy, so oemlogo.gif already sits in the working
        // directory when the renames into java run.
        if (!unzip(path))
        {
            System.out.println("unzip error");
	        // Returning here leaves oemsetup.scp, oemname, em_oemname and any copied logo in the
	        // working directory and leaves the package unchanged. When extraction succeeds
	        // instead, the old java entries are deleted first, since File.renameTo on Windows does
	        // not replace an existing file.
	        return;
        }
        (new File("java/oemname")).delete();
        (new File("java/em_oemname")).delete();
        (new File("java/oemlogo.gif")).delete();
        (new File("oemname")).renameTo(new File("java/oemname"));
        (new File("em_oemname")).renameTo(new File("java/em_oemname"));
        (new File("oemlogo.gif")).renameTo(new File("java/oemlogo.gif"));

        // copy aboutbox file.
        try
        {
            // An empty copy_aboutbox ends the run here through the outer catch, after extraction,
            // so the java folder stays behind. Only one of OEM.TXT and OOEM.TXT is created; the
            // renames below move it into java, and the deletes remove any copy a rename left
            // behind.
            Process p=Runtime.getRuntime().exec(copy_aboutbox);
            DataInputStream in_cmd=new DataInputStream(new BufferedInputStream(p.getInputStream()));
            String line="";
            while((line=in_cmd.readLine())!=null) {
    	        System.out.println(line);
            }
        }catch(IOException e)
        {
            System.out.println("Error: "+e);
        }
        try
        {
            // Works the same way for the Event Monitor file, producing either EMOEM.TXT or
            // EMOOEM.TXT.
            Process p=Runtime.getRuntime().exec(copy_em_aboutbox);
            DataInputStream in_cmd=new DataInputStream(new BufferedInputStream(p.getInputStream()));
            String line="";
            while((line=in_cmd.readLine())!=null) {
    	        System.out.println(line);
            }
        }catch(IOException e)
        {
            System.out.println("Error: "+e);
            }
        (new File("OEM.TXT")).renameTo(new File("java/OEM.TXT"));
        (new File("OOEM.TXT")).renameTo(new File("java/OOEM.TXT"));
        (new File("EMOEM.TXT")).renameTo(new File("java/EMOEM.TXT"));
        (new File("EMOOEM.TXT")).renameTo(new File("java/EMOOEM.TXT"));
        (new File("OEM.TXT")).delete();
        (new File("OOEM.TXT")).delete();
        (new File("EMOEM.TXT")).delete();
        (new File("EMOOEM.TXT")).delete();
	// Zipping waits until every vendor file is inside java, so all of them end up in guinew.zip.
	if (!zip())
	{
            System.out.println("zip error");
	    return;
        }
        // The java folder is removed only after zip reported success.
        cleantemp();
	try
        {
            // An empty copy_lic from skipping the license prompt ends the run here, before any
            // file of the package is replaced.
            Process p=Runtime.getRuntime().exec(copy_lic);
            DataInputStream in_cmd=new DataInputStream(new BufferedInputStream(p.getInputStream()));
            String line="";
            while((line=in_cmd.readLine())!=null) {
        	    System.out.println(line);
            }
	}catch(IOException e)
        {
	    System.out.println("Error: "+e);
        }
        // Each move replaces the package's file, also from another drive; one that fails ends
        // the run through the catch below and leaves that file as it was.
        Files.move(Paths.get("lc.txt"), Paths.get(path+"/common/LICENSE.TXT"), StandardCopyOption.REPLACE_EXISTING);
        // Replaced after the license. If this move throws, LICENSE.TXT is already the new one
        // while gui.zip and setup.scp stay as they were.
        Files.move(Paths.get("guinew.zip"), Paths.get(path+"/common/gui.zip"), StandardCopyOption.REPLACE_EXISTING);
        (new File("em_oemname")).delete();
        (new File("oemname")).delete();
        (new File("oemlogo.gif")).delete();
        // setup.scp is replaced last. The delete that follows finds nothing, because a successful
        // move has already removed oemsetup.scp.
        Files.move(Paths.get("oemsetup.scp"), Paths.get(path+"/common/setup.scp"), StandardCopyOption.REPLACE_EXISTING);
        (new File("oemsetup.scp")).delete();
        // This message is printed whenever the run gets here; the renames into "java" and the
        // deletes above are not checked.
        System.out.println("Successful for raidwatch oem customization");
        }
	catch(Exception e){System.out.println("Error: "+e);}
    }
}
