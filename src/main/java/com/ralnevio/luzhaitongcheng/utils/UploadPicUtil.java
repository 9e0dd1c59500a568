/*
 * Singleton that sends a single file as a multipart POST on a new thread and reports every stage
 * back through a Handler to one registered listener. uploadCompressed first shrinks the image and
 * writes it to the app temp directory. The shrink uses a subsampled decode, then a scale down to
 * fit 1280x1280, or JPEG re-encoding until the image is under a size cap. uploadOriginal sends the
 * file unchanged. The worker thread posts message codes 10 (file size), 15 (bytes sent so far),
 * and then one of 14 (reply body), 11 (HTTP status) or 13 (error text). handleMessage turns each
 * code into the matching listener call. A listener must be set before an upload starts, because
 * the handler calls it without a check.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class UploadPicUtil {
    /**
     * There is only one listener for the single shared instance, so setting a new one redirects
     * the callbacks of any upload still running.
     */
    private OnUploadProcessListener listener;

    /**
     * Read timeout of 30 seconds, matched by the 30-second connect timeout below.
     */
    private int readTimeout = 30 * 1000;
    // ==请求数据的分隔符
    private static final String boundary = UUID.randomUUID().toString();

    // ==请求时的超时设置（以毫秒为单位）
    private int connectTimeout = 30 * 1000;
    // 请求使用的时间(单位秒)
    private static int uploadSeconds = 0;

    /**
     * Private, so every caller shares the one instance from getInstance, along with its listener
     * and handler.
     */
    private UploadPicUtil() {
    }

    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {
        // Raw width and height of image
        final int width = options.outWidth;
        // Both values come from a bounds-only decode, so no pixels have been loaded yet.
        final int height = options.outHeight;
        int inSampleSize = 1;

        // An image that fits within both limits keeps a sample size of 1 and is decoded at full
        // resolution.
        if (width > reqWidth || height > reqHeight) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the largest ratio as inSampleSize value, so that both
            // dimensions of the final image fit the requested size.
            inSampleSize = Math.max(widthRatio, heightRatio);
        }

        return inSampleSize;
    }

    /**
     * The bitmap is scaled only when both sides exceed the target. Both axes use the smaller
     * factor, so 2000x1500 uses 0.64 and comes out 1280x960.
     */
    private Bitmap resizeBitmap(Bitmap bitmap, int reqWidth, int reqHeight, boolean compressClearness) {
        Bitmap bm = null;
        Log.d("test", ("bitmapsize=" + bitmap.getByteCount()));
        int bmpW = bitmap.getWidth();
        int bmpH = bitmap.getHeight();
        float scaleW = reqWidth * 1.0f / bmpW;//缩放比=目标/原图
        float scaleH = reqHeight * 1.0f / bmpH;//缩放比=目标/原图
        // For 1500x1000, the height factor is 1.28, so the bitmap is not scaled. It goes to JPEG
        // quality reduction instead, keeping its pixel size.
        if (scaleW < 1 && scaleH < 1) {//图片要缩小
            Matrix matrix = new Matrix();
            float scale = Math.min(scaleW, scaleH);
            matrix.postScale(scale, scale);
            // createBitmap with a scaling matrix makes a new bitmap, so the source is recycled
            // only when it is a different object.
            bm = Bitmap.createBitmap(bitmap, 0, 0, bmpW, bmpH, matrix, false);
            if (bitmap != bm && !bitmap.isRecycled()) {
                bitmap.recycle();//释放旧图片
            }
            Log.d("test", ("resizeBitmapsize=" + bm.getByteCount()));
        } else {//图片无需缩小
            bm = compressBitmap(bitmap, compressClearness);//压缩图片质量
        }
        return bm;
    }

    //压缩至指定大小
    private Bitmap compressBitmap(Bitmap bitmap, boolean compressClearness) {
        // Quality starts at 100 and drops by 10 per pass until the encoded size, counted in whole
        // kilobytes, is at most 500 or 1024. For example, 512999 bytes / 1024 = 500, which passes
        // the 500 cap.
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        while (baos.toByteArray().length / 1024 > (compressClearness ? 500 : 1024)) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        // The bitmap is decoded back from the final JPEG bytes, so the result carries the quality
        // loss even though it is later saved elsewhere.
        Bitmap bm = BitmapFactory.decodeStream(bais, null, null);
        if (bitmap != bm && !bitmap.isRecycled()) {
            bitmap.recycle();//释放旧图片
        }
        return bm;
    }

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static UploadPicUtil instance;

    // 使用单例模式
    public static UploadPicUtil getInstance() {
        if (null == instance) {
            instance = new UploadPicUtil();
        }
        return instance;
    }

    /**
     * 压缩图片并保存到临时文件
     *
     * @param srcPath
     *            图片保存路径
     * @return 返回压缩后的图片文件路径
     */
    private String compressImageFile(String srcPath, boolean compressClearness) {
        // An empty path, or one that is not an existing file, is returned unchanged. Otherwise the
        // shrunk image is saved under a millisecond-timestamp name in the temp dir, and that new
        // path is returned, leaving the source file untouched.
        if (!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(srcPath)) {
            File srcFile = new File(srcPath);
            if (srcFile.isFile() && srcFile.exists()) {//文件存在
                String fileName = System.currentTimeMillis() + ".png";
                File tempDir = FileDeskAllocator.getTempDir(BaseApplication.getInstance().getApplicationContext());
                File file = new File(tempDir.getPath(), fileName);
                Bitmap bm = decodeSampledBitmap(srcPath, compressClearness);
                OLog.logWithTag("test", ("后图宽高=" + bm.getHeight() + "--" + bm.getWidth() + "--" + bm.getByteCount()));
                IOUtil.saveBitmap(bm, file.getPath());// 保存图片
                // The bitmap is only needed until it has been written to disk, so it is recycled
                // right after saving.
                if (bm != null && !bm.isRecycled()) {
                    bm.recycle();// 释放图片
                }
                srcPath = file.getPath();// 重新赋值原文件路径。
            }
        }
        return srcPath;
    }

    /**
     * 发送上传数据进度
     *
     * @param len 已上传的字节数
     */
    private void sendProgress(int len) {
        // arg1 carries the running total of bytes written, not the size of the latest chunk.
        Message msg = handler.obtainMessage();
        msg.what = 15;
        msg.arg1 = len;
        handler.sendMessage(msg);
    }

    /**
     * 发送错误
     *
     * @param str 错误信息
     */
    private void sendError(String str) {
        Message msg = handler.obtainMessage();
        msg.what = 13;
        msg.obj = str;
        handler.sendMessage(msg);
        OLog.logErrorWithTag("UploadUtil", str);
    }

    // 按比例获取bitmap
    private Bitmap decodeSampledBitmap(String filePathName,
                                       boolean compressClearness) {
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, which calculateInSampleSize needs
        // before any pixels are loaded.
        bfOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePathName, bfOptions);
        OLog.logWithTag("test", ("原图宽高=" + bfOptions.outWidth + "--" + bfOptions.outHeight));

        // Target size of 1280 on each side, used both for subsampling and for the later resize,
        // which keeps the aspect ratio.
        int scaleWidth = 1280;
        int scaleHeight = 1280;

        bfOptions.inSampleSize = calculateInSampleSize(bfOptions, scaleWidth, scaleHeight);
        // The second decode loads pixels at the reduced sample size. resizeBitmap then brings the
        // result within 1280x1280 or lowers its JPEG quality.
        bfOptions.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(filePathName, bfOptions);// 负责装载图片
        OLog.logWithTag("test", ("原图大小=" + bm.getByteCount()));
        bm = resizeBitmap(bm, scaleWidth, scaleHeight, compressClearness);
        return bm;
    }

    /**
     * 发送上传失败信息
     *
     * @param responseCode 服务器返回码
     */
    private void sendFailed(int responseCode) {
        Message msg = handler.obtainMessage();
        msg.what = 11;
        msg.obj = responseCode;
        handler.sendMessage(msg);
        OLog.logInfoWithTag("UploadUtil", "上传失败: " + responseCode);
    }

    /**
     * 提交数据到服务器
     *
     * @param file   上传的文件
     * @param params 请求参数 key为参数名称 value为参数值
     */
    private void doUpload(File file, String fileKey, String requestURL,
                          Map<String, String> params) {
        // The static counter is shared by all uploads. It is reset here and later set to the whole
        // seconds that pass until the response code arrives.
        UploadPicUtil.uploadSeconds = 0;
        final long startTime = System.currentTimeMillis();
        try {
            URL url = new URL(requestURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(readTimeout); // 读取超时
            conn.setConnectTimeout(connectTimeout); // 连接时间
            conn.setDoInput(true); // 允许输入
            conn.setDoOutput(true); // 允许输出
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST"); // 请求方式
            conn.setRequestProperty("Charset", "utf-8"); // 设置编码
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + boundary);
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            // Text parts are written without a Content-Type header, each followed by CRLF so the
            // next boundary starts on its own line.
            if (params != null && params.size() > 0) {
                Iterator<String> it = params.keySet().iterator();
                while (it.hasNext()) {
                    StringBuffer sb = new StringBuffer();
                    String key = it.next();
                    String value = params.get(key);
                    sb.append("--").append(boundary).append("\r\n");
                    sb.append("Content-Disposition: form-data; name=\"")
                            .append(key).append("\"").append("\r\n")
                            .append("\r\n");
                    sb.append(value).append("\r\n");
                    String params2 = sb.toString();
                    Log.i("UploadUtil", key + "=" + params2 + "##");
                    dos.write(params2.getBytes());
                }
            }
            StringBuffer sb = new StringBuffer();
            sb.append("--").append(boundary).append("\r\n");
            // The file part uses the caller's fileKey as the form name and always declares
            // image/png, whatever the file holds.
            sb.append("Content-Disposition:form-data; name=\"" + fileKey
                    + "\"; filename=\"" + file.getName() + "\"\r\n");
            sb.append("Content-Type:image/png\r\n").append("\r\n");
            String parameters = sb.toString();
            Log.i("UploadUtil", file.getName() + "=" + parameters + "##");
            dos.write(parameters.getBytes());
            Log.e("UploadUtil", "原始图片大小: " + file.length());
            Log.e("UploadUtil: ", "path: " + file.getAbsolutePath());
            FileInputStream fis = new FileInputStream(file);
            // The length is cast to int before being reported, so the listener receives the size
            // as an int.
            int filelength = (int) file.length();
            sendInit(filelength);
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int count = 0;
            int totallen = 0;
            try {
                while ((count = fis.read(buffer)) != -1) {
                    totallen += count;
                    dos.write(buffer, 0, count);
                    // A progress message is posted for every 1 KB chunk, so a 2 MB file queues
                    // about 2000 messages on the handler.
                    sendProgress(totallen);
                }
            } finally {
                fis.close();
            }
            // The part's closing CRLF must come before the final "--boundary--" line, and flush
            // pushes everything out before the status is read.
            dos.write("\r\n".getBytes());
            dos.write(("--" + boundary + "--\r\n").getBytes());
            dos.flush();
            // Blocks until the server answers, which is why the elapsed time is taken right after
            // this call.
            int res = conn.getResponseCode(); // 返回码
            uploadSeconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
            Log.e("UploadUtil", "response code:" + res);
            // Only a 200 reply has its body read, collected as raw bytes and decoded as UTF-8. Any
            // other code goes to the listener as a failure with the body unread.
            if (res == 200) {
                InputStream input = conn.getInputStream();
                ByteArrayOutputStream sb1 = new ByteArrayOutputStream();
                int ss;
                while ((ss = input.read()) != -1) {
                    // Bytes are collected and decoded as UTF-8 once the reply is complete.
                    sb1.write(ss);
                }
                sendSuccess(sb1.toString("UTF-8"));
            } else{
                sendFailed(res); // 上传失败
            }
        } catch (MalformedURLException e) {
            sendError(e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            sendError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 发送上传结果
     *
     * @param uploadResult 服务器返回内容
     */
    private void sendSuccess(String uploadResult) {
        Message msg = handler.obtainMessage();
        msg.what = 14;
        msg.obj = uploadResult;
        handler.sendMessage(msg);
        OLog.logInfoWithTag("UploadUtil", uploadResult);
    }

    /**
     * 发送初始化数据
     *
     * @param filelength 文件大小
     */
    private void sendInit(int filelength) {
        Message msg = handler.obtainMessage();
        msg.what = 10;
        msg.obj = filelength;
        handler.sendMessage(msg);
    }

    public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
        this.listener = onUploadProcessListener;
    }

    /**
     * 上传文件 如果文件不存在 则发送错误消息 上传开始时发送文件大小 上传过程中发送已上传的字节数
     * 上传完毕后发送返回值 上传失败 发送失败的responseCode
     */
    public void uploadFile(final File file, final String fileKey,
                           final String requestURL, final Map<String, String> params) {
        // A missing file is reported at once from the caller's thread, and no worker thread is
        // started.
        if (file == null || !file.exists()) {
            sendError("文件不存在");
            return;
        } else {
            Log.i("UploadUtil", "请求的URL=" + requestURL);
            Log.i("UploadUtil", "请求的fileName=" + file.getName());
            Log.i("UploadUtil", "请求的fileKey=" + fileKey);
            // Each call starts its own thread. There is no queue or cancellation, so two uploads
            // can run at the same time and report to the same listener.
            new Thread(new Runnable() { // 开启线程上传文件
                @Override
                public void run() {
                    doUpload(file, fileKey, requestURL, params);
                }
            }).start();
        }
    }

    /**
     * 上传图片
     *
     * @param fileName   文件路径
     * @param fileKey    文件key
     * @param requestURL 服务端请求路径
     * @param params     上传的参数
     */
    public void uploadCompressed(String fileName, final String fileKey,
                                 final String requestURL, final Map<String, String> params) {
        // Defaults to the stricter 500 KB quality cap.
        uploadCompressed(fileName,fileKey,requestURL,params,true);
    }

    /**
     * 上传图片
     * @param compressClearness 压缩质量时大小上限是否取500KB（否则为1024KB）
     */
    public void uploadCompressed(String fileName,final String fileKey, final String requestURL, final Map<String, String> params,boolean compressClearness) {
        if (fileName == null) {
            sendError("文件不存在");
        } else {
            try {
                // 上传之前先对图片进行压缩
                String filePath = compressImageFile(fileName,compressClearness);
                uploadFile(new File(filePath), fileKey, requestURL, params);
            } catch (Exception e) {
                sendError("文件不存在");
                e.printStackTrace();
            }
        }
    }

    public void uploadOriginal(String fileName,final String fileKey, final String requestURL, final Map<String, String> params){
        if (fileName == null) {
            sendError("文件不存在");
        } else {
            try {
                // Skips compression and sends the file's bytes as they are on disk.
                uploadFile(new File(fileName), fileKey, requestURL, params);
            } catch (Exception e) {
                sendError("文件不存在");
                e.printStackTrace();
            }
        }
    }

    /**
     * Created through the no-argument constructor, so it binds to the Looper of the thread that
     * first builds the singleton, and listener calls run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    // The int sizes and codes were boxed into msg.obj, so these casts take them
                    // back out as Integer.
                    listener.initUpload((Integer) msg.obj);
                    break;
                case 11:
                    listener.onUploadFailed((Integer) msg.obj);
                    break;
                case 13:
                    listener.onUploadError((String) msg.obj);
                    break;
                case 14:
                    listener.onUploadSucced((String) msg.obj);
                    break;
                case 15:
                    listener.onUploadProcess(msg.arg1);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Callbacks arrive in order: initUpload once with the file size, then onUploadProcess with
     * running byte totals, then onUploadSucced or onUploadFailed. onUploadError can arrive at any
     * point, in place of the final result.
     */
    public interface OnUploadProcessListener {
        // 上传进度
        void onUploadProcess(int uploadSize);

        // 开始上传
        void initUpload(int fileSize);

        void onUploadFailed(int responseCode);

        void onUploadError(String err);

        void onUploadSucced(String response);
    }

}
