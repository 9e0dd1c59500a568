/*
 * Helpers for files on external storage: creating a directory under the storage root and copying
 * one file to another. copyFile checks its inputs, creates the target's parent directories, opens
 * both streams and hands them to copyChannel for a channel transfer. It passes both streams to
 * closeQuietly whether or not the copy worked.
 */
package com.ralnevio.luzhaitongcheng.core.utils;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 文件工具类
 * 
 *
 */
@SuppressLint("NewApi")
public final class FileUtils {

    /**
     * 在外部存储上创建目录
     */
    public static File createDirectory( String directoryName )
    {
        // The path is the external storage root, then the name, then a trailing separator; nested
        // names such as "a/b" work because mkdirs creates every missing level.
        File initialLocation = new File( getExternalStoragePath() + File.separator + directoryName + File.separator );
        // The result of mkdirs is ignored, so the same File comes back whether the directory was
        // created, already existed or couldn't be made.
        initialLocation.mkdirs();
        return initialLocation;
    }

    public static String getExternalStoragePath()
    {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }


    /**
     * 通过Java代码来复制文件内容
     * @param source
     * @param target
     * @throws IOException
     */
    public static void copyChannel( FileInputStream source, FileOutputStream target )
            throws IOException
    {
        FileChannel sourceChannel = source.getChannel();
        FileChannel targetChannel = target.getChannel();
        // Copies the whole source, from position 0, in one transferTo call; the target channel
        // writes at its own current position.
        sourceChannel.transferTo( 0, sourceChannel.size(), targetChannel );
    }


    public static void closeQuietly( Closeable... closeables )
    {
        // A null array or no arguments does nothing, and null entries are skipped, so callers can
        // pass streams that were never opened.
        if ( closeables != null && closeables.length > 0 )
        {
            for ( Closeable closeable : closeables )
            {
                if ( closeable != null )
                {
                    try
                    {
                        closeable.close();
                    }
                    catch ( IOException e )
                    {
                        // An IOException from close is wrapped in a RuntimeException, which ends
                        // the loop, so any closeables after it in the list are not closed.
                        throw new RuntimeException( FileUtils.class.getClass().getName(), e );
                    }
                }
            }
        }
    }


    public static boolean copyFile( File sourceFile, File targetFile )
    {
        boolean copySuccess = false;
        FileInputStream source = null;
        FileOutputStream target = null;
        // A missing source or a null target returns false without touching the disk.
        if ( sourceFile != null && sourceFile.exists() && targetFile != null )
        {
            File targetParentFile = targetFile.getParentFile();
            if ( targetParentFile != null && !targetParentFile.exists() )
            {
                // The parent must exist before the target can be created inside a new directory.
                targetParentFile.mkdirs();
            }
            try
            {
                source = new FileInputStream( sourceFile );
                if ( !targetFile.exists() )
                {
                    targetFile.createNewFile();
                }
                // Opening without append truncates an existing target, so the copy replaces its
                // old contents.
                target = new FileOutputStream( targetFile );
                copyChannel( source, target );
                copySuccess = true;
            }
            catch( Exception e )
            {
                // A failure while opening, creating or transferring is reported only as false; the
                // exception itself is dropped.
                copySuccess = false;
            }
            finally
            {
                // Sits in finally so both streams are closed after success and after failure; a
                // stream that was never opened is null and gets skipped.
                closeQuietly( source, target );
            }
        }
        return copySuccess;
    }
}
