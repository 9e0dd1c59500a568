/*
 * Records voice to an mp3 file through RecordThread from the record library, passing the sample
 * rate and the caller's Handler to it. Only one thread is held: startRecording stops any earlier
 * one, names a new file in the record directory after the current time in milliseconds and starts
 * the thread. getVoiceLevel ends the thread and drops it, after which isRecording reports false.
 */
package com.ralnevio.luzhaitongcheng.ease;

import android.content.Context;
import android.os.Handler;

import com.jason.recordlibrary.RecordThread;
import com.jason.recordlibrary.utils.FileUtil;

import java.io.File;

public class Mp3VoiceRecorder {

    private RecordThread recordThread;
    private Handler handler;
    private int sampleRate;
    private File outputFile;


    public Mp3VoiceRecorder(int sampleRate,  Handler handler) {
        this.handler = handler;
        this.sampleRate=sampleRate;
    }

    /**
     * start recording to the file
     */
    public String startRecording(Context context) {
        // Stopping first keeps two threads from recording at once.
        stopRecording();
        // Starting at 1700000000000 ms, for example, gives the file "1700000000000.mp3".
        outputFile = new File(FileUtil.getRecordDir(context),System.currentTimeMillis()+".mp3");
        recordThread = new RecordThread(sampleRate, outputFile, handler);
        recordThread.start();
        return outputFile == null ? null : outputFile.getAbsolutePath();
    }

    public void stopRecording() {
        if (recordThread != null) {
            recordThread.cancel();
            recordThread = null;
        }
    }



    public boolean isRecording() {
        return recordThread != null ? recordThread.isRecording() : false;
    }

    public int getVoiceLevel() {
        // Passes on what RecordThread.stopRecording() returns, or 0 when no recording is running.
        int length = recordThread != null ? recordThread.stopRecording() : 0;
        recordThread = null;
        return length;
    }

    /**
     * outputFile is only set by startRecording, so call that first.
     */
    public String getFilePath(){
        return outputFile.getPath();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if(recordThread!=null)
        recordThread.stopRecording();

    }
}
