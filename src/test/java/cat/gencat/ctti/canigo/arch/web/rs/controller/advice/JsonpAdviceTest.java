/*
 * Builds a standalone MockMvc around InfoModulesController, with a mocked module service and the
 * JsonpAdvice. It then checks the body of GET /info/modules?callback=fn against a JSONP wrapping
 * of the mocked map.
 */
package cat.gencat.ctti.canigo.arch.web.rs.controller.advice;

import cat.gencat.ctti.canigo.arch.core.services.info.InfoModulesLoadedService;
import cat.gencat.ctti.canigo.arch.web.rs.controller.InfoModulesController;

import java.util.Collections;

import org.junit.Test;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.result.MockMvcResultMatchers;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

/**
 * Checks that a JSON answer is wrapped in the function named by the callback parameter.
 */
public class JsonpAdviceTest {

    @Mock
    private InfoModulesLoadedService moduleService;

    @InjectMocks
    private InfoModulesController infoModulesController;

    @Test
    public void testCallbackWrapsJson() throws Exception {
        // initMocks must run before stubbing, because it creates the mock and injects it into the
        // controller.
        MockitoAnnotations.initMocks(this);
        Mockito.when(moduleService.getRuntimeModules())
                .thenReturn(Collections.singletonMap("1.0", Collections.singletonList("core")));
        MockMvcBuilders.standaloneSetup(infoModulesController).setControllerAdvice(new JsonpAdvice()).build()
                .perform(MockMvcRequestBuilders.get("/info/modules").param("callback", "fn"))
                .andExpect(MockMvcResultMatchers.content().string("/**/fn({\"1.0\":[\"core\"]});"));
    }
}
