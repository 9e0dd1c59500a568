/*
 * Binds the chat fragment's layout views to its fields and sends six image and text buttons to the
 * fragment's single onClick(View). The constructor looks up each id in source through the Finder
 * and casts it where a type is needed. It also keeps the clickable views in private fields.
 * unbind() later clears both the fragment's fields and those click listeners, so it must be called
 * once, after construction and before the views are thrown away.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.widget.ease.EaseVoiceRecorderView;
import com.ralnevio.luzhaitongcheng.widget.ease.emojicon.EaseEmojiconMenu;

public class EaseChatFragment_ViewBinding<T extends EaseChatFragment> implements Unbinder {
    /**
     * The fragment being bound. unbind() sets it to null, and that null is how a second unbind()
     * call is detected.
     */
    protected T target;

    /**
     * The raw views that received click listeners, kept here so unbind() can detach the listeners
     * even after the fragment's own fields are cleared.
     */
    private View keybordIvView;
    private View voiceIvView;
    private View faceIvView;
    private View faceKeybordIvView;
    private View moreIvView;
    private View sendTvView;

    public EaseChatFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredView fails with an error naming the quoted field when the id is not in the
        // layout, so every id looked up here must exist in the inflated view tree.
        target.extendMain = finder.findRequiredView(source, R.id.extend_main, "field 'extendMain'");
        target.mEaseChatExtendMenu = finder.findRequiredViewAsType(source, R.id.gv_extendmenu, "field 'mEaseChatExtendMenu'", GridView.class);
        target.mEaseEmojiconMenu = finder.findRequiredViewAsType(source, R.id.emojicon_menu, "field 'mEaseEmojiconMenu'", EaseEmojiconMenu.class);
        // For clickable views, lookup and cast are separate steps. The uncast View gets the
        // listener and is stored in this binding, while the typed cast is written to the fragment
        // field.
        View view = finder.findRequiredView(source, R.id.iv_keybord, "field 'mKeybordIv' and method 'onClick'");
        target.mKeybordIv = finder.castView(view, R.id.iv_keybord, "field 'mKeybordIv'", ImageView.class);
        this.keybordIvView = view;
        // DebouncingOnClickListener drops a click that comes too soon after an earlier one, so a
        // rapid double tap reaches target.onClick only once. The fragment tells the buttons apart
        // by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_voice, "field 'mVoiceIv' and method 'onClick'");
        target.mVoiceIv = finder.castView(view, R.id.iv_voice, "field 'mVoiceIv'", ImageView.class);
        this.voiceIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.speakVoiceLabelTv = finder.findRequiredViewAsType(source, R.id.speak_voice_label, "field 'speakVoiceLabelTv'", TextView.class);
        target.speakVoiceView = finder.findRequiredView(source, R.id.speak_voice, "field 'speakVoiceView'");
        target.edittxtLyView = finder.findRequiredView(source, R.id.edittxt_ly, "field 'edittxtLyView'");
        target.inputEt = finder.findRequiredViewAsType(source, R.id.et_sendmessage, "field 'inputEt'", EditText.class);
        target.inputLine = finder.findRequiredView(source, R.id.input_line, "field 'inputLine'");
        view = finder.findRequiredView(source, R.id.iv_face, "field 'mfaceIv' and method 'onClick'");
        target.mfaceIv = finder.castView(view, R.id.iv_face, "field 'mfaceIv'", ImageView.class);
        this.faceIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_face_keybord, "field 'mfaceKeybordIv' and method 'onClick'");
        target.mfaceKeybordIv = finder.castView(view, R.id.iv_face_keybord, "field 'mfaceKeybordIv'", ImageView.class);
        this.faceKeybordIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.but_more, "field 'moreIv' and method 'onClick'");
        target.moreIv = finder.castView(view, R.id.but_more, "field 'moreIv'", ImageView.class);
        this.moreIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The send control is bound from the but_del id and cast to TextView, and its clicks go to
        // the same onClick as the other buttons.
        view = finder.findRequiredView(source, R.id.but_del, "field 'sendTv' and method 'onClick'");
        target.sendTv = finder.castView(view, R.id.but_del, "field 'sendTv'", TextView.class);
        this.sendTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.voiceRecorderView = finder.findRequiredViewAsType(source, R.id.voice_recorder, "field 'voiceRecorderView'", EaseVoiceRecorderView.class);
        target.bgIv = finder.findRequiredViewAsType(source, R.id.chat_bg, "field 'bgIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A local copy, so the null check and every clearing step below use the same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.extendMain = null;
        target.mEaseChatExtendMenu = null;
        target.mEaseEmojiconMenu = null;
        target.mKeybordIv = null;
        target.mVoiceIv = null;
        target.speakVoiceLabelTv = null;
        target.speakVoiceView = null;
        target.edittxtLyView = null;
        target.inputEt = null;
        target.inputLine = null;
        target.mfaceIv = null;
        target.mfaceKeybordIv = null;
        target.moreIv = null;
        target.sendTv = null;
        target.voiceRecorderView = null;
        target.bgIv = null;

        // Listeners are detached before the view references are dropped, so the views stop holding
        // the anonymous listeners, which capture the fragment.
        this.keybordIvView.setOnClickListener(null);
        this.keybordIvView = null;
        this.voiceIvView.setOnClickListener(null);
        this.voiceIvView = null;
        this.faceIvView.setOnClickListener(null);
        this.faceIvView = null;
        this.faceKeybordIvView.setOnClickListener(null);
        this.faceKeybordIvView = null;
        this.moreIvView.setOnClickListener(null);
        this.moreIvView = null;
        this.sendTvView.setOnClickListener(null);
        this.sendTvView = null;

        this.target = null;
    }
}
