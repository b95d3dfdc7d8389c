package ykf.cc.agent.lib.bean;

/**
 * The server's answer envelope. Subclasses add their own data field.
 */
public class BaseResponse {

    private boolean success;

    private int code;

    private String message;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
