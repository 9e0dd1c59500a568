/*
 * Writes a Bitmap to a file as JPEG and makes deep copies of objects by serializing them into an
 * in-memory byte array and reading them back. Both copy methods use the same write-then-read round
 * trip, so every object reachable from the source must be serializable. Neither copy method throws
 * on failure: each returns null instead, so callers must check the result.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.graphics.Bitmap;

import com.ralnevio.luzhaitongcheng.core.utils.OLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;

public class IOUtil {
	
	/** 保存Bitmap 图片
	 * @param bitmap 图片
	 * @param filePath 路径**/
	public static void saveBitmap(Bitmap bitmap , String  filePath){
		// The stream is declared outside the try so the finally block can close it even when
		// compress throws; if the FileOutputStream constructor fails, the stream stays null and
		// nothing is closed.
		OutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(filePath);
			// The output is always JPEG at quality 100, whatever extension filePath has.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(outputStream!=null){
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static <T> List<T> copyList(List<T> src) {
        List<T> dest = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            // An element that cannot be serialized makes writeObject throw; the empty catch blocks
            // then leave dest null, and null is returned.
            out.writeObject(src);
            out.close();
            
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            // The list read back is a new list holding new element instances, so later changes to
            // it do not reach src.
            dest = (List<T>) in.readObject();
        } catch (IOException e) {

        } catch (ClassNotFoundException e) {
        }
        return dest;
    }
	
	/**
	 * 深度Copy 对象
	 * @param src 需要复制的对象
	 * @return 返回一个类型相同的序列化的对象
	 */
	public static <T extends Serializable> T deepCopy(T src) {
	    T dest = null;
	    try {
	    	ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            out.close();
            
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            dest = (T) in.readObject();
            in.close();
	    }catch (Exception e) {
	    	OLog.logMessage("clone is error---------------------!");
		}
	    return dest;
	}

}
