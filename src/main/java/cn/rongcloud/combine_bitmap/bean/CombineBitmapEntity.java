package cn.rongcloud.combine_bitmap.bean;

/**
 * Where one member's picture goes in a combined group portrait: top-left corner and size.
 */
public class CombineBitmapEntity {
    /**
     * Offsets in pixels from the portrait's left and top edges; floats keep fractional gaps.
     */
    public float x;
    public float y;
    public float width;
    public float height;
}
