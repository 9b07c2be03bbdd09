/*
 * Data-binding adapters for the learning layouts. Two of them fill a RecyclerView whose adapter
 * must already be set to the expected type, since each casts getAdapter() directly. The third
 * loads an image address with Glide.
 */
package com.pridalio.android.gyxx.app.ui.learn;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity;
import com.pridalio.android.gyxx.app.data.entity.ShortDialogueEntity;
import com.pridalio.android.gyxx.app.data.entity.TalkItemEntity;
import com.pridalio.android.gyxx.app.ui.learn.adapter.LearnTextCharAdapter;
import com.pridalio.android.gyxx.app.ui.learn.adapter.TalkAdapter;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.pridalio.android.gyxx.app.utils.GlobalTools;
import com.pridalio.android.gyxx.app.utils.MyUtils;
import com.pridalio.android.gyxx.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LearnBindings {

    @BindingAdapter("speechList")
    public static void onBindSpeechListBindings(RecyclerView mRecyclerView, String content) {
        // Blank content only logs and returns, so the adapter keeps its previous characters.
        if(StringUtil.isBlank(content)){
            DebugUtil.LogE("自主学习-词  为null值");
            return;
        }
        // On current Java, splitting on the empty pattern gives one string per char, so "你好" gives
        // "你" and "好". The loop below still drops any empty pieces.
        String[] split = content.split("");
        if (split == null || split.length == 0) {
            return;
        }
        List<String> strings = new ArrayList<>();
        for (String s : split) {
            if (!MyUtils.isEmpty(s)) {
                strings.add(s);
            }
        }
        LearnTextCharAdapter adapter = (LearnTextCharAdapter) mRecyclerView.getAdapter();
        // replaceData swaps the whole list, so the view shows only the characters of the latest
        // content.
        adapter.replaceData(strings);
    }

    @BindingAdapter("talkItemList")
    public static void onBindTalkListBindings(RecyclerView mRecyclerView, LearnMaterialEntity entity) {
        TalkAdapter adapter = (TalkAdapter) mRecyclerView.getAdapter();
        // A null entity or an empty dialogue list leaves the adapter's current rows unchanged.
        if (entity != null) {
            List<ShortDialogueEntity> itemEntityList = entity.getShortDialogueList();
            if (!GlobalTools.listIsEmpty(itemEntityList)) {
                List<TalkItemEntity> talkItemEntityList = new ArrayList<>();
                for (int i = 0; i < itemEntityList.size(); i++) {
                    ShortDialogueEntity itemEntity = itemEntityList.get(i);
                    // Each dialogue line is copied into a TalkItemEntity with only its two text
                    // fields, in list order.
                    TalkItemEntity itemData = new TalkItemEntity();
                    itemData.setGuoYu(itemEntity.getGuoyu());
                    itemData.setWeiYu(itemEntity.getWeiyu());
                    talkItemEntityList.add(itemData);
                }
                adapter.replaceData(talkItemEntityList);
            }
        }
    }

    @BindingAdapter("loadimage")
    public static void loadimage(ImageView imageView, String url) {
        DebugUtil.LogE("TAG", url + "   -走到这里了");
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
