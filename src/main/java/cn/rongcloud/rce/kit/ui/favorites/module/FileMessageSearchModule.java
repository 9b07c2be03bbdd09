/*
 * Favorites search module for file messages: it queries type "RC:FileMsg" and shows each result in
 * the file layout. Its holder decodes the stored content into a FileMessage, writes it back onto
 * the item so a click can use it, and shows a type icon, a formatted size and the name, with the
 * keyword highlighted.
 */
package cn.rongcloud.rce.kit.ui.favorites.module;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.BaseSearchViewHolder;
import cn.rongcloud.rce.kit.ui.favorites.widget.FavAsyncImageView;
import cn.rongcloud.rce.lib.utils.SearchUtils;
import cn.rongcloud.searchx.common.StyledTextView;

import com.dorvarex.lib.sdk.base.app.BaseApplication;

import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import java.util.List;

public class FileMessageSearchModule extends FavoritesSimpleSearchModule {

    @Override
    public List<String> getSearchType() {
        // Clearing first means repeated calls never leave duplicates; the inherited list always
        // ends up holding exactly one type.
        typesList.clear();
        typesList.add("RC:FileMsg");
        return typesList;
    }

    @Override
    public String getCategoryName(Context context) {
        return context.getString(R.string.rce_search_file_category);
    }

    @Override
    public String getSearchWord() {
        return null;
    }

    @Override
    public int getItemViewType(UIFavoritesInfo item, int position) {
        // Every result uses the same layout, and this id becomes the layoutRes passed to the base
        // onCreateViewHolder.
        return R.layout.rce_favorites_item_file;
    }

    @Override
    public int getItemCount(List<UIFavoritesInfo> results) {
        return 0;
    }

    @Override
    public int getTotalSearchResultCount(List<UIFavoritesInfo> results) {
        return 0;
    }

    @Override
    public int getPageOffset() {
        return 0;
    }

    @Override
    public void changeOffset() {

    }

    @Override
    public void resetOffset() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView) {
        return new FileFavoritesSearchViewHolder(context, itemView);
    }

    @Override
    public String getHint(Context context) {
        return context.getString(R.string.rce_search_file_category_hint);
    }

    @Override
    public void setAttachTag(long i) {

    }

    class FileFavoritesSearchViewHolder extends BaseSearchViewHolder {

        private FavAsyncImageView fileTypeImage;
        private StyledTextView fileName;
        private TextView fileSize;

        public FileFavoritesSearchViewHolder(Context context, View itemView) {
            super(context, itemView);
            fileName = itemView.findViewById(R.id.rce_favorites_item_file_name);
            fileSize = itemView.findViewById(R.id.rce_favorites_item_file_size);
            fileTypeImage = itemView.findViewById(R.id.rce_favorites_item_file_type);
        }

        @Override
        public void update(UIFavoritesInfo item) {
            // The base update runs first; keyword, isKeyWordBrightDisplay and range are inherited
            // fields used below.
            super.update(item);
            Message message = renderMessage(item);

            // The stored content string is converted with getBytes using the platform default
            // charset, then decoded according to the favorites type and cast to FileMessage.
            FileMessage fileMessage = (FileMessage) FavoritesUtils.renderByteToMessageContent(
                    getContext(),
                    message,
                    item.getFavoritesInfo()
                            .getType(),
                    item.getFavoritesInfo()
                            .getFavoritesContentInfo()
                            .getContent()
                            .getBytes());
            // Writes the decoded content back onto the item, which is what the base onItemClick
            // later reads.
            message.setContent(fileMessage);
            item.setMessage(message);
            fileTypeImage.setImageResource(FileTypeUtils.fileTypeImageId(BaseApplication.getContext(),
                    fileMessage.getName()));
            long fileSize2 = fileMessage.getSize();
            fileSize.setText(FileTypeUtils.formatFileSize(fileSize2));
            if (isKeyWordBrightDisplay) {
                // The +1 turns the range's end index into the end bound for setTextAndStyle, so a
                // range of 1 to 2 styles up to bound 3; when there is no match the name is shown
                // plain.
                range = SearchUtils.rangeOfKeyword(fileMessage.getName(), keyword);
                if (range != null) {
                    fileName.setTextAndStyle(fileMessage.getName(), range.getStart(), range.getEnd() + 1);
                } else {
                    fileName.setText(fileMessage.getName());
                }
            } else {
                fileName.setText(fileMessage.getName());
            }
        }
    }

}
