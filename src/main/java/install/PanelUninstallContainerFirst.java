/*
 * Runs an uninstall and shows its progress as three step labels in the right-hand client. action
 * asks the user to confirm, requests browser file privileges when running as an applet, stores the
 * path of the "uninstall.scp" script and starts a thread that executes run. run reads the script
 * line by line as "command,parameter", hands each line to takeAction and advances the step display
 * whenever the command code changes. At the end it deletes the script. uninstallFileName and
 * piFirst are the state shared between the calling thread and the worker thread.
 */
package install;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import config.MessageDialog;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

import netscape.security.PrivilegeManager;

import unnamed.Uninstall;

//Its right client shows the uninstall progress.
public class PanelUninstallContainerFirst extends PanelInstallParent implements Runnable {
    /**
     * Created in jbInit and driven by the worker thread in run through advanceNextState and
     * repaint.
     */
    PanelUninstallFirst piFirst = null;
    static String stBannerName = "Uninstall";
    /**
     * Set by action before the worker thread starts and read by run.
     */
    String uninstallFileName = null;
    MessageDialog dialog = new MessageDialog( Context.getFrame(), "Uninstall", "dummy" );

    /**
     * The button group is built only when there are extra buttons or an exit label; both
     * constructors pass no extra buttons.
     */
    private void jbInit(String[] stButtonString,
                         ActionListener[] aButtonListener,
                         String stExitButtonString,
                        ActionListener exitButtonListener) {
        piFirst = new PanelUninstallFirst();
        this.addToRightClient( piFirst );

        if( (stButtonString != null && stButtonString.length != 0) || stExitButtonString != null )
            initButtonGroup( stButtonString ,aButtonListener,
                                   stExitButtonString, exitButtonListener);
    } //private void jbInit()

    public
    PanelUninstallContainerFirst() {
      super( stBannerName );
      jbInit(null, null, null,null);
    }

    public
    PanelUninstallContainerFirst(String stExitButtonString,
                        ActionListener exitButtonListener) {
      super( stBannerName);
      jbInit( null, null, stExitButtonString, exitButtonListener);
    }

    /**
     * Code 1 splits par on ';' and passes each piece to Tool.exec2 in order, e.g. "a;b" runs a,
     * then b. Code 998 passes par to Tool.deleteFiles. Codes 999 and 997 show a closing
     * instruction whose wording differs between applet and standalone. Any other code is only
     * logged.
     */
    private void takeAction( int code, String par) {
        switch ( code ) {
          case 1:
                Tool.stdout("takeAction:" + par);
                StringTokenizer st = new StringTokenizer( par,";" );
                while ( st.hasMoreElements() ) {
                  Tool.exec2( st.nextToken() );
                }
                break;
          case 999:
                if( Context.isApplet() ) {
                    new MessageDialog( Context.getFrame(), "Information", "After completion,please close the browser and reboot" ).show();
                } else {
                    new MessageDialog( Context.getFrame(), "Information", "After completion,please press the close button and reboot" ).show();
                }
                break;
          case 998:
                Tool.deleteFiles( par );
                break;
          case 997:
                if( Context.isApplet() ) {
                    new MessageDialog( Context.getFrame(), "Information", "After completion,please close the browser." ).show();
                } else {
                    new MessageDialog( Context.getFrame(), "Information", "After completion,please press \"Close\" button." ).show();
                }
          break;
          default:
              System.err.println("PanelUninstallContainerFirst::takeAction-bad command code<"+code+">");
        }
    } //private void takeAction( int code,String par)

    /**
     * Creates a single key adapter, and only when an exit listener is given; it forwards each key
     * press to buttonExitPressed.
     */
    protected void initKeyListeners( ActionListener exitButtonListener ) {
       if( exitButtonListener !=null ) {
          keyListeners = new KeyAdapter[1];
          keyListeners[0] =
             new java.awt.event.KeyAdapter() {
                 public void keyPressed(KeyEvent e) {
                    buttonExitPressed( e );
                 }
          };
       } //if( exitButtonListener != null )
    }//protected void initKeyListeners()

    /**
     * Only Enter acts. It builds an ActionEvent labelled with the source button's text and passes
     * it to exitButtonListener, so pressing Enter on the button matches a click.
     */
    public void buttonExitPressed( KeyEvent e ) {
       if (e.getKeyCode() == e.VK_ENTER) {
          ActionEvent ae = new ActionEvent(e.getSource(),
                                           ActionEvent.ACTION_PERFORMED,
                                           ((Button) e.getSource()).getLabel());
          exitButtonListener.actionPerformed( ae );
       }
    } //public void buttonExitPressed( KeyEvent e )

