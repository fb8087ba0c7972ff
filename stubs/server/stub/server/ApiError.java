// Stand-in for the app's API server: an error answer (non-zero code with a message).
package stub.server;

public class ApiError extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public final int code;

	public ApiError(int code, String msg) {
		super(msg);
		this.code = code;
	}

	/** Missing parameter. */
	public static ApiError missing(String name) {
		return new ApiError(2, "\u7f3a\u5c11\u53c2\u6570" + name);
	}

	/** Unknown code for a detail. */
	public static ApiError notFound(String what) {
		return new ApiError(4, what);
	}
}
