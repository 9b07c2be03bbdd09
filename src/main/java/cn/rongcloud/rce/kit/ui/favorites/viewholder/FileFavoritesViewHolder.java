/*
 * Shows a file favorite. After the shared row binding, it decodes the stored content string into a
 * FileMessage according to the favorite's type. It stores a Message carrying it on the item in
 * place of the one the parent stored, then shows a type icon from the file name, the name, and the
 * formatted size.
 */
package cn.rongcloud.rce.kit.ui.favorites.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.widget.FavAsyncImageView;
import cn.rongcloud.searchx.common.StyledTextView;

import com.dorvarex.lib.sdk.base.app.BaseApplication;

import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

/**
 * 文件 ViewHolder
 */
public class FileFavoritesViewHolder extends BaseFeedViewHolder {
    private FavAsyncImageView fileTypeImage;
    private StyledTextView fileName;
    private TextView fileSize;

    public FileFavoritesViewHolder(Context context, View itemView) {
        super(context, itemView);
        fileTypeImage = itemView.findViewById(R.id.rce_favorites_item_file_type);
        fileName = itemView.findViewById(R.id.rce_favorites_item_file_name);
        fileSize = itemView.findViewById(R.id.rce_favorites_item_file_size);
    }

    @Override
    public void update(UIFavoritesInfo info) {
        super.update(info);
        Message message = renderMessage(info);
        // The content string is turned into bytes with the default charset before decoding. The
        // cast requires that the favorite's type decodes to a FileMessage.
        FileMessage fileMessage = (FileMessage) FavoritesUtils.renderByteToMessageContent(getContext(), message, info.getFavoritesInfo().getType(), info.getFavoritesInfo().getFavoritesContentInfo().getContent().getBytes());
        message.setContent(fileMessage);
        info.setMessage(message);

        fileTypeImage.setImageResource(FileTypeUtils.fileTypeImageId(BaseApplication.getContext(), fileMessage.getName()));
        fileName.setText(fileMessage.getName());
        long fileSize = fileMessage.getSize();
        this.fileSize.setText(FileTypeUtils.formatFileSize(fileSize));
    }
}
