/*
 * Keeps its own stack of fragment entries next to a FragmentManager and switches the shown
 * fragment with replace transactions whenever that stack changes. push, insertAt and both pop
 * methods first change the Vector or commit a transaction, then call reportBackStackChanged, which
 * posts the listener callbacks to a Handler. top and backStackEntryCount read only the Vector, so
 * fragments shown through add are not counted. After every change that leaves entries, the
 * container shows the fragment of the last entry.
 */
package cn.rongcloud.searchx;

import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Vector;

/**
 * 对FragmentManager的后退栈进行管理
 */
public class BackStackManager {
    private FragmentManager fragmentManager;
    /**
     * Entries in push order; the last element is the top of the stack.
     */
    private Vector<StackEntry> fragmentVector = new Vector<>();
    /**
     * Created on the first addOnBackStackChangedListener call; while it is null,
     * reportBackStackChanged posts nothing.
     */
    private ArrayList<FragmentManager.OnBackStackChangedListener> onBackStackChangedListeners;
    /**
     * Created on the first report, bound to the Looper of the thread making that call.
     */
    private Handler handler;

    public BackStackManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void addOnBackStackChangedListener(FragmentManager.OnBackStackChangedListener listener) {
        if (this.onBackStackChangedListeners == null) {
            this.onBackStackChangedListeners = new ArrayList<>();
        }
        this.onBackStackChangedListeners.add(listener);
    }

    public void removeOnBackStackChangedListener(FragmentManager.OnBackStackChangedListener listener) {
        if (this.onBackStackChangedListeners != null) {
            this.onBackStackChangedListeners.remove(listener);
        }
    }

    public FragmentManager getFragmentManager() {
        return this.fragmentManager;
    }

    public int backStackEntryCount() {
        return this.fragmentVector == null ? 0 : this.fragmentVector.size();
    }

    /**
     * Replaces the container's content without recording an entry, so top, pop and the listeners
     * never see this fragment.
     */
    public void add(int containerViewId, Fragment fragment) {
        this.fragmentManager.beginTransaction().replace(containerViewId, fragment).commitAllowingStateLoss();
    }

    /**
     * Besides the Vector entry, the transaction is also put on the FragmentManager back stack
     * under the same tag; the StackEntry constructor rejects an empty tag or a container id of 0
     * or less, but only after the transaction has been committed.
     */
    public void push(int containerViewId, Fragment fragment, String tag) {
        this.fragmentManager.beginTransaction().replace(containerViewId, fragment, tag).
                addToBackStack(tag).commitAllowingStateLoss();
        StackEntry entry = new StackEntry(fragment, containerViewId, tag);
        this.fragmentVector.addElement(entry);
        reportBackStackChanged();
    }

    /**
     * Returns null when the stack is empty.
     */
    public Fragment top() {
        return !this.fragmentVector.isEmpty() ? this.fragmentVector.get(this.fragmentVector.size() - 1).fragment : null;
    }

    /**
     * 插入一个新fragment到指定条目
     *
     * @param fragmentTag1  被替换的fragment的标记
     * @param containerId   容器资源id
     * @param fragmentTag2  要替换的fragment的标记
     * @param fragment      要替换的fragment实例
     * @param removeTopFrag true:替换fragmentTag1标识的选中项及其后所有条目；
     *                      false：替换fragmentTag1标识之后的所有条目。
     */
    public void insertAt(String fragmentTag1, int containerId, String fragmentTag2, Fragment fragment, boolean removeTopFrag) {
        // Finds the first entry matching both tag and container. Example with [A,B,C]:
        // insertAt("B", id, "D", d, false) moves idx from 1 to 2, clears C and gives [A,B,D]; with
        // true it gives [A,D]. With no match idx stays -1: true clears nothing, false turns it
        // into 0 and clears every entry, giving [D].
        int idx = -1;
        for (int i = 0; i < this.fragmentVector.size(); i++) {
            StackEntry entry = this.fragmentVector.get(i);
            if (TextUtils.equals(entry.tag, fragmentTag1) && entry.containerViewId == containerId) {
                idx = i;
                break;
            }
        }
        if (!removeTopFrag) {
            idx++;
        }
        if (idx >= 0 && idx < this.fragmentVector.size()) {
            this.fragmentVector.subList(idx, this.fragmentVector.size()).clear();
        }
        StackEntry entry = new StackEntry(fragment, containerId, fragmentTag2);
        fragmentVector.add(entry);
        // Unlike push, this replace is not added to the FragmentManager back stack.
        this.fragmentManager.beginTransaction().replace(containerId, fragment, fragmentTag2).commitAllowingStateLoss();
        reportBackStackChanged();
    }

