// Stand-in for the RAID controller's FTP service, which is a device and is not rebuilt.
// Apache FtpServer on 127.0.0.1 port 21, one user root with an empty password and write
// rights, its home the folder given on the command line (which holds cfg/agent.ini).
package controller;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class ControllerFtpServer {
    public static FtpServer start(File home) throws FtpException {
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setServerAddress("127.0.0.1");
        listenerFactory.setPort(21);
        serverFactory.addListener("default", listenerFactory.createListener());

        UserManager userManager = new PropertiesUserManagerFactory().createUserManager();
        BaseUser root = new BaseUser();
        root.setName("root");
        root.setPassword("");
        root.setHomeDirectory(home.getAbsolutePath());
        List<Authority> authorities = new ArrayList<Authority>();
        authorities.add(new WritePermission());
        root.setAuthorities(authorities);
        userManager.save(root);
        serverFactory.setUserManager(userManager);

        FtpServer server = serverFactory.createServer();
        server.start();
        return server;
    }

    public static void main(String[] args) throws FtpException {
        start(new File(args[0]));
        System.out.println("controller stand-in serving " + args[0] + " on 127.0.0.1:21");
    }
}
