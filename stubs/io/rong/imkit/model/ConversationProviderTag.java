// Stand-in for the IM kit 2.x/4.x (io.rong.imkit.model.ConversationProviderTag), written from the app's calls.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Says which conversation type a legacy conversation provider shows and where the portrait goes (1 left, 2 right). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConversationProviderTag {
    String conversationType();

    int portraitPosition() default 1;
}
