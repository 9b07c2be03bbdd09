package cn.rongcloud.combine_bitmap.combine;

import cn.rongcloud.combine_bitmap.bean.CombineBitmapEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out up to nine member pictures in a group portrait: one picture fills it; 2-4 go in a
 * 2x2 grid; 5-9 in a 3x3 grid; an incomplete first row is centred, and the rows as a block are
 * centred vertically. Cells are separated by a small gap.
 */
public class CombineNineRect {

    public static List<CombineBitmapEntity> generateCombineBitmapEntity(int width, int height, int count) {
        List<CombineBitmapEntity> list = new ArrayList<>();
        // Zero or a negative count gives an empty list.
        if (count <= 0) {
            return list;
        }
        if (count == 1) {
            CombineBitmapEntity entity = new CombineBitmapEntity();
            entity.width = width;
            entity.height = height;
            list.add(entity);
            return list;
        }
        int columns = count <= 4 ? 2 : 3;
        int rows = (count + columns - 1) / columns;
        // Gap and cell follow the shorter side, so cells stay square on a non-square target.
        float gap = Math.min(width, height) / 30f;
        // Example: 300x300 with 5 members gives gap 10, cell (300 - 40) / 3 = 86.67 and 2 rows.
        float cell = (Math.min(width, height) - gap * (columns + 1)) / columns;
        float blockHeight = rows * cell + (rows - 1) * gap;
        float top = (height - blockHeight) / 2f;
        // The first row takes the remainder: 5 members give 2 on top and 3 below.
        int firstRow = count - (rows - 1) * columns;
        int index = 0;
        for (int row = 0; row < rows; row++) {
            int inRow = row == 0 ? firstRow : columns;
            float rowWidth = inRow * cell + (inRow - 1) * gap;
            float left = (width - rowWidth) / 2f;
            for (int col = 0; col < inRow && index < count; col++, index++) {
                CombineBitmapEntity entity = new CombineBitmapEntity();
                entity.x = left + col * (cell + gap);
                entity.y = top + row * (cell + gap);
                entity.width = cell;
                entity.height = cell;
                list.add(entity);
            }
        }
        return list;
    }
}
