/*
 * Room entity holding the cached details of one file, image or video message, such as path, size,
 * thumbnail and cover dimensions.
 */
package ykf.cc.agent.lib.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class FileExtInfo implements Serializable {
    /**
     * Primary key, so a REPLACE insert for the same message id overwrites the existing row.
     */
    @PrimaryKey
    public int messageId;     //消息ID
    public String filePath; //本地文件路径
    public String fileName; //文件名
    public String localPath; //文件下载后路径,视频专用
    public Long fileSize; //文件大小
    public String thumbnail;  //文件url
    public String thumbnailPath; //视频专用
    public Integer coverWidth; //图片的宽度、视频的封面宽度
    public Integer coverHeight; //图片的高度、视频的封面高度
    public Long length;   //视频的长度
    public String videoType; //拍摄视频标记
}
