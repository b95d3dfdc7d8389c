/*
 * Upload listener: success gives the url, name and extension info, and failure gives a code and
 * text.
 */
package ykf.cc.agent.lib.callback;

import androidx.annotation.NonNull;

import ykf.cc.agent.lib.room.entity.FileExtInfo;

public interface UploadFileCallBack {
    //上传文件成功时，返回文件url，文件名，和扩展信息
    void onSuccess(@NonNull String fileUrl, @NonNull String fileName, @NonNull FileExtInfo data);
    /**
     * The failure text is not marked non-null, unlike the success arguments.
     */
    void onFailure(int code,String data);
}
