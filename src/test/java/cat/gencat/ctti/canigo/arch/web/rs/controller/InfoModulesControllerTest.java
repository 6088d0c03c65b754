/*
 * Tests the GET /info/modules endpoint of InfoModulesController in isolation. Mockito supplies a
 * stubbed InfoModulesLoadedService, and a standalone MockMvc drives the controller with
 * GlobalDefaultExceptionHandler as its advice. The single test stubs the service with a fixed map
 * of two module groups and performs the request. It then checks the status, the JSON content type
 * and a strict JSON match against the same map, and verifies the service was asked exactly once.
 */
package cat.gencat.ctti.canigo.arch.web.rs.controller;

import cat.gencat.ctti.canigo.arch.core.services.info.InfoModulesLoadedService;
import cat.gencat.ctti.canigo.arch.web.rs.controller.exception.handler.GlobalDefaultExceptionHandler;
import cat.gencat.ctti.canigo.arch.web.test.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.result.MockMvcResultMatchers;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

public class InfoModulesControllerTest {

	
	private MockMvc mockMvc;
	
	@Mock
	private InfoModulesLoadedService moduleService;
	
	@InjectMocks
	private InfoModulesController infoModulesController;
	
	@Before
    public void init() {
        // Process mock annotations
        MockitoAnnotations.initMocks(this);
        // standaloneSetup wraps this one controller instance without a Spring context, so
        // initMocks must run first or the controller would hold no mock; the advice is created
        // directly, not by Mockito.
        this.mockMvc = MockMvcBuilders.standaloneSetup(infoModulesController)
        		.setControllerAdvice(new GlobalDefaultExceptionHandler())
        		.build();
    }
	
	@Test
	public void testGetInfoModulesLoaded() throws Exception {
		Map<String, List<String>> modules = getMockedModulesResult();
		Mockito.when(moduleService.getRuntimeModules()).thenReturn(modules);
		mockMvc.perform(MockMvcRequestBuilders.get("/info/modules"))
		.andExpect(MockMvcResultMatchers.status().isOk())
		.andExpect(
		         MockMvcResultMatchers.content().contentType(MediaType.APPLICATION_JSON_UTF8_VALUE))
		.andExpect(MockMvcResultMatchers.content().json(Utils.asJsonString(getMockedModulesResult()), true));		
		
		Mockito.verify(moduleService, Mockito.times(1)).getRuntimeModules();	
        // Fails if the controller used the service in any other way, such as a second read.
        Mockito.verifyNoMoreInteractions(moduleService);
		
	}
	
	private Map<String, List<String>> getMockedModulesResult() {
		Map<String, List<String>> mapModulesResult = new HashMap<String, List<String>>();
		List<String> listValues = new ArrayList<String>();
		listValues.add("Module rs 3.1");
		listValues.add("Module web 3.1");
		listValues.add("Module core 3.1");
		mapModulesResult.put("canigo 3.1",listValues);
		listValues = new ArrayList<String>();
		listValues.add("Module core-bc 3.2");
		listValues.add("Module security 3.2");
		listValues.add("Module persistence 3.2");
		mapModulesResult.put("canigo 3.2",listValues);
		return mapModulesResult;
	}

}
