package com.renlelio.mkey.sof.entity;

/**
 * 功能: 文件实体类<br>
 */
public class FileInfo {
}
