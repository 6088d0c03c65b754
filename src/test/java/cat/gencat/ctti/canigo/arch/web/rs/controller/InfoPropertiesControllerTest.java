/*
 * Tests GET /info/properties of InfoPropertiesController against a mocked
 * ICustomPropertyPlaceHolderConfigurer. The stub returns three resolved properties, and the
 * response must be 200 with JSON UTF-8 content that matches them strictly. getResolvedProps must
 * also have been the only call made on the mock.
 */
package cat.gencat.ctti.canigo.arch.web.rs.controller;

import cat.gencat.ctti.canigo.arch.core.config.ICustomPropertyPlaceHolderConfigurer;
import cat.gencat.ctti.canigo.arch.web.rs.controller.exception.handler.GlobalDefaultExceptionHandler;
import cat.gencat.ctti.canigo.arch.web.test.utils.Utils;

import java.util.HashMap;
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

public class InfoPropertiesControllerTest {

	
	private MockMvc mockMvc;
	
	@Mock
	private ICustomPropertyPlaceHolderConfigurer propertyConfigurer;
	
	@InjectMocks
	private InfoPropertiesController infoPropertiesController;
	
	@Before
    public void init() {
        // Process mock annotations
        MockitoAnnotations.initMocks(this);
        // Built per test after initMocks so the controller already holds the mock; errors raised
        // by the controller are handled by the registered advice.
        this.mockMvc = MockMvcBuilders.standaloneSetup(infoPropertiesController)
        		.setControllerAdvice(new GlobalDefaultExceptionHandler())
        		.build();
    }
	
	@Test
	public void testGetInfoPropertiesLoaded() throws Exception {
		
		Mockito.when(propertyConfigurer.getResolvedProps()).thenReturn(getMockedPropertiesResult());
		mockMvc.perform(MockMvcRequestBuilders.get("/info/properties"))
		.andExpect(MockMvcResultMatchers.status().isOk())
		.andExpect(
		         MockMvcResultMatchers.content().contentType(MediaType.APPLICATION_JSON_UTF8_VALUE))
		.andExpect(MockMvcResultMatchers.content().json(Utils.asJsonString(getMockedPropertiesResult()), true));		
		
		Mockito.verify(propertyConfigurer, Mockito.times(1)).getResolvedProps();	
        // Catches any extra call on the configurer, for example reading the properties twice.
        Mockito.verifyNoMoreInteractions(propertyConfigurer);
	}
	
	private Map<String, String> getMockedPropertiesResult() {
		Map<String, String> mapPropertiesResult = new HashMap<String, String>();
		mapPropertiesResult.put("env","loc");
		mapPropertiesResult.put("tmpDir","/tmp");
		mapPropertiesResult.put("production","false");
		return mapPropertiesResult;
	}

}
