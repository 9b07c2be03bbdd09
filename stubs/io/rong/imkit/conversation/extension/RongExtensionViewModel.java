// Stand-in for the IM kit (io.rong.imkit.conversation.extension.RongExtensionViewModel), written from the app's calls.
package io.rong.imkit.conversation.extension;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/** Input bar state: input mode and whether the soft keyboard is wanted. */
public class RongExtensionViewModel extends AndroidViewModel {
    private final MutableLiveData<InputMode> inputMode = new MutableLiveData<>(InputMode.NormalMode);
    private final MutableLiveData<Boolean> softInput = new MutableLiveData<>(false);

    public RongExtensionViewModel(@NonNull Application application) { super(application); }

    public MutableLiveData<InputMode> getInputModeLiveData() { return inputMode; }

    public void setSoftInputKeyBoard(boolean show) { softInput.setValue(show); }

    public MutableLiveData<Boolean> getSoftInputLiveData() { return softInput; }

    public void collapseExtensionBoard() {
        inputMode.setValue(InputMode.NormalMode);
        softInput.setValue(false);
    }
}
