/*
 * Builds a fixed-height plugin panel inside a host view group and fills its grid with plugin
 * modules, each shown as an icon-and-title cell. bindView inflates and attaches the panel.
 * addPlugins may run before or after it, because the grid adapter reads the shared module list
 * directly. A tap on a cell passes the module and its position to the registered click listener.
 */
package com.gk.app.gkdx.ui.widget.keyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.gk.app.gkdx.R;
import com.gk.app.gkdx.ui.widget.keyboard.plugin.GkPluginModule;
import com.gk.app.gkdx.ui.widget.keyboard.plugin.IGkPluginClickListener;

import io.rong.imkit.widget.DebouncedOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class GkPluginAdapter {
    private ViewGroup mPluginView;
    private GridView mGridView;
    private PluginItemAdapter mAdapter;
    private LayoutInflater mLayoutInflater;
    /**
     * Shared backing list for the grid; this class only appends to it, and getPluginModules
     * returns the same list, so changes made through it show on the next grid refresh.
     */
    private List<GkPluginModule> mPluginModules = new ArrayList<>();

    /**
     * Set only by bindView, before the views are built, and never reset to false.
     */
    private boolean mInitialized;

    private IGkPluginClickListener mPluginClickListener;

    public void setOnPluginClickListener(IGkPluginClickListener clickListener) {
        this.mPluginClickListener = clickListener;
    }

    public void bindView(ViewGroup rootView) {
        mInitialized = true;
        initView(rootView.getContext(), rootView);
    }

    private void initView(Context context, ViewGroup parent) {
        mLayoutInflater = LayoutInflater.from(context);
        // Inflated without a root, so only the layout params set below apply; the height is 200dp
        // converted to pixels for the screen density.
        mPluginView = (ViewGroup) mLayoutInflater.inflate(R.layout.gk_ext_plugin, null);
        int height = SizeUtils.dp2px(200);
        mPluginView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mPluginView.setBackgroundColor(context.getResources().getColor(R.color.common_color_FFF1F2F3));
        parent.addView(mPluginView);

        // Searched through the parent after the panel is attached, so the grid inside the new
        // panel can be found.
        mGridView = (GridView) parent.findViewById(R.id.rc_view_grid);
        mAdapter = new PluginItemAdapter();
        mGridView.setAdapter(mAdapter);
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public List<GkPluginModule> getPluginModules() {
        return mPluginModules;
    }

    public void addPlugins(List<GkPluginModule> pluginModules) {
        // Null or empty input is ignored, leaving the list and the grid unchanged.
        if (pluginModules == null || pluginModules.size() <= 0) {
            return;
        }
        mPluginModules.addAll(pluginModules);
        // Before bindView there is no adapter yet; the modules are still kept and show up once the
        // grid is bound.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setVisibility(int visibility) {
        if (mPluginView != null) {
            mPluginView.setVisibility(visibility);
        }
    }

    public int getVisibility() {
        if (mPluginView != null) {
            return mPluginView.getVisibility();
        }
        // Before bindView the panel does not exist, so GONE is reported.
        return View.GONE;
    }

    private class PluginItemAdapter extends BaseAdapter {

        // at most 8 plugins are shown
        @Override
        public int getCount() {
            // For example, with 10 modules only positions 0 to 7 get cells; the other two stay in
            // the list but are never displayed.
            return Math.min(8, mPluginModules.size());
        }

        @Override
        public Object getItem(int position) {
            // getView reads modules straight from the list, so no item object or stable id is
            // supplied.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            parent.getContext();
            ViewHolder holder;
            if (convertView == null) {
                //holder用来保存布局中的控件，利于从缓存中取的view加快
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.gk_ext_plugin_item, null);//创建一个view，另一个参数root表示创建的view要附属到的父view，这里没有，所以为null
                holder.imageView = convertView.findViewById(R.id.gk_ext_plugin_icon);//从布局中取出imageview控件
                holder.textView = convertView.findViewById(R.id.gk_ext_plugin_title);
                convertView.setTag(holder);//将holder保存进converview
            } else {
                holder = (ViewHolder) convertView.getTag();//直接从缓存中取出holder
            }

            final GkPluginModule plugin = mPluginModules.get(position);
            holder.imageView.setImageResource(plugin.getIconLocalId());//设置imageview图片
            holder.textView.setText(plugin.getName());//设置textview文字

            //每个item绑定一个点击事件，点击执行插件的点击事件
            convertView.setOnClickListener(new DebouncedOnClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // setOnPluginClickListener must have been called before the first tap. The
                    // click is rebound on every getView, so a recycled cell reports its current
                    // module and position.
                    mPluginClickListener.onClick(plugin, position);
                }
            });
            return convertView;//返回创建或从缓存中取出的view
        }

        class ViewHolder {
            ImageView imageView;
            TextView textView;
        }
    }
}