    /**
     * par is declared outside the loop, so a line without a comma reuses the previous line's
     * parameter; this is why the word commands reboot and promptclose reset it to null.
     */
    public void run() {
       try {
          RandomAccessFile fptr = new RandomAccessFile( this.uninstallFileName,"r" );
          int delay = 1000;
          // Starting at 1 means leading lines with code 1 do not advance the display; the first
          // line whose code differs does.
          int Last_Command_Index = 1; //update system
          int Command_Index = 1;
          String stNextCommand = null;
          String par = null;
          String stInputLine;
          for( int i=0 ; ( stInputLine = fptr.readLine()) != null ; i++ ) {
              int pos = stInputLine.indexOf( ',' );
              String stCommand;
              if( pos >= 0 ) {
                stCommand = stInputLine.substring( 0, pos ).trim();
                par = stInputLine.substring( pos + 1 ).trim();
              } else {
                stCommand = stInputLine.trim();
              }

              try {
                  // Numeric codes are used directly. The words reboot, promptclose and D (compared
                  // case-insensitively) map to 999, 997 and 998. Any other word is logged and
                  // skipped with no action and no change to the display.
                  Command_Index = Integer.parseInt( stCommand );
              } catch( NumberFormatException nfe ) {
                   if(  stCommand.equalsIgnoreCase("reboot") ) {
                       Command_Index = 999;
                       par = null;
                       // When reboot is the first line, no update lines ran, so the display
                       // advances twice, to "Remove Files". The code change after takeAction then
                       // moves it to "Complete".
                       if( i == 0 ) { //update already
                        piFirst.advanceNextState();
                        piFirst.repaint();
                        delay( delay );
                        piFirst.advanceNextState();
                        piFirst.repaint();
                        delay( delay );
                       }
                   } else if(  stCommand.equalsIgnoreCase("promptclose") ) {
                       Command_Index = 997;
                       par = null;
                       if( i == 0 ) { //update already
                        piFirst.advanceNextState();
                        piFirst.repaint();
                        delay( delay );
                        piFirst.advanceNextState();
                        piFirst.repaint();
                        delay( delay );
                       }
                   } else if(  stCommand.equalsIgnoreCase("D") ) {
                       Command_Index = 998;
                       // A D line first in the script advances the display once to "System
                       // Update", and the code change after deletion then moves it to "Remove
                       // Files".
                       if( i == 0 ) { //update already
                        piFirst.advanceNextState();
                        piFirst.repaint();
                        delay( delay );
                       }
                   } else {
                       System.err.println("PanelUninstallContainerFirst:"+"action-bad action<"+stCommand+">");
                       continue;
                   }
              } //catch( NumberFormatException nfe )

              takeAction( Command_Index, par );
              // A run of lines with the same code advances the display only once. For example,
              // "1,x" followed by "D,p" leaves the display unchanged on the first line and moves
              // it to "System Update" after the deletion.
              if( Command_Index != Last_Command_Index ) {
                  Last_Command_Index = Command_Index;
                  piFirst.advanceNextState();
                  piFirst.repaint();
                  delay( delay / 2 );
              } //end of if ()
          } //for( int i=0; (stInputLine = fptr.readLine() ) != null; i++ )

          // The script is closed before Tool.deleteFiles removes it. The two further advances are
          // capped at "Complete" by advanceNextState.
          fptr.close();
          piFirst.advanceNextState();
          piFirst.repaint();
          delay( delay );
          Tool.deleteFiles( this.uninstallFileName );
          piFirst.advanceNextState();
          piFirst.repaint();
          delay( delay );

       } catch( IOException ioe ) {
         // A failure to open or read the script is only logged, and the display stays where it
         // was.
         System.err.println( "PanelUninstallContainerFirst:"+"action-open file fail" );
       }
    }

