/*
 * Stand-in for the core module's class of the same name, which a host application brings.
 */
package cat.gencat.ctti.canigo.arch.core.services.info;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * Lists the modules loaded at run time: the title of every jar on the class path whose manifest
 * names an implementation title and version, grouped under that version.
 */
public class InfoModulesLoadedService {

    public Map<String, List<String>> getRuntimeModules() {
        Map<String, List<String>> modules = new HashMap<String, List<String>>();
        try {
            Enumeration<URL> manifests = getClass().getClassLoader().getResources("META-INF/MANIFEST.MF");
            while (manifests.hasMoreElements()) {
                Attributes attributes;
                try (InputStream in = manifests.nextElement().openStream()) {
                    attributes = new Manifest(in).getMainAttributes();
                }
                String title = attributes.getValue(Attributes.Name.IMPLEMENTATION_TITLE);
                String version = attributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
                if (title != null && version != null) {
                    modules.computeIfAbsent(version, v -> new ArrayList<String>()).add(title);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return modules;
    }
}
