/*
 * Draws each Answer as a ListView row and picks its text colour and background from the option's
 * flags. Before the question is answered, the selected row is white on the select background and
 * the others are grey on the normal background. After answering, the chosen row gets a right or
 * wrong background according to isCorrect. When the answer was wrong, the row whose position
 * matches the letter in getRight is also highlighted as the correct option. The list is shared
 * with AnswerItemView, which changes its flags and then calls setRefresh.
 */
package com.pridalio.android.gyxx.app.widget.answer;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;

import java.util.List;

public class AnswerAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports 0, so the ListView requests no rows.
     */
    private List<Answer> questionList;
    private LayoutInflater inflater;

    public AnswerAdapter(Context mContext, List<Answer> questionList) {
        this.questionList = questionList;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the passed list itself rather than a copy, then asks the ListView to call getView
     * again for the visible rows.
     */
    public void setRefresh(List<Answer> mListData) {
        this.questionList = mListData;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return questionList != null ? questionList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return questionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        View rootView;
        // Rows are recycled: a layout is inflated and its child views are cached in the tag only
        // for a new row. A recycled row keeps its previous colour and background until a branch
        // below overwrites them.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // attachToRoot is false because the ListView adds the returned row itself.
            rootView = inflater.inflate(R.layout.adapter_answer_layout, parent, false);
            viewHolder.mTextView = rootView.findViewById(R.id.adapter_answer_content);
            viewHolder.layout = rootView.findViewById(R.id.adapter_answer_content_layout);
            rootView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            rootView = convertView;
        }
        Answer answer = questionList.get(position);
        if (answer != null) {
            viewHolder.mTextView.setText(answer.getOptionContent());
            // Not answered yet, so only the current selection is shown.
            if (!answer.isDetails()) {//没有作答的状态
                if (answer.isSelector()) {
                    viewHolder.mTextView.setTextColor(Color.WHITE);
                    viewHolder.layout.setBackgroundResource(R.drawable.bg_answer_select);
                } else {
                    viewHolder.mTextView.setTextColor(Color.parseColor("#666666"));
                    viewHolder.layout.setBackgroundResource(R.drawable.bg_answer_normal);
                }
            } else {
                // Answered correctly: only the chosen row gets the right background, and every
                // other row is reset to normal.
                if (answer.getIsCorrect() == 1) {//作答正确
                    if (answer.isSelector()) {
                        viewHolder.mTextView.setTextColor(Color.WHITE);
                        // One drawable is used from API 23 (M) onward and another below it; the
                        // same split repeats in each highlighted branch below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            viewHolder.layout.setBackgroundResource(R.drawable.bg_test_right_read_layer);
                        } else {
                            viewHolder.layout.setBackgroundResource(R.drawable.icon_record_select_correct_bg);
                        }
                    } else {
                        viewHolder.mTextView.setTextColor(Color.parseColor("#666666"));
                        viewHolder.layout.setBackgroundResource(R.drawable.bg_answer_normal);
                    }
                } else if (answer.getIsCorrect() == 0) {//作答错误
                    if (answer.isSelector()) {
                        viewHolder.mTextView.setTextColor(Color.WHITE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            viewHolder.layout.setBackgroundResource(R.drawable.bg_test_error_read_layer);
                        } else {
                            viewHolder.layout.setBackgroundResource(R.drawable.icon_record_select_error_bg);
                        }
                    } else {
                        // Unselected rows on a wrong answer: the letter in getRight maps to a
                        // position (A to 0, B to 1, C to 2, D to 3), and only the row at that
                        // position gets the right background. For example, if right is "C", row 2
                        // turns white on the right background and rows 0, 1 and 3 turn grey on
                        // normal. This relies on the options being listed in A to D order and each
                        // one carrying the same letter. Any other value leaves the row's styling
                        // unchanged.
                        if ("A".equals(answer.getRight())) {
                            if (position == 0) {
                                viewHolder.mTextView.setTextColor(Color.WHITE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    viewHolder.layout.setBackgroundResource(R.drawable.bg_test_right_read_layer);
                                } else {
                                    viewHolder.layout.setBackgroundResource(R.drawable.icon_record_select_correct_bg);
                                }
                            } else {
                                viewHolder.mTextView.setTextColor(Color.parseColor("#666666"));
                                viewHolder.layout.setBackgroundResource(R.drawable.bg_answer_normal);
                            }
                        } else if ("B".equals(answer.getRight())) {
                            if (position == 1) {
                                viewHolder.mTextView.setTextColor(Color.WHITE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    viewHolder.layout.setBackgroundResource(R.drawable.bg_test_right_read_layer);
                                } else {
                                    viewHolder.layout.setBackgroundResource(R.drawable.icon_record_select_correct_bg);
                                }
                            } else {
                                viewHolder.mTextView.setTextColor(Color.parseColor("#666666"));
                                viewHolder.layout.setBackgroundResource(R.drawable.bg_answer_normal);
                            }
                        } else if ("C".equals(answer.getRight())) {
                            if (position == 2) {
                                viewHolder.mTextView.setTextColor(Color.WHITE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    viewHolder.layout.setBackgroundResource(R.drawable.bg_test_right_read_layer);
                                } else {
                                    viewHolder.layout.setBackgroundResource(R.drawable.icon_record_select_correct_bg);
                                }
                            } else {
                                viewHolder.mTextView.setTextColor(Color.parseColor("#666666"));
                                viewHolder.layout.setBackgroundResource(R.drawable.bg_answer_normal);
                            }
                        } else if ("D".equals(answer.getRight())) {
                            if (position == 3) {
                                viewHolder.mTextView.setTextColor(Color.WHITE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    viewHolder.layout.setBackgroundResource(R.drawable.bg_test_right_read_layer);
                                } else {
                                    viewHolder.layout.setBackgroundResource(R.drawable.icon_record_select_correct_bg);
                                }
                            } else {
                                viewHolder.mTextView.setTextColor(Color.parseColor("#666666"));
                                viewHolder.layout.setBackgroundResource(R.drawable.bg_answer_normal);
                            }
                        }
                    }
                }
            }
        }

        return rootView;
    }

    /**
     * Caches the row's text and container views so that a recycled row skips findViewById.
     */
    public class ViewHolder {
        TextView mTextView;
        LinearLayout layout;
    }

}
