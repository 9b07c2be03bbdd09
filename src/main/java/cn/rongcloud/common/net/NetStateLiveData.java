package cn.rongcloud.common.net;

import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.common.net.repo.NetResult;

/**
 * The answer of a meeting-server request as LiveData: its value is the answer; the net state
 * (LOADING, SUCCESS, FAILED) is a LiveData of its own, set after the value.
 */
public class NetStateLiveData<T> extends MutableLiveData<T> {
    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;
    /**
     * The success result code of a NetResult; any other code counts as failure.
     */
    private static final int CODE_SUCCESS = 10000;

    private final MutableLiveData<Integer> netStateMutableLiveData = new MutableLiveData<>(LOADING);

    public MutableLiveData<Integer> getNetStateMutableLiveData() {
        return netStateMutableLiveData;
    }

    /**
     * The request answered, and (for a NetResult) with the success code.
     */
    public boolean isSuccess() {
        Integer state = netStateMutableLiveData.getValue();
        // A null or LOADING state means the answer has not arrived.
        if (state == null || state != SUCCESS) {
            return false;
        }
        T value = getValue();
        // An answer that is not a NetResult counts as success by its state alone.
        return !(value instanceof NetResult) || ((NetResult<?>) value).getCode() == CODE_SUCCESS;
    }

    /**
     * Called with the answer (or null for a failure) from the network thread.
     */
    public void postResult(T value, boolean success) {
        // A failure keeps the value as it was (the meeting view models read every value they are told of);
        // the FAILED state tells of it.
        if (value != null) {
            postValue(value);
        }
        // Posted after the value, so when the state changes on the main thread the value is
        // already set.
        netStateMutableLiveData.postValue(success ? SUCCESS : FAILED);
    }
}
