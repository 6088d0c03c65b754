/*
 * Exposes GET /info/properties, which returns as a JSON object the configurer's map of property
 * names to values, with placeholders already resolved.
 */
package cat.gencat.ctti.canigo.arch.web.rs.controller;

import cat.gencat.ctti.canigo.arch.core.config.ICustomPropertyPlaceHolderConfigurer;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Tells the resolved configuration properties.
 */
@RestController
public class InfoPropertiesController {

    /**
     * Autowired by interface type, so the CustomPropertyPlaceHolderConfigurer bean satisfies it;
     * its map is filled while it processes properties at context startup.
     */
    @Autowired
    private ICustomPropertyPlaceHolderConfigurer propertyConfigurer;

    @GetMapping(value = "/info/properties", produces = MediaType.APPLICATION_JSON_VALUE)
    public Map<String, String> getInfoPropertiesLoaded() {
        return propertyConfigurer.getResolvedProps();
    }
}
