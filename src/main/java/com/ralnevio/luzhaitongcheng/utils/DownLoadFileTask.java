/*
 * Downloads a zip archive over HTTP on a background thread, extracts it into a fresh directory
 * under the save directory and reports the result through a callback. startDownload stores the
 * callback and starts DownLoadThread, which calls downloadFile, then unzip, then sends a message
 * to the handler. The handler turns message code 1 into onSuccess and code 0 into onFailure. The
 * callback field is written before the thread starts and is read only when the handler delivers a
 * message.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownLoadFileTask {

    private String url;//需要下载的文件路径

    private String saveDir;//保存位置

    /**
     * Only one of the two methods is called per download. onSuccess receives the download URL and
     * the extraction directory, not the path of the zip file.
     */
    public interface LoadCallBack{
        void onSuccess(String url, String fileName);

        void onFailure();
    }

    private LoadCallBack callBack;

    public DownLoadFileTask(String url, String saveDir){
        this.url = url;
        this.saveDir = saveDir;
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this object and the callbacks run on that thread. Constructing it on a thread
     * without a Looper throws. A null callback turns both messages into no-ops.
     */
    private final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 0://下载失败
                    if(callBack != null){
                        callBack.onFailure();
                    }
                    break;
                case 1://下载并解压成功
                    // These bundle keys must match the ones DownLoadThread writes in run.
                    Bundle bundle = msg.getData();
                    String localFileName = bundle.getString("localFileName");
                    String downUrl = bundle.getString("downUrl");
                    if(callBack != null){
                        callBack.onSuccess(downUrl, localFileName);
                    }
                    break;
                default:
                    break;
            }
        };
    };

    //解压方法
    public static void unzip(String zipFile, String targetDir) throws IOException {
        // Entries are read in stream order. For each file entry, zis.read returns -1 at the end of
        // that entry rather than at the end of the archive, so the inner loop copies exactly one
        // entry. Any IOException, including one from resolveEntry, stops extraction and leaves the
        // files already written in place.
        int buffer = 1024; //缓冲区大小
        String strEntry; //保存每个zip的条目名称

        FileInputStream fis = new FileInputStream(zipFile);
        ZipInputStream  zis = new ZipInputStream(fis);
        ZipEntry entry; //每个zip条目的实例

        try {
        while ((entry = zis.getNextEntry())!=null){
            int count;

            byte data[] = new byte[buffer];
            strEntry = entry.getName();
            if (entry.isDirectory()) {
                // Directory entry names end with a slash, which is dropped here, so 'img/' becomes
                // 'img'.
                String name = strEntry.substring( 0, strEntry.length()-1 );

                File newDir = resolveEntry(targetDir, name);
                newDir.mkdirs();
            } else {
                File entryFile = new File(targetDir);
                //如果不存在，则创建该文件路径
                if(!entryFile.exists()){
                    entryFile.mkdirs();
                }

                File targetFile = resolveEntry(targetDir, strEntry);
                // Parent directories are created first because a file entry can appear before its
                // directory entry, or without one.
                targetFile.getParentFile().mkdirs();
                //将输出的数据放【targetFile】的各个文件夹中
                targetFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(targetFile);

                //以下就是读取ZIP输出流的数据到【targetFile】的各文件夹中
                try {
                    while ((count = zis.read(data)) != -1) {
                        fos.write(data, 0, count);
                        fos.flush();
                    }
                } finally {
                    fos.close();
                }
            }
        }
        } finally {
            // Closing the ZipInputStream also closes the FileInputStream it wraps.
            zis.close();
        }
    }

    //解析条目路径，并确认其位于解压目录之内
    private static File resolveEntry(String targetDir, String name) throws IOException {
        // Compares canonical paths, which resolve '..' segments. Example with targetDir '/d/out':
        // entry 'a/b.txt' gives '/d/out/a/b.txt' and passes, while entry '../x' gives '/d/x' and
        // throws. The separator is appended to the base so that a sibling directory such as
        // '/d/outside' does not pass the prefix test.
        String basePath = new File(targetDir).getCanonicalPath();
        File target = new File(targetDir + File.separator + name);
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return target;
    }

    //下载方法
    public long downloadFile(String httpUrl,String savePath) throws Exception {
        HttpURLConnection conn = null;
        InputStream input = null;
        OutputStream out = null;
        // Overwrites savePath and returns the number of bytes written. A 404 response throws
        // before any file is opened, and other error statuses make getInputStream throw an
        // IOException.
        URL url = new URL(httpUrl);
        conn = (HttpURLConnection)url.openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        int fileSize = conn.getContentLength();
        int responseCode = conn.getResponseCode();
        if(responseCode == HttpURLConnection.HTTP_NOT_FOUND){
            throw new Exception("fail!");
        }
        try {
            input = conn.getInputStream();
            out = new FileOutputStream(savePath,false);

            byte[] bytes = new byte[1024];
            int progress = 0;
            int downloadedLength = 0;
            int byteCount = 0;
            while((byteCount = input.read(bytes)) != -1){
                out.write(bytes, 0, byteCount);
                downloadedLength += byteCount;
                if(progress == 0 || ((downloadedLength*100)/fileSize-3) >= progress){
                    progress += 3;
                }
            }

            // The int count is widened to long. A zero-byte body returns 0, which DownLoadThread
            // treats as a failure.
            return downloadedLength;
        } finally {
            // The nested finally makes disconnect run even when closing a stream throws.
            try {
                if(out != null){
                    out.close();
                }
                if(input != null){
                    input.close();
                }
            } finally {
                conn.disconnect();
            }
        }
    }

    //开始执行下载
    public void startDownload(LoadCallBack callBack){
        // Set before the thread starts so the handler sees it. A second call replaces the callback
        // for any earlier download that is still running.
        this.callBack = callBack;
        // Uses the URL and directory given to the constructor. Each call starts an independent
        // thread.
        new DownLoadThread(url, saveDir).start();
    }

    //进行下载的线程
    private class DownLoadThread extends Thread{
        private String saveDir;
        private String downUrl;

        public DownLoadThread(String downUrl, String saveDir){
            this.saveDir = saveDir;
            this.downUrl = downUrl;
        }

        @Override
        public void run() {
            // Obtained up front so that the success path, the zero-size path and the catch block
            // all send this same message object.
            Message msg = handler.obtainMessage();
            try {
                //先创建文件保存目录
                File file = new File(saveDir);
                if(!file.exists()){
                    file.mkdirs();
                }

                // The timestamp name keeps successive downloads into the same directory from
                // overwriting each other's archives.
                String localFileName = saveDir + File.separator + System.currentTimeMillis() + ".zip";
                long downSize = downloadFile(downUrl, localFileName);
                if(downSize > 0){
                    //下载成功后，开始解压
                    String saveFile = saveDir + File.separator + System.currentTimeMillis();
                    //开始解压
                    unzip(localFileName, saveFile);
                    //然后删除压缩文件
                    File zipFile = new File(localFileName);
                    if(zipFile.exists()){
                        zipFile.delete();
                    }
                    //解压成功后，通知解压目录
                    Bundle bundle = new Bundle();
                    bundle.putString("downUrl", downUrl);
                    bundle.putString("localFileName", saveFile);
                    msg.setData(bundle);
                    msg.what = 1;
                    handler.sendMessage(msg);
                }else{
                    //下载失败
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                // Any exception from creating directories, downloading or unzipping ends up here
                // and is reported as a plain failure with no details.
                e.printStackTrace();
                //下载失败
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }
    }

}
