/*
 * Stand-in for the core module's interface of the same name, which a host application brings.
 */
package cat.gencat.ctti.canigo.arch.core.config;

import java.util.Map;

/**
 * A property configurer that tells the properties it has loaded.
 */
public interface ICustomPropertyPlaceHolderConfigurer {

    /**
     * @return the loaded properties, their placeholders resolved
     */
    Map<String, String> getResolvedProps();
}
