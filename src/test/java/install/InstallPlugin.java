package install;

/**
 * Stands for a package's plug-in: the class that an [INSTALL] entry "0,ClassName args" names.
 * It answers 0, so its own page is shown until it calls getNextPanel().
 */
public class InstallPlugin extends PanelInstallParent implements InstallInterface {
    static InstallPlugin started;
    PanelInstallContainerAction action;
    String arguments;
    String folder;

    public InstallPlugin() {
        super("PLUG-IN");
    }

    public int startInstall(PanelInstallContainerAction action, String arguments, String folder) {
        this.action = action;
        this.arguments = arguments;
        this.folder = folder;
        started = this;
        return 0;
    }

    public int startUninstall() {
        return 0;
    }
}
