/*
 * Downloads the attachment of the file message passed in the "msg" intent extra, shows progress
 * while it runs, and opens the file when it is done. setRootView checks the message body,
 * registers a status callback on the message, and only then starts the download, so progress,
 * success and error all reach this screen. Each callback switches to the UI thread, and both
 * success and error close the activity.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.FileUtils;

import java.io.File;

public class EaseShowNormalFileActivity extends BaseActivity{
    private ProgressBar progressBar;
    @Override
    public void setRootView(){
        setContentView(R.layout.ease_activity_show_file);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        final EMMessage message = (EMMessage) getIntent().getParcelableExtra("msg");
        // A message whose body isn't a file body is rejected with a toast, and the screen closes
        // before any callback is registered.
        if(!(message.getBody() instanceof EMFileMessageBody)){
            Toast.makeText(EaseShowNormalFileActivity.this, "Unsupported message body", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // receive new file message, download file
        final File file = new File(((EMFileMessageBody)message.getBody()).getLocalUrl());
        // The callback is attached before downloadAttachment starts, so no early progress or
        // completion event is missed.
        message.setMessageStatusCallback(new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // open file
                        FileUtils.openFile(file, EaseShowNormalFileActivity.this);
                        finish();
                    }
                });

            }

            @Override
            public void onError(int i, final String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // remove the partially downloaded file
                        if(file != null && file.exists() && file.isFile()){
                            // On error, the partly written file is removed so it isn't later
                            // opened as if it were complete.
                            file.delete();
                        }
                        String str = getResources().getString(R.string.Failed_to_download_file);
                        // The SDK's error text is appended to the localized "failed to download"
                        // message.
                        Toast.makeText(EaseShowNormalFileActivity.this, str + s, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(final int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The SDK's progress value is used directly as the progress bar's value.
                        progressBar.setProgress(i);
                    }
                });

            }

        });
        EMClient.getInstance().chatManager().downloadAttachment(message);
    }
}