    /**
     * Any interruption is swallowed, so the pause can end early.
     */
    public void delay( int iDelay ) {
      try {
        Thread.currentThread().sleep( iDelay );
      } catch( InterruptedException e ) {
      }

    }
    /**
     * The confirmation dialog has only a "Cancel" button. If that is the result, an applet closes
     * through closeBrowserDialog and returns, while a standalone run exits with status 1; any
     * other result goes on with the uninstall.
     */
    public void
    action( String drLocalInstallation ) {
      String[] stButtonList = { "Cancel" };
      String productName = Uninstall.getProperty( "ProductName" );
      MessageDialog dialog = new MessageDialog( Context.getFrame(), "Warning", stButtonList, "Are you sure to uninstall " + productName + "?"  );
      dialog.show();
      if( dialog.getResult().equals( stButtonList[0] ) ) {
          if( Context.isApplet() ) {
             this.closeBrowserDialog();
             return;
          } else {
              System.exit(1);
          }
      } //if( result.equals( stButtonList[0] ) )

      if( Context.isApplet() ) {
          try {
              // The Microsoft permission call is tried first. Any Throwable, including a missing
              // class, falls through to the Netscape privilege call, and a failure there is only
              // printed while the uninstall still goes ahead.
              if( Class.forName("com.ms.security.PolicyEngine" ) != null ) {
                  PolicyEngine.assertPermission(PermissionID.SYSTEM);
              } //end of if ()
          } catch( Throwable e ) {
              try {
                  if( Class.forName("netscape.security.PrivilegeManager" ) != null ) {
                      PrivilegeManager.enablePrivilege("UniversalFileAccess");
                  } //end of if ()
              } catch( Throwable ex ) {
                  ex.printStackTrace();
              } //end of try-catch

          } //end of try-catch
      } //end of if ()

      uninstallFileName = ( drLocalInstallation + "uninstall.scp" );
      Thread td = new Thread( this );
      td.start();
    }

    protected PanelInstallParent getPreviousContainer() {
        return null;
    } //protected PanelInstallParent getPreviousContainer()

    protected PanelInstallParent getNextContainer() {
        return null;
    } //protected PanelInstallParent getNextContainer()

    /**
     * Shows one label per step in a vertical column. iState indexes the active step, and -1 means
     * none is highlighted yet.
     */
    class PanelUninstallFirst extends Panel {
        Label[] lbLabelArrays = null;
        VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
        String[] stLabelString = {
            "System Update",
            "Remove Files",
            "Complete",
        };

        /**
         * Both colours default to black, so only the bold font marks the active step until the
         * setters change them.
         */
        Color activeText = Color.black;
        Color inactiveText = Color.black;
        int iState = -1;

        public
        PanelUninstallFirst() {
          int size = stLabelString.length;
          this.setLayout( verticalFlowLayout2 );
          lbLabelArrays = new Label[size];

          for( int i = 0; i < size; i++ ) {
            Label lbLabel = new Label( stLabelString[i] );
            lbLabel.setName( stLabelString[i] );
            this.add( lbLabel, null );
            lbLabelArrays[i] = lbLabel;
          }
        }

        /**
         * The index saturates at the last label: with three labels, every call after the third
         * leaves iState at 2.
         */
        public void
        advanceNextState() {
          iState++;
       
          if( iState >= lbLabelArrays.length )
            iState--;
        } //end of advanceNextState()
        
        /**
         * Overrides the usual AWT repaint so that calls from run recolour the labels rather than
         * scheduling a repaint of the panel. Labels before iState get the inactive colour and the
         * label at iState gets the active colour in bold; the font is never reset, so earlier
         * steps stay bold. When the java.vendor system property starts with "MICROSOFT", each
         * label is also repainted explicitly.
         */
        public void
        repaint() {
            int iStateLimit = iState;
            int internetExplorer = 0;
            if (System.getProperty("java.vendor").toUpperCase().startsWith("MICROSOFT")) { //IE
                internetExplorer = 1;
            }
            for( int i = 0; i < iStateLimit; i++ ) {
                Label Components = (Label) lbLabelArrays[i];
                Components.setForeground( inactiveText );
                if (internetExplorer != 0)
                    Components.repaint();
            }
            
            if (iStateLimit >= 0) {
                Label Components = (Label) lbLabelArrays[iStateLimit];
                Components.setForeground( activeText );
                Components.setFont( new Font("Dialog", Font.BOLD, 12) );
                if (internetExplorer != 0)
                    Components.repaint();
            }
        
        } //end of repaint()

        public Color
        getInactiveText() {
            return inactiveText;
        }
        public void
        setInactiveText( Color cl ) {
            inactiveText = cl;
        }

        public Color
        getActiveText() {
            return activeText;
        }
        public void
        setActiveText( Color cl ) {
            activeText = cl;
        }

        public void
        setTextColor( Color clInactive, Color clActive ) {
            inactiveText = clInactive;
            activeText = clActive;
        }
    } //class PanelUninstallFirst
}
