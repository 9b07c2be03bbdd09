/*
 * Renders a scrollable review of graded answers, one row per UERecordDetailEntity, with a
 * different row layout for each question kind. The owner fills the list through resetData.
 * getItemViewType then maps each entity's type, questionType and selectionType to one of six view
 * types, or to -1. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * dispatches on the holder's class to a per-kind bind method. Each bind method first resets every
 * option to its neutral look, then marks the correct option, then overlays the student's option
 * when isRight is "2". The play buttons on the listening rows report back through
 * OnItemClickListener; the adapter plays no audio itself.
 */
package com.pridalio.android.gyxx.app.ui.record.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.UERDetailEntity.UERecordDetailEntity;
import com.pridalio.android.gyxx.app.utils.GkxxImageUtils;
import com.pridalio.android.gyxx.app.utils.GlobalTools;
import com.pridalio.android.gyxx.app.widget.ViewHolderUnknown;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 云评测解析详情Adapter
 */
public class UERecordDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 云评测解析详情列表Item类型
    private final int ITEM_TYPE_CHOOSE = 1;// 选择题
    /**
     * These are final fields with constant initializers, so they count as compile-time constants
     * and can serve as case labels in onCreateViewHolder even though they are not static.
     */
    private final int ITEM_TYPE_JUDGE = 2;// 判断题
    private final int ITEM_TYPE_SENTENCE = 3;// 看图写句
    /**
     * Picture-choice rows and listening picture rows (value 6) share
     * ViewHolderListeningChooseImage. onBindListeningChooseImage tells them apart by questionType,
     * not by this view type.
     */
    private final int ITEM_TYPE_CHOOSE_IMAGE = 4;// 看图选择题
    private final int ITEM_TYPE_LISTENING_CHOOSE_WORDS = 5;// 听音识词选择题
    private final int ITEM_TYPE_LISTENING_CHOOSE_IMAGE = 6;// 听音识词选择题(选择图片)
    /**
     * Returned by getItemViewType for any combination it does not recognise. It is inflated as
     * ViewHolderUnknown, which onBindViewHolder never binds.
     */
    private final int ITEM_TYPE_UNKNOWN = -1;// 未知
    // 点击事件类型
    private final int CLICK_TYPE_LISTENING_VOICE_PLAY = 1;// 云评测内容音频播放

    /**
     * Used to create the inflater and by ContextCompat.getColor in every bind method that changes
     * text colours.
     */
    private Context mContext;
    /**
     * Created once in the constructor and never reassigned, so it is never null. resetData only
     * clears and refills it, and every position the RecyclerView passes in indexes into it.
     */
    private List<UERecordDetailEntity> mDatas;

    /**
     * Created once from mContext so each onCreateViewHolder call reuses it rather than looking it
     * up again.
     */
    private LayoutInflater inflater;

    /**
     * Replaces the whole contents. The caller's elements are added to the adapter's own list, so
     * later adding or removing on the caller's list does not change the rows. When
     * GlobalTools.listIsEmpty reports the argument as empty, the list stays cleared and zero rows
     * are shown.
     */
    public void resetData(List<UERecordDetailEntity> datas) {
        mDatas.clear();
        if (!GlobalTools.listIsEmpty(datas)) {
            mDatas.addAll(datas);
        }
        // The whole list may have changed, so the adapter fires one full refresh rather than
        // per-item notifications.
        notifyDataSetChanged();
    }

    /**
     * Starts with an empty list. Rows only appear after resetData is called.
     */
    public UERecordDetailAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Item点击事件
     */
    public interface OnItemClickListener {
        /**
         * Receives the row's itemView, the position captured when the row was bound, the click
         * kind (currently only CLICK_TYPE_LISTENING_VOICE_PLAY is sent) and the entity shown in
         * that row.
         */
        void onItemClick(View View, int position, int clickType, UERecordDetailEntity ueRecordDetailEntity);
    }

    /**
     * Read at click time, not at bind time, so a listener set after rows are bound is still used.
     * While it is null, taps on the play button do nothing.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Chooses a layout per view type from getItemViewType. For example, view type 5 inflates the
     * listening word-choice layout, and an unrecognised value such as -1 falls to the default
     * case.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case ITEM_TYPE_CHOOSE:// 选择题
                holder = new ViewHolderChoose(inflater.inflate(R.layout.gyxx_item_uerecord_choose, parent, false));
                break;
            case ITEM_TYPE_JUDGE:// 判断题
                holder = new ViewHolderJudge(inflater.inflate(R.layout.gyxx_item_uerecord_judge, parent, false));
                break;
            case ITEM_TYPE_SENTENCE:// 看图写句
                holder = new ViewHolderSentence(inflater.inflate(R.layout.gyxx_item_uerecord_making_up_sentence, parent, false));
                break;
            case ITEM_TYPE_LISTENING_CHOOSE_WORDS:// 听音识词选择题
                holder = new ViewHolderListeningChooseWords(inflater.inflate(R.layout.gyxx_item_uerecord_listening_choose_words, parent, false));
                break;
            // Both picture-based kinds use the same layout and holder, so the two case labels fall
            // through together.
            case ITEM_TYPE_LISTENING_CHOOSE_IMAGE:// 听音识词选择题(选择图片)
            case ITEM_TYPE_CHOOSE_IMAGE:// 看图选择题
                holder = new ViewHolderListeningChooseImage(inflater.inflate(R.layout.gyxx_item_uerecord_listening_choose_image, parent, false));
                break;
            // Covers ITEM_TYPE_UNKNOWN and anything else, so every view type still gets a holder.
            default:
                holder = new ViewHolderUnknown(inflater.inflate(R.layout.gyxx_item_unknown, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Dispatches on the holder's runtime class rather than on the view type. The holder classes
     * are unrelated siblings, so the order of the checks does not matter. A ViewHolderUnknown
     * matches no branch and keeps its inflated content.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderChoose) {
            // 选择题
            onBindChoose((ViewHolderChoose) holder, position);
        } else if (holder instanceof ViewHolderJudge) {
            // 判断题
            onBindJudge((ViewHolderJudge) holder, position);
        } else if (holder instanceof ViewHolderSentence) {
            // 看图写句
            onBindSentence((ViewHolderSentence) holder, position);
        } else if (holder instanceof ViewHolderListeningChooseImage) {
            // 听音识词选择题(选择图片) 、 看图选择题
            onBindListeningChooseImage((ViewHolderListeningChooseImage) holder, position);
        } else if (holder instanceof ViewHolderListeningChooseWords) {
            // 听音识词选择题（选择文本）
            onBindListeningChooseWords((ViewHolderListeningChooseWords) holder, position);
        }
    }

    /**
     * 听音识词选择题
     */
    private void onBindListeningChooseWords(final ViewHolderListeningChooseWords holder, final int position) {
        // Binds a listening question whose options are text. The option boxes are reset, the
        // correct one is coloured and a wrong pick is overlaid. Option C and D are always shown
        // here, even when their text is empty.
        final UERecordDetailEntity ueRecordDetailEntity = mDatas.get(position);

        // Numbers rows from 1, so position 0 shows as "1: " followed by the fixed listening prompt
        // instead of the entity's content.
        holder.mTitle.setText((position + 1) + ": 请根据听到的内容选择正确答案。");
        holder.mVoicePlay.setVisibility(View.VISIBLE);
        // All four backgrounds are reset first because a recycled holder may still carry the right
        // or wrong colours from another row.
        holder.mLayoutA.setBackgroundResource(R.drawable.bg_answer_listening_choose_words_ffe2e8e8_radius36);
        holder.mLayoutB.setBackgroundResource(R.drawable.bg_answer_listening_choose_words_ffe2e8e8_radius36);
        holder.mLayoutC.setBackgroundResource(R.drawable.bg_answer_listening_choose_words_ffe2e8e8_radius36);
        holder.mLayoutD.setBackgroundResource(R.drawable.bg_answer_listening_choose_words_ffe2e8e8_radius36);
        holder.mContentA.setText("A: " + ueRecordDetailEntity.getOptiona());
        holder.mContentB.setText("B: " + ueRecordDetailEntity.getOptionb());
        holder.mContentC.setText("C: " + ueRecordDetailEntity.getOptionc());
        holder.mContentD.setText("D: " + ueRecordDetailEntity.getOptiond());

        // 正确答案
        if ("A".equals(ueRecordDetailEntity.getRightAnswer())) {
            // Only the branch matching rightAnswer runs. A value other than "A" to "D" leaves all
            // four options neutral.
            holder.mLayoutA.setBackgroundResource(R.drawable.bg_answer_listening_choose_words_ff22ac3a_radius36);
        } else if ("B".equals(ueRecordDetailEntity.getRightAnswer())) {
            holder.mLayoutB.setBackgroundResource(R.drawable.bg_answer_listening_choose_words_ff22ac3a_radius36);
        } else if ("C".equals(ueRecordDetailEntity.getRightAnswer())) {
            holder.mLayoutC.setBackgroundResource(R.drawable.bg_answer_listening_choose_words_ff22ac3a_radius36);
        } else if ("D".equals(ueRecordDetailEntity.getRightAnswer())) {
            holder.mLayoutD.setBackgroundResource(R.drawable.bg_answer_listening_choose_words_ff22ac3a_radius36);
        }

        // 错误答案
        if ("2".equals(ueRecordDetailEntity.getIsRight())) {// 错误
            // Runs after the correct-answer step, so if the student's letter is also the right
            // letter, this later background wins.
            if ("A".equals(ueRecordDetailEntity.getStuAnswer())) {
                holder.mLayoutA.setBackgroundResource(R.drawable.bg_answer_listening_choose_words_ffef4d4d_radius36);
            } else if ("B".equals(ueRecordDetailEntity.getStuAnswer())) {
                holder.mLayoutB.setBackgroundResource(R.drawable.bg_answer_listening_choose_words_ffef4d4d_radius36);
            } else if ("C".equals(ueRecordDetailEntity.getStuAnswer())) {
                holder.mLayoutC.setBackgroundResource(R.drawable.bg_answer_listening_choose_words_ffef4d4d_radius36);
            } else if ("D".equals(ueRecordDetailEntity.getStuAnswer())) {
                holder.mLayoutD.setBackgroundResource(R.drawable.bg_answer_listening_choose_words_ffef4d4d_radius36);
            }
        }

        // 播放音频
        holder.mVoicePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the position captured at bind time, together with the entity, so the
                    // listener knows which row's audio to play.
                    listener.onItemClick(holder.itemView, position, CLICK_TYPE_LISTENING_VOICE_PLAY, ueRecordDetailEntity);
                }
            }
        });
    }

    /**
     * 听音识词选择题(选择图片) 、 看图选择题
     */
    private void onBindListeningChooseImage(final ViewHolderListeningChooseImage holder, int position) {
        // Binds both picture-option kinds. Option values are image URLs, and text colours are
        // restored from the holder's saved original colours before highlighting.
        final UERecordDetailEntity ueRecordDetailEntity = mDatas.get(position);
        // questionType 1 is the picture-choice case mapped to ITEM_TYPE_CHOOSE_IMAGE in
        // getItemViewType; it shows the entity's content and hides the play button. Otherwise, for
        // the listening picture case, the button is shown with a fixed prompt.
        if (ueRecordDetailEntity.getQuestionType() == 1) {
            // 看图选择题
            holder.mTitle.setText((position + 1) + ": " + ueRecordDetailEntity.getContent());
            holder.mVoicePlay.setVisibility(View.GONE);
        } else {
            // 听音识词选择题(选择图片)
            holder.mTitle.setText((position + 1) + ": 请根据听到的内容选择正确答案。");
            holder.mVoicePlay.setVisibility(View.VISIBLE);
        }

        // Resets backgrounds and text colours, because a recycled holder may keep the green or red
        // styling from an earlier row.
        holder.mLayoutA.setBackgroundResource(R.drawable.bg_answer_normal_white_radius10);
        holder.mLayoutB.setBackgroundResource(R.drawable.bg_answer_normal_white_radius10);
        holder.mLayoutC.setBackgroundResource(R.drawable.bg_answer_normal_white_radius10);
        holder.mLayoutD.setBackgroundResource(R.drawable.bg_answer_normal_white_radius10);
        // mTextColorNormal was read from the layout before any bind touched it, so this returns
        // text to its inflated colour.
        holder.mTextA.setTextColor(holder.mTextColorNormal);
        holder.mTextB.setTextColor(holder.mTextColorNormal);
        holder.mTextC.setTextColor(holder.mTextColorNormal);
        holder.mTextD.setTextColor(holder.mTextColorNormal);
        // Each option string is handed to GkxxImageUtils.loadGameUrlAbs with the default game
        // image resource and 10.0F, as given.
        GkxxImageUtils.loadGameUrlAbs(holder.mIconA, ueRecordDetailEntity.getOptiona(), R.mipmap.gyxx_ic_game_imgdefault, 10.0F);
        GkxxImageUtils.loadGameUrlAbs(holder.mIconB, ueRecordDetailEntity.getOptionb(), R.mipmap.gyxx_ic_game_imgdefault, 10.0F);
        GkxxImageUtils.loadGameUrlAbs(holder.mIconC, ueRecordDetailEntity.getOptionc(), R.mipmap.gyxx_ic_game_imgdefault, 10.0F);
        GkxxImageUtils.loadGameUrlAbs(holder.mIconD, ueRecordDetailEntity.getOptiond(), R.mipmap.gyxx_ic_game_imgdefault, 10.0F);

        // 正确答案
        if ("A".equals(ueRecordDetailEntity.getRightAnswer())) {
            // The correct option gets the succeed background plus a matching text colour. Only one
            // letter from "A" to "D" can match.
            holder.mLayoutA.setBackgroundResource(R.drawable.bg_answer_succeed_green_radius10);
            holder.mTextA.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF1D976C));
        } else if ("B".equals(ueRecordDetailEntity.getRightAnswer())) {
            holder.mLayoutB.setBackgroundResource(R.drawable.bg_answer_succeed_green_radius10);
            holder.mTextB.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF1D976C));
        } else if ("C".equals(ueRecordDetailEntity.getRightAnswer())) {
            holder.mLayoutC.setBackgroundResource(R.drawable.bg_answer_succeed_green_radius10);
            holder.mTextC.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF1D976C));
        } else if ("D".equals(ueRecordDetailEntity.getRightAnswer())) {
            holder.mLayoutD.setBackgroundResource(R.drawable.bg_answer_succeed_green_radius10);
            holder.mTextD.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF1D976C));
        }

        // 错误答案
        if ("2".equals(ueRecordDetailEntity.getIsRight())) {// 错误
            // Applied only when isRight is "2", after the correct-answer step, so the student's
            // wrong pick and the correct option are both visible.
            if ("A".equals(ueRecordDetailEntity.getStuAnswer())) {
                holder.mLayoutA.setBackgroundResource(R.drawable.bg_answer_normal_ffe36262_radius10);
                holder.mTextA.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFE36262));
            } else if ("B".equals(ueRecordDetailEntity.getStuAnswer())) {
                holder.mLayoutB.setBackgroundResource(R.drawable.bg_answer_normal_ffe36262_radius10);
                holder.mTextB.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFE36262));
            } else if ("C".equals(ueRecordDetailEntity.getStuAnswer())) {
                holder.mLayoutC.setBackgroundResource(R.drawable.bg_answer_normal_ffe36262_radius10);
                holder.mTextC.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFE36262));
            } else if ("D".equals(ueRecordDetailEntity.getStuAnswer())) {
                holder.mLayoutD.setBackgroundResource(R.drawable.bg_answer_normal_ffe36262_radius10);
                holder.mTextD.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFE36262));
            }
        }

        // 播放音频
        holder.mVoicePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The click listener is set again on every bind, replacing the one from the
                    // holder's previous row. It is attached even when the play button is hidden.
                    listener.onItemClick(holder.itemView, position, CLICK_TYPE_LISTENING_VOICE_PLAY, ueRecordDetailEntity);
                }
            }
        });
    }


    /**
     * 看图写句
     */
    private void onBindSentence(ViewHolderSentence holder, int position) {
        // Shows the question, the student's raw answer and the correct answer as text. Only the
        // student line's colour depends on the result.
        final UERecordDetailEntity ueRecordDetailEntity = mDatas.get(position);
        holder.mTitle.setText((position + 1) + ": " + ueRecordDetailEntity.getContent());
        // The answer strings are concatenated as-is, so a null answer appears as the text "null".
        holder.mRespondContent.setText("学员答案:" + ueRecordDetailEntity.getStuAnswer());
        holder.mAnswerContent.setText("正确答案:" + ueRecordDetailEntity.getRightAnswer());
        // （1-对 2-错）
        if ("1".equals(ueRecordDetailEntity.getIsRight())) {
            // isRight "1" paints the student's answer in the success colour and "2" in the error
            // colour. Other values leave whatever colour the view already had.
            holder.mRespondContent.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF22AC3A));
        } else if ("2".equals(ueRecordDetailEntity.getIsRight())) {
            holder.mRespondContent.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFEF4D4D));
        }
    }

    /**
     * 选择题
     */
    private void onBindChoose(ViewHolderChoose holder, int position) {
        // Binds a text multiple-choice row. After the common reset it adds an unanswered marker to
        // the title, hides empty C/D options and applies right/wrong styling with icons.
        final UERecordDetailEntity ueRecordDetailEntity = mDatas.get(position);

        // Every option returns to the normal background, a hidden icon and grey text. INVISIBLE
        // keeps the icon's space so the text does not shift when the icon appears.
        holder.mLayoutA.setBackgroundResource(R.drawable.bg_answer_normal);
        holder.mIconA.setVisibility(View.INVISIBLE);
        holder.mContentA.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF666666));
        holder.mLayoutB.setBackgroundResource(R.drawable.bg_answer_normal);
        holder.mIconB.setVisibility(View.INVISIBLE);
        holder.mContentB.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF666666));
        holder.mLayoutC.setBackgroundResource(R.drawable.bg_answer_normal);
        holder.mIconC.setVisibility(View.INVISIBLE);
        holder.mContentC.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF666666));
        holder.mLayoutD.setBackgroundResource(R.drawable.bg_answer_normal);
        holder.mIconD.setVisibility(View.INVISIBLE);
        holder.mContentD.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF666666));

        // 题目
        if (TextUtils.isEmpty(ueRecordDetailEntity.getStuAnswer())) {
            // An empty or null student answer puts the coloured "(未答题)" marker between the number
            // and the content. See getTitle.
            holder.mTitle.setText(getTitle((position + 1) + ": ", ueRecordDetailEntity.getContent()));
        } else {
            holder.mTitle.setText((position + 1) + ": " + ueRecordDetailEntity.getContent());
        }

        holder.mContentA.setText("A: " + ueRecordDetailEntity.getOptiona());
        holder.mContentB.setText("B: " + ueRecordDetailEntity.getOptionb());
        // 选项C
        if (TextUtils.isEmpty(ueRecordDetailEntity.getOptionc())) {
            // Questions with only two or three options hide the empty rows. Both branches set
            // visibility, so a recycled row never keeps an earlier row's hidden state.
            holder.mLayoutC.setVisibility(View.GONE);
        } else {
            holder.mLayoutC.setVisibility(View.VISIBLE);
            holder.mContentC.setText("C: " + ueRecordDetailEntity.getOptionc());
        }
        // 选项D
        if (TextUtils.isEmpty(ueRecordDetailEntity.getOptiond())) {
            holder.mLayoutD.setVisibility(View.GONE);
        } else {
            holder.mLayoutD.setVisibility(View.VISIBLE);
            holder.mContentD.setText("D: " + ueRecordDetailEntity.getOptiond());
        }

        // 正确答案
        if ("A".equals(ueRecordDetailEntity.getRightAnswer())) {
            // The matching option gets the green background, the right icon and white text. Since
            // C or D may be hidden, a right answer of "C" on a two-option question styles a hidden
            // row.
            holder.mLayoutA.setBackgroundResource(R.drawable.bg_answer_succeed_green);
            holder.mIconA.setVisibility(View.VISIBLE);
            holder.mIconA.setImageResource(R.drawable.icon_test_right);
            holder.mContentA.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFFFFF));
        } else if ("B".equals(ueRecordDetailEntity.getRightAnswer())) {
            holder.mLayoutB.setBackgroundResource(R.drawable.bg_answer_succeed_green);
            holder.mIconB.setVisibility(View.VISIBLE);
            holder.mIconB.setImageResource(R.drawable.icon_test_right);
            holder.mContentB.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFFFFF));
        } else if ("C".equals(ueRecordDetailEntity.getRightAnswer())) {
            holder.mLayoutC.setBackgroundResource(R.drawable.bg_answer_succeed_green);
            holder.mIconC.setVisibility(View.VISIBLE);
            holder.mIconC.setImageResource(R.drawable.icon_test_right);
            holder.mContentC.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFFFFF));
        } else if ("D".equals(ueRecordDetailEntity.getRightAnswer())) {
            holder.mLayoutD.setBackgroundResource(R.drawable.bg_answer_succeed_green);
            holder.mIconD.setVisibility(View.VISIBLE);
            holder.mIconD.setImageResource(R.drawable.icon_test_right);
            holder.mContentD.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFFFFF));
        }

        // 错误答案
        if ("2".equals(ueRecordDetailEntity.getIsRight())) {// 错误
            // Overlays only when isRight is "2". The student's option gets the error background
            // and icon, overwriting the green look if the letters coincide.
            if ("A".equals(ueRecordDetailEntity.getStuAnswer())) {
                holder.mLayoutA.setBackgroundResource(R.drawable.bg_answer_error_oringe);
                holder.mIconA.setVisibility(View.VISIBLE);
                holder.mIconA.setImageResource(R.drawable.icon_test_error);
                holder.mContentA.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFFFFF));
            } else if ("B".equals(ueRecordDetailEntity.getStuAnswer())) {
                holder.mLayoutB.setBackgroundResource(R.drawable.bg_answer_error_oringe);
                holder.mIconB.setVisibility(View.VISIBLE);
                holder.mIconB.setImageResource(R.drawable.icon_test_error);
                holder.mContentB.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFFFFF));
            } else if ("C".equals(ueRecordDetailEntity.getStuAnswer())) {
                holder.mLayoutC.setBackgroundResource(R.drawable.bg_answer_error_oringe);
                holder.mIconC.setVisibility(View.VISIBLE);
                holder.mIconC.setImageResource(R.drawable.icon_test_error);
                holder.mContentC.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFFFFF));
            } else if ("D".equals(ueRecordDetailEntity.getStuAnswer())) {
                holder.mLayoutD.setBackgroundResource(R.drawable.bg_answer_error_oringe);
                holder.mIconD.setVisibility(View.VISIBLE);
                holder.mIconD.setImageResource(R.drawable.icon_test_error);
                holder.mContentD.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFFFFF));
            }
        }
    }

    /**
     * 判断题
     */
    private void onBindJudge(ViewHolderJudge holder, int position) {
        // Binds a true/false row. Layout A stands for answer value "1" and layout B for "2", both
        // for the correct answer and for the student's answer.
        final UERecordDetailEntity ueRecordDetailEntity = mDatas.get(position);

        holder.mLayoutA.setBackgroundResource(R.drawable.bg_answer_normal);
        holder.mIconA.setVisibility(View.INVISIBLE);
        holder.mContentA.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF666666));
        holder.mLayoutB.setBackgroundResource(R.drawable.bg_answer_normal);
        holder.mIconB.setVisibility(View.INVISIBLE);
        holder.mContentB.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF666666));

        // 题目
        if (TextUtils.isEmpty(ueRecordDetailEntity.getStuAnswer())) {
            // The same unanswered rule as onBindChoose: an empty student answer inserts the
            // coloured marker into the title.
            holder.mTitle.setText(getTitle((position + 1) + ": ", ueRecordDetailEntity.getContent()));
        } else {
            holder.mTitle.setText((position + 1) + ": " + ueRecordDetailEntity.getContent());
        }

        // 正确答案
        if ("1".equals(ueRecordDetailEntity.getRightAnswer())) {
            // The values are "1" and "2", not letters. For example, rightAnswer "2" marks layout
            // B. Any other value marks neither.
            holder.mLayoutA.setBackgroundResource(R.drawable.bg_answer_succeed_green);
            holder.mIconA.setVisibility(View.VISIBLE);
            holder.mIconA.setImageResource(R.drawable.icon_test_right);
            holder.mContentA.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFFFFF));
        } else if ("2".equals(ueRecordDetailEntity.getRightAnswer())) {
            holder.mLayoutB.setBackgroundResource(R.drawable.bg_answer_succeed_green);
            holder.mIconB.setVisibility(View.VISIBLE);
            holder.mIconB.setImageResource(R.drawable.icon_test_right);
            holder.mContentB.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFFFFF));
        }

        // 错误答案
        if ("2".equals(ueRecordDetailEntity.getIsRight())) {// 错误
            // Only when isRight is "2" is the student's value ("1" meaning A, "2" meaning B) drawn
            // with the error style, after the correct option is marked.
            if ("1".equals(ueRecordDetailEntity.getStuAnswer())) {
                holder.mLayoutA.setBackgroundResource(R.drawable.bg_answer_error_oringe);
                holder.mIconA.setVisibility(View.VISIBLE);
                holder.mIconA.setImageResource(R.drawable.icon_test_error);
                holder.mContentA.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFFFFF));
            } else if ("2".equals(ueRecordDetailEntity.getStuAnswer())) {
                holder.mLayoutB.setBackgroundResource(R.drawable.bg_answer_error_oringe);
                holder.mIconB.setVisibility(View.VISIBLE);
                holder.mIconB.setImageResource(R.drawable.icon_test_error);
                holder.mContentB.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFFFFF));
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per entity in mDatas. It is 0 until resetData supplies data.
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Walks type, then questionType, then selectionType. For example, type "1", questionType 2
        // and selectionType 2 gives ITEM_TYPE_LISTENING_CHOOSE_IMAGE (6), while type "1" with
        // questionType 3 stays -1.
        UERecordDetailEntity ueRecordDetailEntity = mDatas.get(position);
        // Starts as unknown, so any unmatched path, including type "1" with an unexpected
        // selectionType, falls to the placeholder layout.
        int itemViewType = ITEM_TYPE_UNKNOWN;

        if ("1".equals(ueRecordDetailEntity.getType())) {// （1-选择 2-判断 3-看图写句）
            // 选择
            if (ueRecordDetailEntity.getQuestionType() == 1) {
                // 选择(普通 、 图片)
                if (ueRecordDetailEntity.getSelectionType() == 1) {
                    // 选择(普通文本)
                    itemViewType = ITEM_TYPE_CHOOSE;
                } else if (ueRecordDetailEntity.getSelectionType() == 2) {
                    // 选择（图片）
                    itemViewType = ITEM_TYPE_CHOOSE_IMAGE;
                }
            } else if (ueRecordDetailEntity.getQuestionType() == 2) {
                // 听音（识词 、 选图）
                if (ueRecordDetailEntity.getSelectionType() == 1) {
                    // 听音识词选择题
                    itemViewType = ITEM_TYPE_LISTENING_CHOOSE_WORDS;
                } else if (ueRecordDetailEntity.getSelectionType() == 2) {
                    // 听音识词选择题（图片）
                    itemViewType = ITEM_TYPE_LISTENING_CHOOSE_IMAGE;
                }
            }
        } else if ("2".equals(ueRecordDetailEntity.getType())) {// （1-选择 2-判断 3-看图写句）
            // 判断
            itemViewType = ITEM_TYPE_JUDGE;
        } else if ("3".equals(ueRecordDetailEntity.getType())) {// （1-选择 2-判断 3-看图写句）
            // 看图写句
            itemViewType = ITEM_TYPE_SENTENCE;
        }


        // Types "2" and "3" ignore questionType and selectionType entirely.
        return itemViewType;
    }

    /**
     * 带有彩色“未答题”标记的题目
     */
    private SpannableStringBuilder getTitle(String startContent, String endContent) {
        // Builds "prefix + (未答题) + content" and colours only the marker. For example, the prefix
        // "3: " has length 3 and the marker has 5 characters, so the span covers indexes 3 up to
        // 8.
        String sign = "(未答题)";
        String colorStr = "#F56459";
        // The span bounds come from the prefix and marker lengths, so changing either string moves
        // the coloured range with it.
        int start = startContent.length();//标记文字开始位置
        int end = start + sign.length();//标记文字结束位置
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(startContent + sign + endContent);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(colorStr));// 设置颜色
        // With EXCLUSIVE_EXCLUSIVE, text inserted later at either edge of the marker would not
        // take its colour. Concatenating endContent first means a null content appears as "null"
        // after the marker.
        spannableStringBuilder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 给标记文字添加颜色
        return spannableStringBuilder;
    }

    /**
     * 选择
     */
    static class ViewHolderChoose extends RecyclerView.ViewHolder {
        /**
         * Views from the choose layout: a title plus, for each of A to D, the option container,
         * its text and a state icon, matching the ids used by onBindChoose.
         */
        TextView mTitle;
        RelativeLayout mLayoutA;
        TextView mContentA;
        ImageView mIconA;
        RelativeLayout mLayoutB;
        TextView mContentB;
        ImageView mIconB;
        RelativeLayout mLayoutC;
        TextView mContentC;
        ImageView mIconC;
        RelativeLayout mLayoutD;
        TextView mContentD;
        ImageView mIconD;

        /**
         * Looks each view up once per holder so binding does not repeat findViewById on every
         * scroll.
         */
        public ViewHolderChoose(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.item_tv_title);
            mLayoutA = itemView.findViewById(R.id.item_layout_a);
            mContentA = itemView.findViewById(R.id.item_tv_content_a);
            mIconA = itemView.findViewById(R.id.item_iv_state_a);
            mLayoutB = itemView.findViewById(R.id.item_layout_b);
            mContentB = itemView.findViewById(R.id.item_tv_content_b);
            mIconB = itemView.findViewById(R.id.item_iv_state_b);
            mLayoutC = itemView.findViewById(R.id.item_layout_c);
            mContentC = itemView.findViewById(R.id.item_tv_content_c);
            mIconC = itemView.findViewById(R.id.item_iv_state_c);
            mLayoutD = itemView.findViewById(R.id.item_layout_d);
            mContentD = itemView.findViewById(R.id.item_tv_content_d);
            mIconD = itemView.findViewById(R.id.item_iv_state_d);
        }
    }

    /**
     * 判断
     */
    static class ViewHolderJudge extends RecyclerView.ViewHolder {
        /**
         * Views from the judge layout. Only two options exist, and A and B carry the answer values
         * "1" and "2".
         */
        TextView mTitle;
        RelativeLayout mLayoutA;
        TextView mContentA;
        ImageView mIconA;
        RelativeLayout mLayoutB;
        TextView mContentB;
        ImageView mIconB;

        public ViewHolderJudge(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.item_tv_title);
            mLayoutA = itemView.findViewById(R.id.item_layout_a);
            mContentA = itemView.findViewById(R.id.item_tv_content_a);
            mIconA = itemView.findViewById(R.id.item_iv_state_a);
            mLayoutB = itemView.findViewById(R.id.item_layout_b);
            mContentB = itemView.findViewById(R.id.item_tv_content_b);
            mIconB = itemView.findViewById(R.id.item_iv_state_b);
        }
    }

    /**
     * 看图写句
     */
    static class ViewHolderSentence extends RecyclerView.ViewHolder {
        /**
         * Three text views: the question title, the student's response and the correct answer.
         */
        TextView mTitle;
        TextView mRespondContent;
        TextView mAnswerContent;

        public ViewHolderSentence(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.item_tv_title);
            mRespondContent = itemView.findViewById(R.id.item_tv_respond_content);
            mAnswerContent = itemView.findViewById(R.id.item_tv_answer_content);
        }
    }

    /**
     * 听音识词选择题（选择文本）
     */
    static class ViewHolderListeningChooseWords extends RecyclerView.ViewHolder {
        /**
         * Views from the listening word layout: a play button and four option containers with
         * their texts, but no state icons.
         */
        TextView mTitle;
        ImageView mVoicePlay;
        RelativeLayout mLayoutA;
        TextView mContentA;
        RelativeLayout mLayoutB;
        TextView mContentB;
        RelativeLayout mLayoutC;
        TextView mContentC;
        RelativeLayout mLayoutD;
        TextView mContentD;

        public ViewHolderListeningChooseWords(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.item_tv_title);
            mVoicePlay = itemView.findViewById(R.id.item_iv_voice_play);
            mLayoutA = itemView.findViewById(R.id.item_layout_a);
            mContentA = itemView.findViewById(R.id.item_tv_content_a);
            mLayoutB = itemView.findViewById(R.id.item_layout_b);
            mContentB = itemView.findViewById(R.id.item_tv_content_b);
            mLayoutC = itemView.findViewById(R.id.item_layout_c);
            mContentC = itemView.findViewById(R.id.item_tv_content_c);
            mLayoutD = itemView.findViewById(R.id.item_layout_d);
            mContentD = itemView.findViewById(R.id.item_tv_content_d);
        }
    }

    /**
     * 听音识词选择题(选择图片) 、 看图选择题
     */
    static class ViewHolderListeningChooseImage extends RecyclerView.ViewHolder {
        /**
         * Shared by the picture-choice and listening picture layouts. Each option has a container,
         * an image and a text label, plus the play button that picture-choice rows hide.
         */
        TextView mTitle;
        ImageView mVoicePlay;
        LinearLayout mLayoutA;
        ImageView mIconA;
        LinearLayout mLayoutB;
        ImageView mIconB;
        LinearLayout mLayoutC;
        ImageView mIconC;
        LinearLayout mLayoutD;
        ImageView mIconD;
        TextView mTextA;
        TextView mTextB;
        TextView mTextC;
        TextView mTextD;
        /**
         * Holds the label colour the layout was inflated with, so binds can undo the green and red
         * text styling on recycled holders.
         */
        ColorStateList mTextColorNormal;

        public ViewHolderListeningChooseImage(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.item_tv_title);
            mVoicePlay = itemView.findViewById(R.id.item_iv_voice_play);
            mLayoutA = itemView.findViewById(R.id.option_img_layout_a);
            mIconA = itemView.findViewById(R.id.option_img_a);
            mLayoutB = itemView.findViewById(R.id.option_img_layout_b);
            mIconB = itemView.findViewById(R.id.option_img_b);
            mLayoutC = itemView.findViewById(R.id.option_img_layout_c);
            mIconC = itemView.findViewById(R.id.option_img_c);
            mLayoutD = itemView.findViewById(R.id.option_img_layout_d);
            mIconD = itemView.findViewById(R.id.option_img_d);
            mTextA = itemView.findViewById(R.id.tv_option_text_a);
            // Read right after mTextA is found and before any bind changes it. Option A's colour
            // is used as the normal colour for all four labels.
            mTextColorNormal = mTextA.getTextColors();
            mTextB = itemView.findViewById(R.id.tv_option_text_b);
            mTextC = itemView.findViewById(R.id.tv_option_text_c);
            mTextD = itemView.findViewById(R.id.tv_option_text_d);
        }
    }

}
