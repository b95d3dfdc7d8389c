package ykf.cc.agent.lib.bean;

/**
 * The server's answer envelope with its data.
 */
public class BaseDataResponse<T> extends BaseResponse {

    private T data;

    public T getData() {
        return data;
    }
}
