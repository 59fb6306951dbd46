package app.core;

/**
 * The messages that the licence client puts in its results for its own failure codes (ResultMessages).
 */
public class ResultMessageStrings {
    public static final String FAILED = "Request failed";
    public static final String EXCEPTION = "Request error";
    public static final String MESSAGE_98 = "Device not registered";
    public static final String MESSAGE_97 = "Device not logged in";
    public static final String MESSAGE_96 = "Service not ordered";
    public static final String HTTP_EXCEPTION = "Network error";
    public static final String HTTP_TIMEOUT = "Network timeout";
    public static final String HTTP_FAILED = "Server error";
    public static final String HTTP_CANNOT_CONNECT = "Cannot connect to the server";
    public static final String DNS_EXCEPTION = "Server name not found";
    public static final String PARAM_ERR = "Bad parameters";
    public static final String TIMEOUT = "Timeout";
}
