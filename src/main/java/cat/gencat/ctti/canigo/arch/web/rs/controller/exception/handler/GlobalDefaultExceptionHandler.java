/*
 * Turns exceptions thrown by controller methods into error answers. Each handler picks an HTTP
 * status and a message key. The shared answer method resolves the key through the message source
 * and wraps the status code and the text in a ResponseError body. Spring chooses the handler whose
 * declared type is closest to the thrown exception, so the Exception handler only takes what the
 * three specific handlers don't.
 */
package cat.gencat.ctti.canigo.arch.web.rs.controller.exception.handler;

import cat.gencat.ctti.canigo.arch.core.i18n.CustomResourceBundleMessageSource;
import cat.gencat.ctti.canigo.arch.web.rs.controller.exception.ResourceNotFoundException;
import cat.gencat.ctti.canigo.arch.web.rs.response.ResponseError;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.AuthenticationException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.multipart.MultipartException;

/**
 * Answers every exception a controller throws with a {@link ResponseError}, its message taken from
 * the message source.
 */
@ControllerAdvice
public class GlobalDefaultExceptionHandler {

    @Autowired
    private CustomResourceBundleMessageSource messageResolver;

    @ExceptionHandler(ResourceNotFoundException.class)
    public ResponseEntity<ResponseError> handleResourceNotFound(ResourceNotFoundException e) {
        // The missing id is the only argument; for id 42, a bundle text such as "Resource {0} not
        // found" becomes "Resource 42 not found".
        return answer(HttpStatus.NOT_FOUND, "canigo.web.rs.resource.notfoud.msg", new Object[] {e.getId()});
    }

    @ExceptionHandler({AuthenticationException.class, AccessDeniedException.class})
    public ResponseEntity<ResponseError> handleUnauthorized(Exception e) {
        // Authentication and access-denied failures share one answer, a 401 with no message
        // arguments.
        return answer(HttpStatus.UNAUTHORIZED, "canigo.web.rs.unauthorized.msg", null);
    }

    @ExceptionHandler(MultipartException.class)
    public ResponseEntity<ResponseError> handleMultipart(MultipartException e) {
        return answer(HttpStatus.BAD_REQUEST, "canigo.web.rs.multipart.bad.request.msg", null);
    }

    @ExceptionHandler(Exception.class)
    public ResponseEntity<ResponseError> defaultErrorHandler(Exception e) {
        // Here the exception's own message is the key, so unless the bundle defines that text, the
        // client receives it unchanged with a 500 status.
        return answer(HttpStatus.INTERNAL_SERVER_ERROR, e.getMessage(), null);
    }

    private ResponseEntity<ResponseError> answer(HttpStatus status, String key, Object[] args) {
        // The key doubles as the default message, so a key absent from the bundle comes back as
        // the text instead of raising an error.
        return new ResponseEntity<ResponseError>(
                new ResponseError(status.value(), messageResolver.getMessage(key, args, key)), status);
    }
}
