/*
 * Base response extended with a data payload that holds file extension info.
 */
package ykf.cc.agent.lib.bean.message.response;

import java.io.Serializable;

import ykf.cc.agent.lib.bean.BaseResponse;
import ykf.cc.agent.lib.room.entity.FileExtInfo;

public class DataResponse extends BaseResponse implements Serializable {

    public FileExtInfo data;
}
