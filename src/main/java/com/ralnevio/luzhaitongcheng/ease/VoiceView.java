/*
 * Shows a chat voice message as a LinearLayout that inflates its own layout, displays the duration
 * and plays the audio through VoicePlayClickListener. Call setVoiceData first: it stores the local
 * path, remote URL and duration, and can start playback at once. Each later tap on the play area
 * builds a fresh listener from those stored values. Detaching the view stops whatever playback the
 * listener class tracks in its static state.
 */
package com.ralnevio.luzhaitongcheng.ease;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;

public class VoiceView extends LinearLayout implements View.OnClickListener {

    private LayoutInflater inflater;
    private ImageView voiceIcon;
    private TextView durationText;
    private TextView tipText;
    private View playView;
    private Activity activity;

    private String voicePath;
    private String voiceUrl;
    private int duration;

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context is cast to Activity, so building this view with any other context throws
        // ClassCastException; every constructor then calls initView.
        this.activity = (Activity) context;

        initView();
    }

    public VoiceView(Context context) {
        super(context);
        this.activity = (Activity) context;

        initView();
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activity = (Activity) context;

        initView();
    }

    private void initView() {
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout as children of this view, so the
        // findViewById calls below can find the icon, texts and play area.
        inflater.inflate(R.layout.chat_message_voice, this);

        voiceIcon = (ImageView) findViewById(R.id.chat_message_voice_icon);
        voiceIcon.setImageResource(R.drawable.em_chatting_playing_3);
        durationText = (TextView) findViewById(R.id.chat_voice_duration_text);
        tipText = (TextView) findViewById(R.id.chat_message_voice_tip);
        tipText.setText("点击播放");

        playView = findViewById(R.id.voice_layout);
        playView.setOnClickListener(this);
    }

    public void setVoiceData(String path, String url, int duration,
                             boolean autoPlay) {
        this.voicePath = path;
        this.duration = duration;
        this.voiceUrl = url;

        // A trailing double quote is appended, so a duration of 12 shows as 12".
        durationText.setText(duration + "\"");

        if (autoPlay) {
            VoicePlayClickListener play = new VoicePlayClickListener(
                    voiceUrl, voicePath, voiceIcon, tipText, activity);
            play.onVoiceClick();
        }
    }

    @Override
    public void onClick(View v) {
        // A new listener is built on each tap from the fields set by setVoiceData; before that
        // call, the path and URL are still null.
        VoicePlayClickListener play = new VoicePlayClickListener(voiceUrl,
                voicePath, voiceIcon, tipText, activity);
        play.onVoiceClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Both checks read static state of VoicePlayClickListener, so detaching any VoiceView
        // stops the tracked playback, whichever view started it.
        if (VoicePlayClickListener.currentListener != null
                && VoicePlayClickListener.isPlaying) {
            VoicePlayClickListener.currentListener.stopPlaying(true);
        }
    }
}
