// Stand-in for the app's API server: an error answer (non-zero code with a message).
package stub.server;

public class ApiError extends RuntimeException {
	public final int code;

	public ApiError(int code, String msg) {
		super(msg);
		this.code = code;
	}

	/** Missing parameter. */
	public static ApiError missing(String name) {
		return new ApiError(2, "缺少参数" + name);
	}

	/** Unknown code for a detail. */
	public static ApiError notFound(String what) {
		return new ApiError(4, what);
	}
}
