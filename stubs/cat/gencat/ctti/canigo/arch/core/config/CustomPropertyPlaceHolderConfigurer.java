/*
 * Stand-in for the core module's property configurer, which a host application brings.
 */
package cat.gencat.ctti.canigo.arch.core.config;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.util.PropertyPlaceholderHelper;

/**
 * Resolves placeholders in bean definitions as Spring's configurer does, and keeps the properties
 * loaded from its locations, resolved, for {@link #getResolvedProps()}.
 */
public class CustomPropertyPlaceHolderConfigurer extends PropertyPlaceholderConfigurer
        implements ICustomPropertyPlaceHolderConfigurer {

    private final Map<String, String> resolvedProps = new HashMap<String, String>();

    @Override
    protected void processProperties(ConfigurableListableBeanFactory beanFactory, Properties props) {
        super.processProperties(beanFactory, props);
        PropertyPlaceholderHelper helper = new PropertyPlaceholderHelper(placeholderPrefix, placeholderSuffix,
                valueSeparator, ignoreUnresolvablePlaceholders);
        for (String name : props.stringPropertyNames()) {
            resolvedProps.put(name, helper.replacePlaceholders(props.getProperty(name), props));
        }
    }

    @Override
    public Map<String, String> getResolvedProps() {
        return resolvedProps;
    }
}
