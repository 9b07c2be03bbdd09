/*
 * Builds a drop-down popup from rce_pop_menu with up to four rows (create group, add friend, scan,
 * create PIN) and routes every row tap to one caller-supplied listener. The add-friend and PIN
 * rows are hidden when their feature flags are off. Under an English locale, three of the rows are
 * widened to 160 dp. configPinDeleteMenu turns the same popup into a one-action PIN delete menu.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import io.rong.imkit.utils.RongUtils;

import java.util.Locale;

public class OptionMenu extends PopupWindow {
    /**
     * Shared by all rows. It receives the tapped row view, so the caller tells rows apart by view
     * id. When it is null, taps are ignored. It may be set after construction, since it is read at
     * click time.
     */
    private View.OnClickListener onItemClickListener;
    private LinearLayout layoutCreateGroup;
    private LinearLayout layoutAddFriend;
    private LinearLayout layoutScanning;
    private LinearLayout layoutPin;
    private static final String LOCALE_EN = "en";
    private static final int LAYOUT_WIDTH_EN = 160;
    private final TextView contentTextView;
    private final ImageView leftImageView;

    public void setOnItemClickListener(View.OnClickListener listener) {
        onItemClickListener = listener;
    }

    public OptionMenu(Context context) {
        super(context);
        LayoutInflater mInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.rce_pop_menu, null);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutCreateGroup = view.findViewById(R.id.menuItemCreateGroup);
        layoutCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v);
                }
            }
        });

        contentTextView = view.findViewById(R.id.tv_right_text);
        leftImageView = view.findViewById(R.id.iv_left_prompt_icon);

        layoutAddFriend = view.findViewById(R.id.menuItemAddFriend);
        layoutAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v);
                }
            }
        });
        // Feature flags are read once, at construction, so later flag changes need a new
        // OptionMenu.
        if (!FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_FRIEND)) {
          layoutAddFriend.setVisibility(View.GONE);
        }

        layoutScanning = view.findViewById(R.id.menuItemStartScanning);
        layoutScanning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v);
                }
            }
        });

        layoutPin = view.findViewById(R.id.menuItemCreatePIN);
        TextView createPinTv = view.findViewById(R.id.tvMenuItemCreatePIN);
        createPinTv.setText(context.getString(R.string.gktz_main_new));
        layoutPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v);
                }
            }
        });

//        是否允许执行 pin 动作
        if (!FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_PIN)) {
            layoutPin.setVisibility(View.GONE);
        }

        // Only the language code is compared, so any English region matches. The create-group
        // params object is widened and then assigned to the add-friend and scanning rows as well,
        // so those three rows share one params instance. The PIN row keeps its own width.
        String language = Locale.getDefault().getLanguage();
        if (language.equalsIgnoreCase(LOCALE_EN)) {
            ViewGroup.LayoutParams layoutParams = layoutCreateGroup.getLayoutParams();
            layoutParams.width = RongUtils.dip2px(LAYOUT_WIDTH_EN);
            layoutCreateGroup.setLayoutParams(layoutParams);

            layoutAddFriend.setLayoutParams(layoutParams);
            layoutScanning.setLayoutParams(layoutParams);
        }

        // A non-null background, together with outside touch and focus, lets a tap outside the
        // popup or the back key dismiss it.
        setBackgroundDrawable(context.getResources().getDrawable(R.color.color_transparent));

        setOutsideTouchable(true);
        setFocusable(true);

    }

    /**
     * Hides the add-friend, scan and PIN rows regardless of feature flags, and puts the PIN delete
     * text and icon into the tv_right_text and iv_left_prompt_icon views. Nothing here restores
     * the original menu afterwards.
     */
    public void configPinDeleteMenu() {
        layoutAddFriend.setVisibility(View.GONE);
        layoutScanning.setVisibility(View.GONE);
        layoutPin.setVisibility(View.GONE);
        contentTextView.setText(R.string.rce_pin_delete_action);
        leftImageView.setImageResource(R.drawable.pin_delete_icon);
    }
}
