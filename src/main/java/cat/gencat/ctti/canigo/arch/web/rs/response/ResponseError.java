/*
 * Immutable pair of HTTP status code and message; Jackson serialises it through the two getters
 * into a JSON object with status and message fields.
 */
package cat.gencat.ctti.canigo.arch.web.rs.response;

/**
 * The JSON body of an error answer.
 */
public class ResponseError {

    private final int status;

    private final String message;

    public ResponseError(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
