/*
 * Room queries that read and delete cached file details by message id, on top of the writes
 * inherited from the generic DAO.
 */
package ykf.cc.agent.lib.room.dao;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Query;

import io.reactivex.rxjava3.core.Maybe;

import java.util.List;

import ykf.cc.agent.lib.room.entity.FileExtInfo;

@Dao
public interface ImFileInfoDao extends BaseDao<FileExtInfo> {

    /**
     * LIMIT 1 keeps the emitted list to at most one entry.
     */
    @Query("SELECT * FROM fileextinfo WHERE  messageId = :msgId LIMIT 1")
    Maybe<List<FileExtInfo>> findFileInfo(@NonNull String msgId);//拉取消息时，缓存到本地的文件消息

    @Query("DELETE FROM fileextinfo WHERE  messageId = :msgId")
    void deleteFileByMsgId(@NonNull String msgId);//按消息ID删除对应文件信息
}
