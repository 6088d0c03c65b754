/*
 * Checks how GlobalDefaultExceptionHandler turns errors raised through MockController into
 * ResponseError JSON bodies. Both objects get the mocked CustomResourceBundleMessageSource through
 * @InjectMocks, and that same handler instance is registered as controller advice, so the stubs
 * shape the message it returns. Each test stubs getMessage to echo the code, calls one endpoint,
 * checks the HTTP status and a strict JSON body, then verifies the lookup. The last test swaps in
 * a real message source to check a resolved message.
 */
package cat.gencat.ctti.canigo.arch.web.rs.exception.handler;

import cat.gencat.ctti.canigo.arch.core.i18n.CustomResourceBundleMessageSource;
import cat.gencat.ctti.canigo.arch.web.rs.controller.exception.handler.GlobalDefaultExceptionHandler;
import cat.gencat.ctti.canigo.arch.web.rs.response.ResponseError;
import cat.gencat.ctti.canigo.arch.web.rs.test.mocks.MockController;
import cat.gencat.ctti.canigo.arch.web.test.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentMatchers;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;
import org.springframework.http.HttpStatus;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.result.MockMvcResultMatchers;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

public class GlobalDefaultExceptionHandlerTest {

		private MockMvc mockMvc;
		
		@Mock
		private CustomResourceBundleMessageSource messageResolver;
		
		@InjectMocks
		private MockController mockController;
		
		@InjectMocks
		private GlobalDefaultExceptionHandler defaultExceptionHandler;
		
		@Before
	    public void init() {
	        // Process mock annotations
	        MockitoAnnotations.initMocks(this);
	        this.mockMvc = MockMvcBuilders.standaloneSetup(mockController)
	        		.setControllerAdvice(defaultExceptionHandler)
	        		.build();
	    }
		
		@Test
		public void testResourceNotFoundHandler() throws Exception {
			// Long, not Integer: the eq matcher compares array elements with equals, and Integer 1
			// does not equal Long 1, so the id from /resource/1 must reach the lookup as a Long.
			Object[] args = {Long.valueOf(1)};
			String code = "canigo.web.rs.resource.notfoud.msg";			
			// The expected message is the code itself because the stub below returns its code
			// argument.
			ResponseError responseExpected = new ResponseError(HttpStatus.NOT_FOUND.value(),code);			
			
			Mockito.when(messageResolver.getMessage(ArgumentMatchers.eq(code), ArgumentMatchers.eq(args), ArgumentMatchers.eq(code))).thenReturn(code);		
					
			mockMvc.perform(MockMvcRequestBuilders.get("/resource/1"))
			.andExpect(MockMvcResultMatchers.status().isNotFound())
			.andExpect(MockMvcResultMatchers.content().json(Utils.asJsonString(responseExpected), true));		
			
			// The raw array is compared element by element, so a fresh {1L} array built by the
			// handler still matches.
			Mockito.verify(messageResolver, Mockito.times(1)).getMessage(code, args, code);	
		}
		
		@Test
		public void testDefaultErrorHandlerAuthenticationException() throws Exception {        
	        String code = "canigo.web.rs.unauthorized.msg";
	        ResponseError responseExpected = new ResponseError(HttpStatus.UNAUTHORIZED.value(),code);
			
			// For this exception the handler passes null arguments.
			Mockito.when(messageResolver.getMessage(ArgumentMatchers.eq(code),ArgumentMatchers.isNull(), ArgumentMatchers.eq(code))).thenReturn(code);		
			
			// A 401 is expected here, and the args argument to getMessage must be null, which both
			// isNull in the stub and the plain null in verify require.
			mockMvc.perform(MockMvcRequestBuilders.get("/noauthenticated"))
			.andExpect(MockMvcResultMatchers.status().isUnauthorized())
			.andExpect(MockMvcResultMatchers.content().json(Utils.asJsonString(responseExpected), true));		
			
			Mockito.verify(messageResolver, Mockito.times(1)).getMessage(code, null, code);	
		}
		
		@Test
		public void testDefaultErrorHandlerAuthenticationPermissionException() throws Exception {        
	        String code = "canigo.web.rs.unauthorized.msg";
	        ResponseError responseExpected = new ResponseError(HttpStatus.UNAUTHORIZED.value(),code);
			
			Mockito.when(messageResolver.getMessage(ArgumentMatchers.eq(code),ArgumentMatchers.isNull(), ArgumentMatchers.eq(code))).thenReturn(code);		
			
			// Same code and 401 status as /noauthenticated, so both endpoints must end in the same
			// handling.
			mockMvc.perform(MockMvcRequestBuilders.get("/notpermit"))
			.andExpect(MockMvcResultMatchers.status().isUnauthorized())
			.andExpect(MockMvcResultMatchers.content().json(Utils.asJsonString(responseExpected), true));		
			
			Mockito.verify(messageResolver, Mockito.times(1)).getMessage(code, null, code);	
		}
		
