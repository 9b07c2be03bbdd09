/*
 * Checks MineFeedbackAlbumAdapter, whose entries are either a picture with a path or an add cell
 * marked by the fourth constructor flag. A picture cell shows its frame, and tapping its image
 * starts CommonImageActivity, which finishes when its own image is tapped. The add cell shows the
 * upload label and hides the picture frame. fullPic is true for four pictures and false once one
 * of them becomes an add cell.
 */
package com.gk.app.mine.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvarex.lib.config.platform.ui.activity.CommonImageActivity;
import com.gk.app.mine.R;
import com.gk.app.mine.bean.FeedbackAlbumEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback album: a picture cell opens the picture in the viewer, the "add evidence" cell shows no picture, and
 * four pictures without an add cell make the album full.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineFeedbackAlbumAdapterTest {

    /**
     * Creates the holder with the view type of that position, so the add cell gets its own layout,
     * then binds the entry at that position without the list laying itself out.
     */
    private static BaseViewHolder bind(MineFeedbackAlbumAdapter adapter, RecyclerView list, int position) {
        BaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void aPictureOpensInTheViewerAndTheAddCellShowsNone() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        List<FeedbackAlbumEntity> album = new ArrayList<>();
        // The first entry has a path; the second has none and sets the fourth flag, which makes it
        // the add cell.
        album.add(new FeedbackAlbumEntity(null, "/sdcard/evidence1.jpg", false, false, false));
        album.add(new FeedbackAlbumEntity(null, null, false, true, false));
        MineFeedbackAlbumAdapter adapter = new MineFeedbackAlbumAdapter(album);
        list.setAdapter(adapter);

        BaseViewHolder picture = bind(adapter, list, 0);
        assertEquals(View.VISIBLE, picture.getView(R.id.fl_evidence_pic).getVisibility());
        picture.getView(R.id.iv_evidence_pic).performClick();
        // The picture cell starts the viewer from the host activity, so Robolectric records the
        // intent there.
        Intent viewer = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonImageActivity.class.getName(), viewer.getComponent().getClassName());
        CommonImageActivity opened = Robolectric.buildActivity(CommonImageActivity.class, viewer).setup().get();
        // Tapping the viewer's image closes it.
        opened.findViewById(com.dorvarex.lib.config.platform.R.id.common_image).performClick();
        assertTrue(opened.isFinishing());

        BaseViewHolder add = bind(adapter, list, 1);
        assertEquals(View.VISIBLE, add.getView(R.id.tv_upload_evidence).getVisibility());
        // The picture frame may be GONE or INVISIBLE; either passes.
        assertTrue(add.getView(R.id.fl_evidence_pic).getVisibility() != View.VISIBLE);
        // One picture plus the add cell is not full.
        assertFalse(adapter.fullPic());
    }

    @Test
    public void fourPicturesWithoutTheAddCellFillTheAlbum() {
        List<FeedbackAlbumEntity> album = new ArrayList<>();
        for (int i = 0; i < 4; i++) album.add(new FeedbackAlbumEntity(null, "/sdcard/p" + i + ".jpg", false, false, false));
        assertTrue(new MineFeedbackAlbumAdapter(album).fullPic());
        // Three pictures plus an add cell are not full, and a new adapter is built for each check.
        album.set(3, new FeedbackAlbumEntity(null, null, false, true, false));
        assertFalse(new MineFeedbackAlbumAdapter(album).fullPic());
    }
}
