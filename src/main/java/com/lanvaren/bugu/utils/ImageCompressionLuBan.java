/*
 * Compresses an image file for the album library by handing it to Compressor with its default
 * settings and returning the file Compressor writes.
 */
package com.lanvaren.bugu.utils;

import android.content.Context;

import com.zhongjh.albumcamerarecorder.listener.ImageCompressionInterface;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

/**
 * 使用 Compressor 压缩图片文件的实现接口
 */
public class ImageCompressionLuBan implements ImageCompressionInterface {
    @Override
    public File compressionFile(Context context, File originalFile) throws IOException {
        return new Compressor(context).compressToFile(originalFile);
    }
}
