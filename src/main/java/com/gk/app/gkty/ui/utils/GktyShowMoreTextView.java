package com.gk.app.gkty.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.gk.app.gkty.R;

/**
 * Compound view that shows text which can collapse to five lines, with an arrow image in a
 * clickable row that expands or collapses it. setContent measures the text with a StaticLayout at
 * the screen width minus a 142 dp margin and shows the arrow only when the text wraps past five
 * lines. The click listener, set up in the constructor, switches the line limit between 5 and 300.
 */
public class GktyShowMoreTextView extends LinearLayout {
    private TextView textView;
    private ImageView img;
    /**
     * Toggle state: 0 before any click, 2 while expanded, 1 while collapsed. Because of this, the
     * first click always expands.
     */
    private int hideOrShow = 0;
    private LinearLayout hide_show_ll;
    private Context context;
    /**
     * Horizontal space in pixels subtracted from the screen width when measuring lines; the
     * constructor sets it to 142 dp.
     */
    private int padding = 0;

    /**
     * This constructor delegates to the attribute constructor so the layout is inflated.
     */
    public GktyShowMoreTextView(Context context) {
        this(context, null);
    }

    public GktyShowMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.gkty_common_showmore, this);
        padding = SizeUtils.dp2px(142);
        textView = findViewById(R.id.content);
        img = findViewById(R.id.show_hide_img);
        hide_show_ll = findViewById(R.id.hide_show_ll);
        hideOrShow();
    }


    public void setContent(String content) {
        TextPaint paint = textView.getPaint();
        // Estimated line width; for example, a 1080 px screen at density 3 gives 1080 - 426 = 654
        // px.
        int w = context.getResources().getDisplayMetrics().widthPixels-padding;
        if (content != null) {
            if (content.length() > 0) {
                StaticLayout layout = new StaticLayout(content, paint, w, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                int lines=layout.getLineCount();
                // Exactly five lines hides the arrow; six or more shows it.
                if (lines > 5) {
                    img.setVisibility(View.VISIBLE);
                }else{
                    img.setVisibility(View.GONE);
                }
            } else {
                img.setVisibility(View.GONE);
            }
            textView.setText(content);
        } else {
            // Null content clears the text but leaves the arrow's visibility as it was.
            textView.setText("");
        }
    }
    public void setTextColor(String color){
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // an unrecognized string.
        textView.setTextColor(Color.parseColor(color));
    }
    public void hideOrShow() {
        // States 0 and 1 both expand to 300 lines and show common_hide_right; state 2 collapses
        // back to 5 lines and shows common_show.
        hide_show_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hideOrShow == 0) {
                    img.setImageResource(R.drawable.common_hide_right);
                    textView.setMaxLines(300);
                    hideOrShow = 2;
                } else if (hideOrShow == 2) {
                    img.setImageResource(R.drawable.common_show);
                    textView.setMaxLines(5);
                    hideOrShow = 1;
                } else if (hideOrShow == 1) {
                    textView.setMaxLines(300);
                    img.setImageResource(R.drawable.common_hide_right);
                    hideOrShow = 2;
                }
            }
        });


    }


}
