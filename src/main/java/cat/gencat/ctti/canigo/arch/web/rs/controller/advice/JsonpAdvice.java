package cat.gencat.ctti.canigo.arch.web.rs.controller.advice;

import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.AbstractJsonpResponseBodyAdvice;

/**
 * Adds JSONP support to the responses of the application's controllers.
 * 
 * <p>
 * A controller method annotated with {@code @ResponseBody} or returning {@link org.springframework.http.ResponseEntity} can have its response written to the body
 * of a JSONP response.
 * </p>
 * 
 * <p>
 * A typical JavaScript client would make a regular JSON request using a URL query parameter to specify a javascript
 * function name, for example {@code ?callback=myFunction}. The response is then wrapped by invoking the
 * named function: {@code myFunction({"foo":"bar"})}.
 * </p>
 */
@ControllerAdvice
public class JsonpAdvice extends AbstractJsonpResponseBodyAdvice {
    /**
     * Uses the {@code callback} query parameter as the JSONP function name.
     */
    public JsonpAdvice() {
        super("callback");
    }

}
