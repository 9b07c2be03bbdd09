// Stand-in for the IM kit (io.rong.imkit.conversation.extension.InputMode), written from the app's calls.
package io.rong.imkit.conversation.extension;

/** What the input bar shows. */
public enum InputMode {
    TextInput, VoiceInput, EmoticonMode, PluginMode, MoreInputMode, NormalMode, RecognizeMode
}
