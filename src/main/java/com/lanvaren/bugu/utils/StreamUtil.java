/*
 * Writes one object to a file with Java serialization and reads it back, so the object and
 * everything it references must be Serializable. saveObject only prints write errors and returns
 * normally.
 */
package com.lanvaren.bugu.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象序列化到文件 / 从文件读回
 */
public class StreamUtil {

    /**
     * 保存对象，null 时写入 null，读回也是 null
     */
    public static void saveObject(String path, Object object) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取对象，文件不存在或读取失败返回 null
     */
    public static Object restoreObject(String path) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
