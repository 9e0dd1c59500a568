/*
 * Downloads one URL to a file on an AsyncTask and reports progress, success and failure to a
 * ResultCallback on the main thread. startTask derives the file name from a Base64 form of the
 * URL, creates a MyTask and executes it. The task's background step calls downloadFile, which
 * writes the file, posts progress after each chunk and polls the task's cancel flag. In
 * onPostExecute, the result string from the background step decides whether onSuccess or onFailure
 * is posted. The manager keeps only the most recent task, and setCancelled acts on that one.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {

    //这里需要声明成一个静态对象
    private static volatile DownloadManager instance;

    /**
     * Holds only the latest task started by startTask. Earlier tasks keep running but can no
     * longer be cancelled through this manager.
     */
    private MyTask task;

    //主线程的Handler，回调统一在主线程执行
    private Handler handler;

    public DownloadManager(){
        // Bound to the main Looper whichever thread constructs the manager.
        handler = new Handler(Looper.getMainLooper());
    }

    //防止并发争抢，需要同步，所以加入synchronized进行同步
    public static DownloadManager getInstance() {
        //双重检测
        if (instance == null) {
            // Double-checked locking. The volatile field makes the fully built instance visible to
            // threads that skip the lock. The constructor is public, so instances created directly
            // are separate from this shared one.
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for null or empty input. The bytes use the platform default charset.
     * Base64.DEFAULT wraps long output across lines and ends it with a newline; encodeName strips
     * these.
     */
    public static String encode(String str) {
        if (StringUtils.isNullOrEmpty(str)) {
            return null;
        }

        byte[] input = str.getBytes();
        String out = new String(Base64.encode(input, Base64.DEFAULT));
        return out;
    }

    /**
     * Every callback is invoked on the main thread through the handler.
     */
    public static abstract class ResultCallback<T> {

        public abstract void onProgress(String url, double total, double current);

        public abstract void onSuccess(String url, String savePath);

        public abstract void onFailure(String url);
    }

    //失败的callback回调统一放到handler保证线程一致性
    private void notifyFailure(final String url, final ResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onFailure(url);
            }
        });
    }

    //重写任务类
    class MyTask extends AsyncTask {

        //保存路径
        private String savePath;

        private ResultCallback callback;

        private String url;

        //是否取消下载任务
        private volatile boolean cancelled = false;

        public MyTask(String url, String savePath, ResultCallback callback){
            this.savePath = savePath;
            this.callback = callback;
            this.url = url;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute passes the String[] itself as the varargs array, so this cast succeeds. The
            // values are then ignored, and the url field is used instead.
            return downloadInBackground((String[])params);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            updateProgress((Integer[])values);
        }

        //回调下载进度，参数依次为已下载长度和文件总长度
        protected void updateProgress(final Integer... progress) {
            // progress[0] is the downloaded length and progress[1] the total, passed to onProgress
            // as (total, current). This is called directly from the download loop and posts
            // onProgress to the main thread, like onSuccess and onFailure.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null)
                        callback.onProgress(url, progress[1], progress[0]);
                }
            });
        }

        //后台执行下载，成功时返回下载地址
        protected String downloadInBackground(String...params){
            String result = null;
            try {

                // Returns -1 when cancelled, so only a completed download of at least one byte
                // counts as success. Exceptions are printed and leave result null.
                long downloadLength = downloadFile(url,savePath,this);

                if (downloadLength > 0) {
                    result = url;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        //doInBackground调用结束之后的操作方法 参数为doInBackground的返回值
        @Override
        protected void onPostExecute(Object result) {
            dispatchResult((String)result);
        }

        //在异步任务被取消的时候调用 异步任务被取消的时候，回调的不是onPostExecute()而是onCancelled()
        @Override
        protected void onCancelled() {

        }

        /**
         * A null or empty result means failure. Otherwise success is reported with savePath, the
         * file that was written.
         */
        protected void dispatchResult(String result) {
            if (StringUtils.isNullOrEmpty(result)) {
                notifyFailure(url, callback);
            } else {
                notifySuccess(url, savePath, callback);
            }
        }

        /**
         * Written from the caller's thread and read by the download loop. This flag is separate
         * from AsyncTask's own cancel, so onPostExecute still runs and reports a failure.
         */
        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        //是否取消下载
        public boolean isCancelRequested() {
            return cancelled;
        }
    }

    private void notifySuccess(final String url, final String savePath, final ResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onSuccess(url, savePath);
            }
        });;
    }

    //下载
    public long downloadFile(String httpUrl, String savePath, MyTask task) throws Exception {
        HttpURLConnection conn = null;
        InputStream input = null;
        OutputStream out = null;
        URL url = new URL(httpUrl);
        conn = (HttpURLConnection)url.openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
        int fileSize = conn.getContentLength();
        int responseCode = conn.getResponseCode();
        if(responseCode == HttpURLConnection.HTTP_NOT_FOUND){
            throw new Exception("fail!");
        }
        input = conn.getInputStream();
        out = new FileOutputStream(savePath,false);

        byte[] bytes = new byte[1024];
        int progress = 0;
        int downloadedLength = 0;
        int byteCount = 0;
        while((byteCount = input.read(bytes)) != -1){

            // Checked after each read and before writing, so cancelling takes effect within one
            // chunk, and the -1 makes the task report failure.
            if (task.isCancelRequested()) {
                downloadedLength = -1;
                break;
            }

            out.write(bytes, 0, byteCount);
            downloadedLength += byteCount;
            if(progress == 0 || ((downloadedLength*100)/fileSize-3) >= progress){
                progress += 3;
            }
            // Posts one main-thread runnable per chunk. fileSize is -1 when the server sends no
            // content length.
            task.updateProgress(downloadedLength, fileSize);
        }
        return downloadedLength;
        } finally {
        // disconnect runs before the streams are closed. All three steps run whether the body
        // finished, was cancelled or threw.
        if(conn != null){
            conn.disconnect();
        }
        if (input != null)
            input.close();
        if (out != null)
            out.close();
        }
    }

    //开始下载
    public void startTask(String url, String saveDir, ResultCallback callback) {
        // The Base64 name gives each URL a fixed file name, so repeated downloads of the same URL
        // overwrite the same file. A null or empty URL makes encodeName return null, and the
        // concatenation then produces the name 'null'.
        String path = encodeName(url);
        String savePath = saveDir + File.separator + path;
        task = new MyTask(url, savePath, callback);
        task.execute(new String[]{url});
    }

    //生成路径
    private String encodeName(String url) {
        String path = encode(url);
        if (path != null)
            path = path.replace('/', '_').replace("\n", "");
        return path;
    }

    public void setCancelled(boolean cancelled) {
        // Does nothing before the first startTask.
        if (task != null)
            task.setCancelled(cancelled);
    }
}
