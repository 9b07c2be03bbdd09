package cn.rongcloud.rce.kit.ui.pin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.model.PinAttachmentInfo;
import io.rong.imkit.utils.FileTypeUtils;

/**
 * One attachment of a pin: a picture is shown whole; any other file shows its type icon, name and size and a button
 * that hands its address to another app (a browser or downloader).
 * <p>
 * Extra: "pinAttachInfo" (a Parcelable PinAttachmentInfo).
 */
public class PinAttachPreviewActivity extends BaseActivity {
    private PinAttachmentInfo attachmentInfo;

    /**
     * Converts dp to whole pixels and drops the fraction. For example, 24 dp at density 3 is 72
     * px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachmentInfo = getIntent().getParcelableExtra("pinAttachInfo");
        // Without the extra there is nothing to show, and the later code expects attachmentInfo to
        // be set.
        if (attachmentInfo == null) {
            finish();
            return;
        }
        String mime = attachmentInfo.getMimeType();
        // Any MIME type starting with "image" is shown as a picture on black. A null type falls
        // through to the file view.
        if (mime != null && mime.startsWith("image")) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setBackgroundColor(0xff000000);
            image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(image);
            // Glide loads the address straight into the view, and the method returns so the file
            // layout is never built.
            Glide.with(this).load(attachmentInfo.getAttachUrl()).into(image);
            return;
        }
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setPadding(dp(24), dp(48), dp(24), dp(24));
        ImageView icon = new ImageView(this);
        // The icon is chosen from the file name, not from the MIME type.
        icon.setImageResource(FileTypeUtils.fileTypeImageId(this, attachmentInfo.getName()));
        column.addView(icon, new LinearLayout.LayoutParams(dp(72), dp(72)));
        TextView name = new TextView(this);
        name.setGravity(Gravity.CENTER);
        name.setPadding(0, dp(16), 0, dp(8));
        name.setText(attachmentInfo.getName());
        column.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView size = new TextView(this);
        size.setGravity(Gravity.CENTER);
        // The size comes from the attachment info and is formatted for display.
        size.setText(FileTypeUtils.formatFileSize(attachmentInfo.getSize()));
        column.addView(size, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button open = new Button(this);
        open.setText("用其他应用打开");
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openExternally();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, dp(24), 0, 0);
        column.addView(open, params);
        column.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(column);
    }

    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        // This reads the extra again rather than using attachmentInfo. A missing attachment or
        // name gives an empty title instead of a null.
        PinAttachmentInfo info = getIntent().getParcelableExtra("pinAttachInfo");
        actionBar.setTitle(info == null || info.getName() == null ? "" : info.getName());
    }

    private void openExternally() {
        String url = attachmentInfo.getAttachUrl();
        // An empty address has nothing to hand to another app, so the user gets a message instead.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "附件地址无效", Toast.LENGTH_SHORT).show();
            return;
        }
        // startActivity throws ActivityNotFoundException, a RuntimeException, when no installed
        // app handles the address. That case is shown as a message instead of a crash.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (RuntimeException e) {
            Toast.makeText(this, "没有可打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
