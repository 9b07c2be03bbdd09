// Stand-in for the IM kit 2.x/4.x (io.rong.imkit.actions.IClickActions), written from the app's calls.
package io.rong.imkit.actions;

/** Legacy name of the multi-select action interface. */
public interface IClickActions extends io.rong.imkit.conversation.extension.component.moreaction.IClickActions {
}
