/*
 * Turns an OkHttp upload result into UploadFileCallBack calls. Every completion first decrements
 * the shared RequestCounter, then reports either success with the parsed upload data or a failure
 * code. -6 marks a transport IOException; -7 covers an unsuccessful HTTP status, an empty body, an
 * unparsable or unsuccessful JSON reply, a reply without a filePath, and any exception while
 * reading.
 */
package agent.chat.api;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import ykf.cc.agent.lib.bean.message.response.DataResponse;
import ykf.cc.agent.lib.callback.UploadFileCallBack;
import ykf.cc.agent.lib.utils.JsonUtils;

/**
 * OkHttp callback for a file upload. It reports through UploadFileCallBack and tags success with
 * the workgroupName and chatSessionId given at construction. It runs on an OkHttp worker thread,
 * not the main thread.
 */
public final class FileUploadCallback implements Callback {
    public final UploadFileCallBack callback;
    public final String workgroupName, chatSessionId;
    public final RequestCounter requestCounter;

    public FileUploadCallback(UploadFileCallBack callBack, String workgroupName, String chatSessionId) {
        this.requestCounter = RequestCounterHolder.counter;
        this.callback = callBack;
        this.workgroupName = workgroupName;
        this.chatSessionId = chatSessionId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        requestCounter.adjustCount(false);
        callback.onFailure(-6, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        requestCounter.adjustCount(false);
        try {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    DataResponse dataResponse = JsonUtils.toObject(body.string(), DataResponse.class);
                    // Success needs all four checks to pass; for example, a reply marked
                    // successful whose data has an empty filePath still reports -7.
                    if (dataResponse != null && dataResponse.isSuccess() && dataResponse.data != null && !TextUtils.isEmpty(dataResponse.data.filePath)) {
                        callback.onSuccess(workgroupName, chatSessionId, dataResponse.data);
                    } else {
                        callback.onFailure(-7, "文件上传接口成功,但无返回数据");
                    }
                } else {
                    callback.onFailure(-7, "文件上传接口成功,但无返回数据1");
                }
            } else {
                // Closes the unread body so the connection is released; the success branch closes
                // it through body.string().
                response.close();
                callback.onFailure(-7, "文件上传接口成功,但无返回数据2");
            }
        } catch (Exception e) {
            // Reached if reading or parsing the body throws; the counter was already decremented
            // before the try.
            callback.onFailure(-7, "文件上传出错");
            e.printStackTrace();
        }
    }
}
