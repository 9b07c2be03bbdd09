/*
 * Binds each translation answer into a row that shows the content, the total score and the earned
 * score, then downloads the student's answer image with EasyHttp. The URL joins a fixed host
 * prefix with getStuAnswer, and the request carries the TokenManager access token as a header.
 * Files are saved under DataCleanManager.BASE_PATH plus /image. A finished inline download is
 * loaded into the row with Glide, while a tapped download opens in a DialogScaleView. A tag on
 * answerView records the URL the row wants, and completion checks it before loading the image.
 */
package com.pridalio.android.gyxx.app.ui.record.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.ExamRecordDetailsBean;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;
import com.pridalio.android.gyxx.app.ui.manager.DataCleanManager;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.widget.dialogs.DialogScaleView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

public class RecordTranslateItemAdapter extends ListBaseAdapter<ExamRecordDetailsBean.TransListBean> {
    public RecordTranslateItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_exam_record_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {

        TextView contentView = holder.getView(R.id.exam_record_item_content);
        TextView totalView = holder.getView(R.id.exam_record_item_total);
        TextView numView = holder.getView(R.id.exam_record_item_num);
        ImageView answerView = holder.getView(R.id.exam_record_item_answer);
        ExamRecordDetailsBean.TransListBean transBean = mDataList.get(position);
        if (transBean != null){
            contentView.setText(transBean.getContent());
            totalView.setText("总分："+transBean.getScore());
            numView.setText("得分："+transBean.getGetscore());
            // Each bind starts the inline download with flag 0, so the image is fetched anew
            // whenever the row is rebound.
            downLoadImage(answerView,"https://exam-records.example:8088" +transBean.getStuAnswer(),0);
            // A tap fetches the same URL with flag 1 to open the zoom dialog; the listener
            // captures this bind's bean and view and is replaced on the next bind.
            answerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downLoadImage(answerView,"https://exam-records.example:8088" +transBean.getStuAnswer(),1);
                }
            });
        }
    }

    // flag 1 shows the downloaded image in a zoom dialog, otherwise it is loaded into answerView
    private void downLoadImage(ImageView answerView, String url, int flag) {
        // The saved file's name comes from the second-to-last path segment: for a URL ending in
        // /xyz/ans.png, the key is xyz.jpg. URLs that share that segment map to the same name.
        String[] urlSplit = url.split("/");
        String key = urlSplit[urlSplit.length - 2] + ".jpg";
        // The tag is written for both inline and tap downloads. Both use the URL built from this
        // row's bean, so a tap leaves the tag equal to the row's inline URL.
        answerView.setTag(R.id.exam_record_item_answer, url);
        EasyHttp.downLoad(url)
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .savePath(DataCleanManager.BASE_PATH + "/image")
                .saveName(key)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // The percent is computed in long before the cast: 300 of 1200 bytes gives
                        // 25. It is only logged.
                        int progress = (int) (bytesRead * 100 / contentLength);
                        HttpLog.e(progress+"% ");
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(String path) {
                        // The callback may finish after the row was recycled, so answerView may by
                        // then belong to another item; its tag tells whether it still wants this url.
                        if (flag == 1){
                            // The dialog is created with the adapter's inherited mContext and
                            // shows the downloaded file by its path.
                            DialogScaleView dialogScaleView = new DialogScaleView(mContext);
                            dialogScaleView.setImage(path,false);
                            dialogScaleView.show();
                        }else {
                            // The default picture serves as both placeholder and error image, and
                            // the loaded image is center-cropped to the view.
                            RequestOptions requestOptions = new RequestOptions();
                            requestOptions.error(R.mipmap.icon_default_picture_item);
                            requestOptions.placeholder(R.mipmap.icon_default_picture_item);
                            requestOptions.centerCrop();
                            // The options are built before this check, but Glide only loads the
                            // file when the row still holds this URL; otherwise the file stays on
                            // disk and is not shown.
                            if (url.equals(answerView.getTag(R.id.exam_record_item_answer))) {
                                Glide.with(mContext)
                                        .load(path).apply(requestOptions)
                                        .into(answerView);
                            }
                        }
                    }

                    // Errors are ignored, so the view keeps its current image and no retry happens
                    // until the next bind or tap.
                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }
}
