package install;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Frame;
import java.net.MalformedURLException;
import java.net.URL;

public class Context {

    /**
     * Do we run this as an applet rather than a Stand-Alone Application?
     */
    public static boolean isApplet(){
	// Without a call to initializeApp this reports an applet, since standalone starts false.
	return !standalone;
    }

    public static boolean isApplication(){
	return standalone;
    }

    /**
     * And a utility to initialize this object from an applet.
     */
    public static void setApplet(Applet applet) {
	Context.applet = applet;
	initialized = true;
    }


    private static boolean standalone = false;


    /**
     * Return the applet that owns this object.
     */
    public static Applet getApplet() {
	return applet;
    }

    /**
     * Use this to initialize this application.
     */
    public static void initializeApp(boolean isStandalone){
	Tool.stdout("initializeApp is called");
	standalone = isStandalone;
	initialized = true;
	String dir = System.getProperty("user.dir");
	Tool.stdout("Context:"+dir);
	// Backslash separators become forward slashes so the directory can be put into a file URL.
	char sep = (System.getProperty("file.separator")).charAt(0);
	if( sep != '/')
		    dir = dir.replace(sep,'/');
	try{
	    // The trailing slash makes relative names resolve inside dir rather than beside it.
	    documentBase = new URL("file:///"+dir+"/");
	    Tool.stdout("Context:"+documentBase.toString());
	    Tool.stdout("Context:"+documentBase.toExternalForm());
	} catch( MalformedURLException ex ){
	} 
    }

    public static void initializeApp(boolean isStandalone, String appName){
	initializeApp(isStandalone);
	Context.appName = appName;
    }

    private static Applet applet = null;
    private static String appName = null;

    private static boolean initialized = false;

    /**
     * Return the DocumentBase for this URL.
     */
    public static URL getDocumentBase() {
	// A first call with nothing set up initializes as a non-standalone application, so isApplet
	// then still reports true.
	if( !initialized ) {
	    initializeApp(false);
	    initialized = true;
	}	    

	// A base built from user.dir wins over the applet's document base.
	if( documentBase != null ){
	    return documentBase;
	}

	if( applet != null ){
	    return applet.getDocumentBase();
	}

	return null;
    }

    public static URL getRelativeURL(String name) 
                                     throws MalformedURLException {
	URL u = getDocumentBase();

	// A name containing "//" is taken as absolute and is not resolved against the base.
	if( (u == null) || (name.indexOf("//") != -1) ){
	    return new URL(name);
	}

	return new URL(u,name);
    }

    private static URL documentBase = null;

    /**
     * The Frame that owns this applet.
     */
    public static Frame getFrame(){
	return getFrame(getApplet());
    }

    /**
     * Find the Frame that contains the given Component.
     */
    public static Frame getFrame(Component c){
	// Walks up the parent chain; returns null when no ancestor is a Frame, including for a null
	// component.
	while( (c != null) && !(c instanceof Frame) )
		c = c.getParent();
	return (Frame)c;
    }

    //Returns the application/deployment name
    public static String getAppName(){
	return appName;
    }
}
