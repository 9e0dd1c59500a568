/*
 * Uploads one local file plus a few form fields as a multipart POST to
 * ConfigTypeUtils.getUploadUrl() on an AsyncTask background thread. The caller's execution
 * arguments reach doInBackground as an Object[], are copied into a String[], and pass through
 * upload and doUpload into postMultipart. Byte progress is turned into a percentage and handed to
 * the abstract onProgress through updateProgress. The response body, or null on an I/O failure,
 * reaches the abstract onResult through onPostExecute and handleResult. The taskInfo and uploadImg
 * fields are only stored and returned, so a caller can tie a running task back to its data.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.os.AsyncTask;

import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.data.entity.TaskInfoEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadImgEntity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public abstract class UploadImgTask
        extends AsyncTask {
    private static final String TAG = UploadImgTask.class.getSimpleName();
    private TaskInfoEntity taskInfo;
    private UploadImgEntity uploadImg;

    /**
     * Builds the whole multipart body by hand. Each text param becomes a part, then each file is
     * sent under the form name "Filedata" with its map key as the filename, and the body ends with
     * the closing delimiter. Only a 200 reply has its body read, so any other status returns an
     * empty string. The output stream is closed and the connection disconnected in the finally
     * blocks, even when a write throws.
     */
    private String postMultipart(String requestUrl, Map<String, String> params, Map<String, File> files)
            throws IOException {
        // A fresh random UUID per request is used as the part separator, so it is unlikely to
        // appear inside the file bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
        connection.setReadTimeout(60000);
        connection.setConnectTimeout(60000);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("connection", "keep-alive");
        connection.setRequestProperty("Charsert", "UTF-8");
        connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
        // All text parts are built in memory and written in one call, before any file bytes, so
        // the fields always come first in the body.
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            Iterator iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                builder.append("--");
                builder.append(boundary);
                builder.append("\r\n");
                builder.append("Content-Disposition: form-data; name=\"" + (String) entry.getKey() + "\"\r\n");
                builder.append("Content-Type: text/plain; charset=" + "UTF-8" + "\r\n");
                builder.append("Content-Transfer-Encoding: 8bit" + "\r\n");
                builder.append("\r\n");
                builder.append((String) entry.getValue());
                builder.append("\r\n");
            }
        }
        DataOutputStream outputStream = null;
        try {
        outputStream = new DataOutputStream(connection.getOutputStream());
        outputStream.write(builder.toString().getBytes());
        if (files != null) {
            Iterator fileIterator = files.entrySet().iterator();
            while (fileIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) fileIterator.next();
                String disposition = "Content-Disposition: form-data; name=\"Filedata\"; filename=\"" + (String) entry.getKey() + "\"\r\n";
                String contentType = "Content-Type: multipart/form-data; charset=" + "UTF-8" + "\r\n";
                outputStream.write(("--" + boundary + "\r\n" + disposition + contentType + "\r\n").getBytes());
                FileInputStream fileInput = new FileInputStream((File) entry.getValue());
                try {
                // available() gives the byte count used as the 100% mark for the progress
                // percentage.
                long total = fileInput.available();
                long uploaded = 0L;
                byte[] buffer = new byte[1024];
                int read;
                for (; ; ) {
                    read = fileInput.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    uploaded += read;
                    outputStream.write(buffer, 0, read);
                    // The 100L factor keeps the arithmetic in long, so large files cannot
                    // overflow. For example, 307200 of 1228800 bytes gives 100 * 307200 / 1228800
                    // = 25.
                    int progress = (int) (100L * uploaded / total);
                    // Runs synchronously inside the write loop, once per 1 KB chunk, on whatever
                    // thread is running postMultipart.
                    updateProgress(new Integer[]{Integer.valueOf(progress)});
                }
                } finally {
                    fileInput.close();
                }
                // Each file part must end with CRLF before the next boundary line or the closing
                // delimiter.
                outputStream.write("\r\n".getBytes());
            }
        }

        // The trailing "--" after the boundary marks the end of the multipart body for the server.
        outputStream.write(("--" + boundary + "--\r\n").getBytes());
        outputStream.flush();

        int responseCode = connection.getResponseCode();
        StringBuffer responseBuffer = new StringBuffer();
        if (responseCode == 200) {
            InputStream responseInputStream = connection.getInputStream();
            InputStreamReader reader = new InputStreamReader(responseInputStream);
            BufferedReader bufferedReader = new BufferedReader(reader);
            try {
            String line;
            // readLine drops line terminators, so a multi-line reply is returned joined into one
            // string.
            for (; ; ) {
                line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                responseBuffer.append(line);
            }
            } finally {
                bufferedReader.close();
            }
        }
        OLog.logWithTag(TAG, "返回结果=" + responseCode + "=" + responseBuffer.toString());
        return responseBuffer.toString();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } finally {
                connection.disconnect();
            }
        }
    }



    /**
     * Holds the image path passed as the second argument of the latest doUpload call.
     */
    private String imageName = null;




    public UploadImgEntity getUploadImg() {
        return uploadImg;
    }

    protected String upload(String... paths) {
        return doUpload(paths);
    }


    public void setTaskInfo(TaskInfoEntity taskInfo) {
        this.taskInfo = taskInfo;
    }

    public void setUploadImg(UploadImgEntity uploadImg) {
        this.uploadImg = uploadImg;
    }

    public abstract void onProgress(Integer progress);

    public abstract void onResult(String result);

    /**
     * Calls AsyncTask's base onProgressUpdate, then forwards only the first value, so the array
     * must hold at least one element.
     */
    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
        onProgress(values[0]);
    }

    public TaskInfoEntity getTaskInfo() {
        return taskInfo;
    }

    /**
     * Expects at least three strings. paths[0] is the local file, and its full path is also sent
     * as the part's filename. paths[1] and paths[2] are "prefix/name" strings. For "d1/a.jpg",
     * date becomes "d1" and img_name becomes "a.jpg". With no slash, both stay empty. For "a/b/c",
     * only "a" and "b" are used.
     */
    public String doUpload(String[] paths) {
        HashMap files = new HashMap();
        files.put(paths[0], new File(paths[0]));
        HashMap params = new HashMap();
        params.put("fr", "chat_file_specified");
        String date = "";
        String imgName = "";
        String imgPath=paths[1];
        imageName=imgPath;
        if(!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(imgPath)) {
            String[] imgParts = imgPath.split("/");
            if(imgParts.length>1) {
                date = imgParts[0];
                imgName = imgParts[1];
            }
        }
        params.put("img_name", imgName);
        String thumbName="";
        // Only the segment after the first slash is sent. The thumbnail's prefix is ignored, and
        // the date comes from the image path alone.
        String thumbPath = paths[2];
        if(!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(thumbPath)) {
            String[] thumbParts = thumbPath.split("/");
            if(thumbParts.length>1){
                thumbName = thumbParts[1];
            }
        }
        params.put("thumbnail_name", thumbName);
        // These three fields are constant on every upload, whatever paths are passed.
        params.put("check", "nocheck");
        params.put("account_id", String.valueOf(681));
        params.put("date", date);
        try {
            return postMultipart(ConfigTypeUtils.getUploadUrl(), params, files);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        onResult(result);
    }


    @Override
    protected Object doInBackground(Object[] params) {
        // execute() on the raw task passes the paths in an Object[]; they are copied into a String[].
        return upload(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
    /**
     * The background result is always a String or null, so the cast holds before it is forwarded
     * to handleResult.
     */
    @Override
    protected void onPostExecute(Object o) {
        handleResult((String) o);
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    /**
     * Forwards published values to updateProgress. The cast requires them to have been published
     * as an Integer[].
     */
    @Override
    protected void onProgressUpdate(Object[] values) {
        updateProgress((Integer[]) values);
    }
}
