/*
 * Contract for paged card views: base elevation, the card at a position, and the page count.
 */
package com.pridalio.android.gyxx.app.ui.autonomously;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    //设置正常的重叠的大小
    float getBaseElevation();

    //拿到cardview对象
    CardView getCardViewAt(int position);

    //页数
    int getCount();
}
