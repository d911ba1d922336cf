package config;

import java.io.InputStream;

public class IftResource {
    /**
     * The named resource found through the loader class, or null when it is absent.
     */
    public static InputStream getResource(Class loader, String name) {
        return loader.getResourceAsStream(name);
    }
}
