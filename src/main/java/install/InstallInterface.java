/*
 * Contract for installers: install from an info file with a panel action, or uninstall.
 */
package install;

public interface InstallInterface {
    public int startInstall( PanelInstallContainerAction panelAction, String infoPath , String infoFileName) ;

    public int startUninstall( ) ;
        
}
