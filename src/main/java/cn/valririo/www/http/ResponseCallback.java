package cn.valririo.www.http;

/**
 * Answer of one {@link HttpRequestTask}; called on the task's worker thread.
 */
public interface ResponseCallback {

    /** The server answered HTTP 200; the reply body as text. */
    void onSuccess(String response);

    /** The server answered another HTTP status (the code). */
    void onFailure(int errorCode);

    /** No answer at all: no network, no server, a broken connection or a time-out. */
    void onNetworkError();
}
