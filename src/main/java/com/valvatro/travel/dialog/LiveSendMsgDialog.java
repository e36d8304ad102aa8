/*
 * Runs a bottom input popup for sending live chat text, with a toggle between the soft keyboard
 * and a paged, horizontally snapping emoji panel. onCreate looks up the views first, then builds
 * the emoji pages and adapter, then attaches listeners, because the later steps use the views
 * found first. currentMode is shared state that the face button and the input's touch listener
 * both change, keeping the panel's visibility and the toggle icon in step. Send passes trimmed,
 * non-empty text that passes the sensitive-word check to the listener and clears the field.
 */
package com.valvatro.travel.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valvatro.base.utils.KeyBoardUtil;
import com.valvatro.base.utils.ToastUtils;
import com.valvatro.base.widget.LinePagerIndicatorDecoration;
import com.valvatro.travel.R;
import com.valvatro.travel.adapter.FaceAdapter;
import com.valvatro.travel.model.entity.EmojiInfo;
import com.valvatro.travel.utils.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.BottomPopupView;

import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;

import java.util.ArrayList;
import java.util.List;

public class LiveSendMsgDialog extends BottomPopupView {
    private RecyclerView vpFaces;
    private EditText etBottom;
    private ImageView btnFace;
    private Button btnSend;


    /**
     * currentMode starts as keyboard mode, and both listeners only act on these two values.
     */
    private final int MODE_KEYBOARD = 1;
    private final int MODE_FACE = 2;
    private int currentMode = MODE_KEYBOARD;
    private FaceAdapter faceAdapter;

    private SendMsgListener sendMsgListener;


    public interface SendMsgListener {
        void onSendMsg(String msg);
    }


    public LiveSendMsgDialog(Context context, SendMsgListener sendMsgListener) {
        super(context);
        this.sendMsgListener = sendMsgListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
        attachListener();
    }

    private void initData() {
        Gson gson = new Gson();
        // Round-trips the emoji list through JSON so each entry becomes an EmojiInfo. Only fields
        // whose names match between the two classes carry over.
        List<EmojiInfo> emojiList = gson.fromJson(gson.toJson(AndroidEmoji.getEmojiList()), new TypeToken<List<EmojiInfo>>() {
        }.getType());
        Log.e("initEmojiList", "size=" + emojiList.size());


        // Split emojis into pages of 20, each followed by a delete key
        final List<List<EmojiInfo>> pages = new ArrayList<>();
        final int pageSize = 20;
        // Worked example: 45 emojis give pageCount 2 and left 5, so the pages hold 21, 21 and 6
        // items, each ending with the delete entry. An empty list yields no pages at all.
        int pageCount = emojiList.size() / pageSize;
        int left = emojiList.size() % pageSize;
        for (int i = 0; i < pageCount; i++) {
            List<EmojiInfo> sub = new ArrayList<>();
            for (int a = 0; a < pageSize; a++) {
                sub.add(emojiList.get(i * pageSize + a));
            }
            // The delete entry is a fresh EmojiInfo with only its drawable resource id set.
            EmojiInfo ei = new EmojiInfo();
            ei.setResId(R.drawable.rc_icon_emoji_delete);
            sub.add(ei);
            pages.add(sub);
        }
        if (left > 0) {
            List<EmojiInfo> sub = new ArrayList<>();
            sub.addAll(emojiList.subList(pageCount * pageSize, emojiList.size()));
            EmojiInfo ei = new EmojiInfo();
            ei.setResId(R.drawable.rc_icon_emoji_delete);
            sub.add(ei);
            pages.add(sub);
        }


        vpFaces.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The snap helper makes the horizontal list stop on whole items, so each page of emojis
        // acts as one screen of the panel.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(vpFaces);

        faceAdapter = new FaceAdapter(etBottom);
        faceAdapter.bindToRecyclerView(vpFaces);

        vpFaces.addItemDecoration(new LinePagerIndicatorDecoration());
        faceAdapter.setNewData(pages);
    }

    private void initView() {
        vpFaces = findViewById(R.id.vp_faces);
        etBottom = findViewById(R.id.et_bottom);

        btnFace = findViewById(R.id.btn_face);
        btnSend = findViewById(R.id.btn_send);
    }

    private void attachListener() {
        btnFace.setOnClickListener(v -> {
            if (currentMode == MODE_KEYBOARD) {
                currentMode = MODE_FACE;
                vpFaces.setVisibility(View.VISIBLE);
                btnFace.setImageResource(R.drawable.rc_ext_toggle_keyboard);

                // Opening the panel hides the keyboard, and closing it reopens the keyboard on the
                // same field, so only one of them is shown at a time.
                KeyBoardUtil.hideKeyboard(etBottom);
            } else if (currentMode == MODE_FACE) {
                currentMode = MODE_KEYBOARD;
                vpFaces.setVisibility(View.GONE);
                btnFace.setImageResource(R.drawable.rc_ext_input_panel_emoji);

                KeyBoardUtil.showKeyboard(etBottom);
            }
        });
        // Tapping the field while the panel is open switches back to keyboard mode without calling
        // showKeyboard. Returning false lets the EditText still handle the touch itself.
        etBottom.setOnTouchListener((v, event) -> {
            if (currentMode == MODE_FACE) {
                currentMode = MODE_KEYBOARD;
                vpFaces.setVisibility(View.GONE);
                btnFace.setImageResource(R.drawable.rc_ext_input_panel_emoji);
            }
            return false;
        });

        btnSend.setOnClickListener(v -> {
            String content = etBottom.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // A non-empty result from the sensitive-word check is shown as a toast and blocks the
            // send. The text stays in the field for editing.
            String sensitive = CommonUtil.checkSensitiveWord(content);
            if (!TextUtils.isEmpty(sensitive)) {
                ToastUtils.showToast(getContext(), sensitive);
                return;
            }
            if (sendMsgListener != null) {
                sendMsgListener.onSendMsg(content);
            }
            // The field is cleared only after a send, and the popup stays open for further
            // messages.
            etBottom.setText("");
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_live_send_msg_layout;
    }
}