    public boolean pop() {
        boolean result = false;
        // The bottom entry is never removed here; with one entry or none, nothing changes and
        // false is returned.
        if (this.fragmentVector.size() > 1) {
            this.fragmentVector.removeElementAt(this.fragmentVector.size() - 1);
            StackEntry entry = this.fragmentVector.get(this.fragmentVector.size() - 1);
            this.fragmentManager.beginTransaction().replace(entry.containerViewId, entry.fragment, entry.tag)
                    .commitAllowingStateLoss();
            reportBackStackChanged();
            result = true;
        }
        return result;
    }

    /**
     * 弹出后退栈至指定的fragment
     *
     * @param fragmentTag   指定的fragment的tag
     * @param removeTopFrag true，弹出该fragment及其以上的所有fragment
     *                      false，弹出该fragment以上的所有fragment
     * @return 弹出后栈不为空时返回true
     */
    public boolean pop(String fragmentTag, boolean removeTopFrag) {
        // Matches on tag only, in any container, taking the first match from the bottom. Example
        // with [A,B,C]: pop("B", false) leaves [A,B] and shows B; pop("B", true) leaves [A] and
        // shows A; pop("A", true) empties the stack and returns false without a transaction or
        // report.
        int idx = -1;
        for (int i = 0; i < this.fragmentVector.size(); i++) {
            StackEntry entry = this.fragmentVector.get(i);
            if (TextUtils.equals(entry.tag, fragmentTag)) {
                idx = i;
                break;
            }
        }
        if (!removeTopFrag) {
            idx++;
        }
        if (idx >= 0 && idx < this.fragmentVector.size()) {
            this.fragmentVector.subList(idx, this.fragmentVector.size()).clear();
        }
        if (this.fragmentVector.isEmpty()) {
            return false;
        }
        StackEntry entry = this.fragmentVector.get(this.fragmentVector.size() - 1);
        this.fragmentManager.beginTransaction().replace(entry.containerViewId, entry.fragment, entry.tag)
                .commitAllowingStateLoss();
        reportBackStackChanged();
        return true;
    }

    /**
     * Posting delays the callbacks until the current message has finished; the listener list is
     * read when the Runnable runs, not when it is posted.
     */
    private void reportBackStackChanged() {
        if (this.onBackStackChangedListeners != null && !this.onBackStackChangedListeners.isEmpty()) {
            if (this.handler == null) {
                this.handler = new Handler();
            }
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (FragmentManager.OnBackStackChangedListener listener : onBackStackChangedListeners) {
                        listener.onBackStackChanged();
                    }
                }
            });

        }
    }

    /**
     * Equality and hash use only the container id and the tag, so two entries holding different
     * fragments compare equal.
     */
    private static class StackEntry {
        Fragment fragment;
        int containerViewId;
        String tag;

        public StackEntry(Fragment fragment, int containerViewId, String tag) {
            // Throws IllegalArgumentException for a null fragment, a container id of 0 or less, or
            // a null or empty tag.
            if (fragment == null || containerViewId <= 0 || TextUtils.isEmpty(tag)) {
                throw new IllegalArgumentException();
            }
            this.fragment = fragment;
            this.containerViewId = containerViewId;
            this.tag = tag;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            StackEntry that = (StackEntry) o;
            return containerViewId == that.containerViewId && Objects.equals(tag, that.tag);
        }

        @Override
        public int hashCode() {
            return Objects.hash(containerViewId, tag);
        }
    }
}