		@Test
		public void testDefaultErrorHandlerException() throws Exception {        
	        // Here the code is the conversion failure's own message, raised when "noId" cannot be
	        // turned into a long, so the handler is expected to pass that text as the lookup code
	        // and answer 500.
	        String code = "Failed to convert value of type 'java.lang.String' to required type 'long'; nested exception is java.lang.NumberFormatException: For input string: \"noId\"";
	        ResponseError responseExpected = new ResponseError(HttpStatus.INTERNAL_SERVER_ERROR.value(),"Failed to convert value of type 'java.lang.String' to required type 'long'; nested exception is java.lang.NumberFormatException: For input string: \"noId\"");
			
			//String code, Object[] args, String defaultMessage
	        Mockito.when(messageResolver.getMessage(ArgumentMatchers.eq(code), ArgumentMatchers.isNull(), ArgumentMatchers.eq(code))).thenReturn(code);		
			
			mockMvc.perform(MockMvcRequestBuilders.get("/badrequest/noId"))
			.andExpect(MockMvcResultMatchers.status().is5xxServerError())
			.andExpect(MockMvcResultMatchers.content().json(Utils.asJsonString(responseExpected), true));		
			
			Mockito.verify(messageResolver, Mockito.times(1)).getMessage(code, null, code);	
		}
		
		@Test
		public void testDefaultErrorHandlerMultipartException() throws Exception {        
	        String code = "canigo.web.rs.multipart.bad.request.msg";
	        ResponseError responseExpected = new ResponseError(HttpStatus.BAD_REQUEST.value(),code);
			
			Mockito.when(messageResolver.getMessage(ArgumentMatchers.eq(code), ArgumentMatchers.isNull(), ArgumentMatchers.eq(code))).thenReturn(code);		
			
			mockMvc.perform(MockMvcRequestBuilders.get("/file/1"))
			.andExpect(MockMvcResultMatchers.status().isBadRequest())
			.andExpect(MockMvcResultMatchers.content().json(Utils.asJsonString(responseExpected), true));		
			
			Mockito.verify(messageResolver, Mockito.times(1)).getMessage(code, null, code);	
		}	
		
		@Test
		public void testDefaultErrorHandlerNullPointerException() throws Exception {        
	        // As with the conversion failure, the code is free text rather than a bundle key, and
	        // the stub still echoes it unchanged.
	        String code = "NullPointerException aplication is wrong!";
	        ResponseError responseExpected = new ResponseError(HttpStatus.INTERNAL_SERVER_ERROR.value(),code);
			
			Mockito.when(messageResolver.getMessage(ArgumentMatchers.eq(code), ArgumentMatchers.isNull(), ArgumentMatchers.eq(code))).thenReturn(code);		
			
			mockMvc.perform(MockMvcRequestBuilders.get("/null"))
			.andExpect(MockMvcResultMatchers.status().is5xxServerError())
			.andExpect(MockMvcResultMatchers.content().json(Utils.asJsonString(responseExpected), true));		
			
			Mockito.verify(messageResolver, Mockito.times(1)).getMessage(code, null, code);	
		}		

		@Test
		public void testResourceNotFoundMessageFromShippedBundle() throws Exception {
			// The library's own bundle, read by the core message source, shows the requested id.
			CustomResourceBundleMessageSource bundle = new CustomResourceBundleMessageSource();
			bundle.setBasename("cat.gencat.ctti.canigo.arch.web.rs.messages");
			// Replaces the mock in the handler's messageResolver field by name; JUnit builds a new
			// test instance and initMocks runs again for each test, so the swap stays within this
			// test. Nothing is verified because the bundle is real.
			ReflectionTestUtils.setField(defaultExceptionHandler, "messageResolver", bundle);
			mockMvc.perform(MockMvcRequestBuilders.get("/resource/7"))
			.andExpect(MockMvcResultMatchers.status().isNotFound())
			.andExpect(MockMvcResultMatchers.content().json("{\"status\":404,\"message\":\"Resource 7 not found\"}", true));
		}
}
