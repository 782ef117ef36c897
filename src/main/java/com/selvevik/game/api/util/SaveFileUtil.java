/*
 * Writes a string to a file and reads back the first character of a file. Both build the path by
 * plain concatenation, so the directory argument needs its own trailing separator. saveFile is
 * static, while ReadFile is an instance method reached through the lazily created shared instance
 * from getInstance.
 */
package com.selvevik.game.api.util;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 生成文件工具类
 * 
 * 
 */
public class SaveFileUtil {

    private static SaveFileUtil instance;

    public static SaveFileUtil getInstance() {
        if (instance == null) {
            instance = new SaveFileUtil();
        }
        return instance;
    }

    /**
     * @param content 文件内容
     * @param path 文件地址
     * @param name 文件名称
     * @throws IOException
     */
    public static void saveFile(String content, String path, String name)
            throws IOException {
        // createNewFile does nothing if the file already exists; FileWriter then truncates it, so
        // the old content is replaced, not appended to.
        File file = new File(path + name);
        file.createNewFile();
        FileWriter writer = new FileWriter(file);
        writer.write(content);
        writer.flush();
        writer.close();
    }

    /**
     * 读取文件的第一个字符
     * 
     * @param name 文件名称
     * @param path 文件地址
     * @return
     * @throws IOException
     */
    public String ReadFile(String name, String path) throws IOException {
        String returnString = "";
        // The file is opened as path + name; if either is empty, "" is returned without touching
        // the disk.
        if (name.length() == 0 || path.length() == 0) {
            return "";
        }
        else {
            FileReader reader = new FileReader(path + name);
            // 这里是首先指出用于保存数据的缓冲区。
            char[] data = new char[50];
            int count = reader.read(data);

            if (0 < count) {
                returnString = String.valueOf(data[0]);
                reader.close();
            }
            else {
                returnString = "";
                reader.close();
            }
        }
        return returnString;
    }

}
