package cat.gencat.ctti.canigo.arch.web.rs.controller.exception;

/**
 * Thrown when no resource has the requested id.
 */
public class ResourceNotFoundException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final long id;

    public ResourceNotFoundException(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
