/*
 * Spring REST controller whose GET endpoints each end in a particular exception, so that a request
 * to a path triggers that exception within the web layer. Every method returns nothing, and all
 * declare JSON output.
 */
package cat.gencat.ctti.canigo.arch.web.rs.test.mocks;

import cat.gencat.ctti.canigo.arch.web.rs.controller.exception.ResourceNotFoundException;

import org.springframework.http.MediaType;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartException;

/**
 * Valida les excepcions.
 *
 */
@RestController
public class MockController {

    @GetMapping(value = "/resource/{id}", produces = MediaType.APPLICATION_JSON_VALUE)
    public void mockResourceNotFoundException(@PathVariable long id) {
        // The path id goes to the exception, so /resource/7 raises it for 7.
        throw new ResourceNotFoundException(id);
    }

    @GetMapping(value = "/noauthenticated", produces = MediaType.APPLICATION_JSON_VALUE)
    public void mockAuthenticationException() {
        // Spring Security treats this as an authentication failure.
        throw new UsernameNotFoundException("user");
    }

    @GetMapping(value = "/notpermit", produces = MediaType.APPLICATION_JSON_VALUE)
    public void mockAccessDeniedException() {
        throw new AccessDeniedException("");
    }

    /**
     * The body is empty, so only a non-numeric id such as /badrequest/abc fails, during conversion
     * to long before the method runs.
     */
    @GetMapping(value = "/badrequest/{id}", produces = MediaType.APPLICATION_JSON_VALUE)
    public void mockAccessBadRequestException(@PathVariable long id) {
    }

    @GetMapping(value = "/file/{id}", produces = MediaType.APPLICATION_JSON_VALUE)
    public void mockMultiPartException(@PathVariable long id) {
        // Raised directly, with no multipart content involved in this GET.
        throw new MultipartException("");
    }

    @GetMapping(value = "/null", produces = MediaType.APPLICATION_JSON_VALUE)
    public void mockNullPointerException() {
        throw new NullPointerException("NullPointerException aplication is wrong!");
    }


}
