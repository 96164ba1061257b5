package com.brarenor.learn.model;

/**
 * 配音资源下载完成
 */
public final class DubbingResDownloadDone {
}
