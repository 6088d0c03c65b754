/*
 * Exposes GET /info/modules, which returns the injected service's map as JSON, keyed by
 * implementation version with lists of module titles as values.
 */
package cat.gencat.ctti.canigo.arch.web.rs.controller;

import cat.gencat.ctti.canigo.arch.core.services.info.InfoModulesLoadedService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Tells the modules loaded at run time.
 */
@RestController
public class InfoModulesController {

    @Autowired
    private InfoModulesLoadedService moduleService;

    /**
     * produces limits the mapping to requests that accept JSON; a request whose Accept header
     * excludes JSON gets 406.
     */
    @GetMapping(value = "/info/modules", produces = MediaType.APPLICATION_JSON_VALUE)
    public Map<String, List<String>> getInfoModulesLoaded() {
        return moduleService.getRuntimeModules();
    }
}
